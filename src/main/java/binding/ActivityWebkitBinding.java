/*
 * Holds the views of activity_webkit (R.layout.activity_webkit) that WebkitActivity reads, as typed fields.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ng.nova.loan.nairamax.widget.TitleBar;

public final class ActivityWebkitBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TitleBar titleBar;
    public final FrameLayout webContainer;

    /**
     * Only assigns fields. Every view comes from the caller, and none is checked for null.
     */
    public ActivityWebkitBinding(ConstraintLayout root, TitleBar titleBar, FrameLayout webContainer) {
        this.root = root;
        this.titleBar = titleBar;
        this.webContainer = webContainer;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
