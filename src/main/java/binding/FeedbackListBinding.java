/*
 * Holds the views of activity_feedback_list (R.layout.activity_feedback_list) that FeedbackListActivity reads, as typed fields.
 */
package binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ng.nova.loan.nairamax.widget.TitleBar;

public final class FeedbackListBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final RecyclerView feedbackListRv;
    public final NestedScrollView scrollView;
    public final TitleBar titleBar;

    /**
     * Only assigns fields. Every view comes from the caller, and none is checked for null.
     */
    public FeedbackListBinding(
            ConstraintLayout root, RecyclerView feedbackListRv, NestedScrollView scrollView,
            TitleBar titleBar
    ) {
        this.root = root;
        this.feedbackListRv = feedbackListRv;
        this.scrollView = scrollView;
        this.titleBar = titleBar;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
