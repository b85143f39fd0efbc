/*
 * Holds the views of activity_product_status (R.layout.activity_product_status) that ProductStatusActivity reads, as typed fields.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ng.nova.loan.nairamax.widget.TitleBar;

/**
 * Each view is held in a public final field that only the constructor sets, so a binding keeps
 * pointing at the same views for its whole life; views from another inflation need a new binding.
 */
public final class ActivityProductStatusBinding implements ViewBinding {
    /**
     * The top ConstraintLayout of the layout. getRoot hands out this same object.
     */
    public final ConstraintLayout root;
    public final ConstraintLayout amountIncreaseLayout;
    public final TextView applyTv;
    public final TextView btnAgree;
    public final TextView btnBackHome;
    public final TextView btnDisagree;
    public final TextView increaseTv;
    public final ImageView ivStatusIcon;
    public final TextView tipsContent;
    /**
     * The only field typed as one of the app's own widgets; the rest are platform or
     * ConstraintLayout views.
     */
    public final TitleBar titleBar;
    public final TextView tvHintMessage;
    public final TextView tvStatusText;

    /**
     * Only assigns fields. Every view comes from the caller, and none is checked for null.
     */
    public ActivityProductStatusBinding(
            ConstraintLayout root, ConstraintLayout amountIncreaseLayout, TextView applyTv,
            TextView btnAgree, TextView btnBackHome, TextView btnDisagree, TextView increaseTv,
            ImageView ivStatusIcon, TextView tipsContent, TitleBar titleBar, TextView tvHintMessage,
            TextView tvStatusText
    ) {
        this.root = root;
        this.amountIncreaseLayout = amountIncreaseLayout;
        this.applyTv = applyTv;
        this.btnAgree = btnAgree;
        this.btnBackHome = btnBackHome;
        this.btnDisagree = btnDisagree;
        this.increaseTv = increaseTv;
        this.ivStatusIcon = ivStatusIcon;
        this.tipsContent = tipsContent;
        this.titleBar = titleBar;
        this.tvHintMessage = tvHintMessage;
        this.tvStatusText = tvStatusText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
