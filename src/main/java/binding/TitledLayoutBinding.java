/*
 * Holds a LinearLayout root together with a title bar and two text views as typed fields. getRoot
 * returns the root passed to the constructor.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ng.nova.loan.nairamax.widget.TitleBar;

import androidx.viewbinding.ViewBinding;

public final class TitledLayoutBinding implements ViewBinding {
    public final LinearLayout root;
    public final TitleBar titleBar;
    public final TextView primaryText;
    public final TextView secondaryText;

    /**
     * Only assigns fields; the caller supplies every view.
     */
    public TitledLayoutBinding(
            LinearLayout root, TitleBar titleBar,
            TextView primaryText, TextView secondaryText
    ) {
        this.root = root;
        this.titleBar = titleBar;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
