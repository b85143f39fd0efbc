/*
 * Holds the views of activity_product_single that ProductSingleActivity reads.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ng.nova.loan.nairamax.R;
import com.ng.nova.loan.nairamax.widget.TitleBar;

/**
 * Unlike the other bindings here, this one builds itself from an inflated tree. inflate() is the
 * only way to create it, and the private constructor resolves each field by id.
 */
public final class ActivityProductSingleBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TitleBar titleBar;
    public final NestedScrollView scrollView;
    public final TextView tvLoanAmount;
    public final TextView tvLoanDays;
    public final TextView tvInterest;
    public final TextView tvProcessingFee;
    public final TextView tvReceivedAmount;
    public final TextView tvRepayAmount;
    public final TextView tvRepayDate;
    public final TextView tvRepaymentPlan;
    public final ConstraintLayout layoutWithdrawalAccount;
    public final TextView tvAddAccount;
    public final TextView tvWithdrawalAccount;
    public final ImageView arrowIv;
    public final TextView tvAgreement;
    public final TextView btnGetMoney;

    /**
     * Runs the lookups in field order, so when several views are absent only the first missing one
     * is reported.
     */
    private ActivityProductSingleBinding(View root) {
        // The layout's root must be a ConstraintLayout. Any other root type fails here with a
        // ClassCastException before any lookup runs.
        this.root = (ConstraintLayout) root;
        // Each find call takes its target type from its field. A view whose id matches but whose
        // class does not fails with a ClassCastException at the assignment, not with the
        // NullPointerException in find.
        this.titleBar = find(root, R.id.title_bar);
        this.scrollView = find(root, R.id.scroll_view);
        this.tvLoanAmount = find(root, R.id.tv_loan_amount);
        this.tvLoanDays = find(root, R.id.tv_loan_days);
        this.tvInterest = find(root, R.id.tv_interest);
        this.tvProcessingFee = find(root, R.id.tv_processing_fee);
        this.tvReceivedAmount = find(root, R.id.tv_received_amount);
        this.tvRepayAmount = find(root, R.id.tv_repay_amount);
        this.tvRepayDate = find(root, R.id.tv_repay_date);
        this.tvRepaymentPlan = find(root, R.id.tv_repayment_plan);
        this.layoutWithdrawalAccount = find(root, R.id.layout_withdrawal_account);
        this.tvAddAccount = find(root, R.id.tv_add_account);
        this.tvWithdrawalAccount = find(root, R.id.tv_withdrawal_account);
        this.arrowIv = find(root, R.id.arrow_iv);
        this.tvAgreement = find(root, R.id.tv_agreement);
        this.btnGetMoney = find(root, R.id.btn_get_money);
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Inflates R.layout.activity_product_single and looks up its views; a missing one fails with its resource name.
     */
    public static ActivityProductSingleBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's own root, attached nowhere
        // yet. Putting getRoot() on screen is left to the caller.
        return new ActivityProductSingleBinding(inflater.inflate(R.layout.activity_product_single, null, false));
    }

    private static <T extends View> T find(View root, int id) {
        // The search covers the views below root, so an id carried only by the root itself is not
        // found.
        T view = ViewBindings.findChildViewById(root, id);
        // Turning a null into an exception here keeps every field non-null once construction
        // succeeds.
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
