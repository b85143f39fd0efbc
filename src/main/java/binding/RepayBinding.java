/*
 * Holds the views of activity_repay (R.layout.activity_repay) that RepayActivity reads, as typed fields.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.ng.nova.loan.nairamax.widget.TitleBar;

/**
 * The largest binding here, with twenty-six views besides root. All fields are public and final,
 * so state such as visibility lives on the views, not in this class.
 */
public final class RepayBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * btnExtend is typed ConstraintLayout, so it is a container of views rather than a text
     * widget.
     */
    public final ConstraintLayout btnExtend;
    public final TextView cardRepayBtn;
    public final LinearLayout countdownLl;
    /**
     * etAmountEdit is declared TextView, not EditText. EditText-only calls such as setSelection
     * need a cast, and that cast fails if the view is not an EditText.
     */
    public final TextView etAmountEdit;
    /**
     * hourTv, minTv and secTv are separate TextViews. The binding does no time formatting, so the
     * caller sets each one independently.
     */
    public final TextView hourTv;
    public final TextView infoBannerText;
    /**
     * ivRepaymentArrow is the only ImageView in this binding.
     */
    public final ImageView ivRepaymentArrow;
    public final LinearLayout layoutRepaymentDetailsExpanded;
    public final TextView minTv;
    public final TextView offlineRepayBtn;
    public final TextView onlineRepayBtn;
    /**
     * penaltyLayout and repaidLl are LinearLayout containers, so each can be shown or hidden as a
     * whole group.
     */
    public final LinearLayout penaltyLayout;
    public final LinearLayout repaidLl;
    public final NestedScrollView scrollView;
    public final TextView secTv;
    public final TitleBar titleBar;
    public final TextView tvContactTip;
    public final TextView tvDeductionAmount;
    public final TextView tvDueDate;
    public final TextView tvInterestFee;
    public final TextView tvOverdueInfo;
    public final TextView tvPenaltyAmount;
    public final TextView tvPrincipal;
    public final TextView tvProcessingFee;
    public final TextView tvProduct;
    public final TextView tvRepaidMoney;

    /**
     * Only assigns fields. Every view comes from the caller, and none is checked for null.
     */
    public RepayBinding(
            ConstraintLayout root, ConstraintLayout btnExtend, TextView cardRepayBtn,
            LinearLayout countdownLl, TextView etAmountEdit, TextView hourTv,
            TextView infoBannerText, ImageView ivRepaymentArrow,
            LinearLayout layoutRepaymentDetailsExpanded, TextView minTv, TextView offlineRepayBtn,
            TextView onlineRepayBtn, LinearLayout penaltyLayout, LinearLayout repaidLl,
            NestedScrollView scrollView, TextView secTv, TitleBar titleBar, TextView tvContactTip,
            TextView tvDeductionAmount, TextView tvDueDate, TextView tvInterestFee,
            TextView tvOverdueInfo, TextView tvPenaltyAmount, TextView tvPrincipal,
            TextView tvProcessingFee, TextView tvProduct, TextView tvRepaidMoney
    ) {
        // Twenty-seven parameters are assigned in order. With so many TextViews in sequence, a
        // positional mistake at the call site compiles without error.
        this.root = root;
        this.btnExtend = btnExtend;
        this.cardRepayBtn = cardRepayBtn;
        this.countdownLl = countdownLl;
        this.etAmountEdit = etAmountEdit;
        this.hourTv = hourTv;
        this.infoBannerText = infoBannerText;
        this.ivRepaymentArrow = ivRepaymentArrow;
        this.layoutRepaymentDetailsExpanded = layoutRepaymentDetailsExpanded;
        this.minTv = minTv;
        this.offlineRepayBtn = offlineRepayBtn;
        this.onlineRepayBtn = onlineRepayBtn;
        this.penaltyLayout = penaltyLayout;
        this.repaidLl = repaidLl;
        this.scrollView = scrollView;
        this.secTv = secTv;
        this.titleBar = titleBar;
        this.tvContactTip = tvContactTip;
        this.tvDeductionAmount = tvDeductionAmount;
        this.tvDueDate = tvDueDate;
        this.tvInterestFee = tvInterestFee;
        this.tvOverdueInfo = tvOverdueInfo;
        this.tvPenaltyAmount = tvPenaltyAmount;
        this.tvPrincipal = tvPrincipal;
        this.tvProcessingFee = tvProcessingFee;
        this.tvProduct = tvProduct;
        this.tvRepaidMoney = tvRepaidMoney;
    }

    /**
     * Returns the ConstraintLayout root as a View.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
