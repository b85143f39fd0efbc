/*
 * Holds the views of activity_feedback_others (R.layout.activity_feedback_others) that FeedbackOthersActivity reads, as typed fields.
 */
package binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ng.nova.loan.nairamax.widget.TitleBar;

/**
 * Here the root is a plain ScrollView rather than a ConstraintLayout, and getRoot() hands that
 * ScrollView back.
 */
public final class FeedbackOthersBinding implements ViewBinding {
    public final ScrollView root;
    public final TextView btnFeedbackConfirm;
    /**
     * etContact and etProblemDesc are the only EditText fields. tvContactCount and tvProblemCount
     * are plain TextViews whose text the caller must keep up to date.
     */
    public final EditText etContact;
    public final EditText etProblemDesc;
    public final TextView problemTv;
    public final TitleBar titleBar;
    public final TextView tvContactCount;
    public final TextView tvProblemCount;

    /**
     * Only assigns fields. Every view comes from the caller, and none is checked for null.
     */
    public FeedbackOthersBinding(
            ScrollView root, TextView btnFeedbackConfirm, EditText etContact, EditText etProblemDesc,
            TextView problemTv, TitleBar titleBar, TextView tvContactCount, TextView tvProblemCount
    ) {
        // All eight references are stored without checks. A null argument only shows up when a
        // caller dereferences that field.
        this.root = root;
        this.btnFeedbackConfirm = btnFeedbackConfirm;
        this.etContact = etContact;
        this.etProblemDesc = etProblemDesc;
        this.problemTv = problemTv;
        this.titleBar = titleBar;
        this.tvContactCount = tvContactCount;
        this.tvProblemCount = tvProblemCount;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
