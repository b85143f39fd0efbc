/*
 * Holds the views of activity_repayment_trial (R.layout.activity_repayment_trial) that RepaymentTrialActivity reads, as typed fields.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ng.nova.loan.nairamax.widget.TitleBar;

/**
 * Holds sixteen views besides root as public final references. The binding computes nothing, so
 * every amount shown comes from text the caller sets.
 */
public final class RepaymentTrialBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * customDesc1/customVal1 and customDesc2/customVal2 are numbered pairs of TextViews, with
     * matching LinearLayouts customLayout1 and customLayout2. In this class, the number suffix is
     * the only link between them.
     */
    public final TextView customDesc1;
    public final TextView customDesc2;
    public final LinearLayout customLayout1;
    public final LinearLayout customLayout2;
    public final TextView customVal1;
    public final TextView customVal2;
    /**
     * rvPeriods is a RecyclerView, so its rows come from whatever adapter the caller sets; the
     * binding sets none.
     */
    public final RecyclerView rvPeriods;
    public final NestedScrollView scrollView;
    public final TitleBar titleBar;
    public final TextView tvInterestFee;
    public final TextView tvLoanAmount;
    public final TextView tvLoanPeriodsValue;
    public final TextView tvProcessingFee;
    /**
     * tvProcessingFeeOriginal and tvProcessingFee are independent TextViews, and nothing here
     * keeps them in step.
     */
    public final TextView tvProcessingFeeOriginal;
    public final TextView tvReceivedAmount;
    public final TextView tvTotalRepaymentAmount;

    /**
     * Only assigns fields. Every view comes from the caller, and none is checked for null.
     */
    public RepaymentTrialBinding(
            ConstraintLayout root, TextView customDesc1, TextView customDesc2,
            LinearLayout customLayout1, LinearLayout customLayout2, TextView customVal1,
            TextView customVal2, RecyclerView rvPeriods, NestedScrollView scrollView,
            TitleBar titleBar, TextView tvInterestFee, TextView tvLoanAmount,
            TextView tvLoanPeriodsValue, TextView tvProcessingFee, TextView tvProcessingFeeOriginal,
            TextView tvReceivedAmount, TextView tvTotalRepaymentAmount
    ) {
        // Stores all seventeen arguments in parameter order. Neighbouring TextView parameters can
        // be swapped at a call site without a compile error.
        this.root = root;
        this.customDesc1 = customDesc1;
        this.customDesc2 = customDesc2;
        this.customLayout1 = customLayout1;
        this.customLayout2 = customLayout2;
        this.customVal1 = customVal1;
        this.customVal2 = customVal2;
        this.rvPeriods = rvPeriods;
        this.scrollView = scrollView;
        this.titleBar = titleBar;
        this.tvInterestFee = tvInterestFee;
        this.tvLoanAmount = tvLoanAmount;
        this.tvLoanPeriodsValue = tvLoanPeriodsValue;
        this.tvProcessingFee = tvProcessingFee;
        this.tvProcessingFeeOriginal = tvProcessingFeeOriginal;
        this.tvReceivedAmount = tvReceivedAmount;
        this.tvTotalRepaymentAmount = tvTotalRepaymentAmount;
    }

    /**
     * Returns root as a View.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
