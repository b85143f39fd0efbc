/*
 * Holds a LinearLayout root and one RecyclerView as typed fields. getRoot returns the root passed
 * to the constructor.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class RecyclerLayoutBinding implements ViewBinding {
    public final LinearLayout root;
    public final RecyclerView listView;

    /**
     * Only assigns fields; neither view is checked.
     */
    public RecyclerLayoutBinding(LinearLayout root, RecyclerView listView) {
        this.root = root;
        this.listView = listView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
