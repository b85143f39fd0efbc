/*
 * Holds the views of activity_order_detail (R.layout.activity_order_detail) that OrderDetailActivity reads, as typed fields.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ng.nova.loan.nairamax.widget.TitleBar;

/**
 * Apart from the root and the title bar, all eight fields are TextViews, so each is filled only by
 * text the caller sets.
 */
public final class OrderDetailBinding implements ViewBinding {
    public final LinearLayout root;
    public final TitleBar titleBar;
    public final TextView contactTip;
    public final TextView loanInterest;
    public final TextView loanPrincipal;
    public final TextView penaltyAmount;
    public final TextView processingFee;
    public final TextView repaymentAmount;
    public final TextView repaymentTime;
    public final TextView startDate;

    /**
     * Only assigns fields. Every view comes from the caller, and none is checked for null.
     */
    public OrderDetailBinding(
            LinearLayout root, TitleBar titleBar, TextView contactTip, TextView loanInterest,
            TextView loanPrincipal, TextView penaltyAmount, TextView processingFee,
            TextView repaymentAmount, TextView repaymentTime, TextView startDate
    ) {
        // After titleBar come eight TextView parameters in a row. Argument order at the call site
        // is the only thing keeping each one in its intended field.
        this.root = root;
        this.titleBar = titleBar;
        this.contactTip = contactTip;
        this.loanInterest = loanInterest;
        this.loanPrincipal = loanPrincipal;
        this.penaltyAmount = penaltyAmount;
        this.processingFee = processingFee;
        this.repaymentAmount = repaymentAmount;
        this.repaymentTime = repaymentTime;
        this.startDate = startDate;
    }

    /**
     * Returns the LinearLayout as a View. Callers that need its layout type read root directly.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
