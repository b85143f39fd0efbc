/*
 * Holds a LinearLayout root and one RecyclerView as typed fields. getRoot returns the root passed
 * to the constructor.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ListLayoutBinding implements ViewBinding {
    public final LinearLayout root;
    public final RecyclerView recyclerView;

    /**
     * Only assigns fields; neither view is checked.
     */
    public ListLayoutBinding(LinearLayout root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
