/*
 * Holds the views of activity_product_multi (R.layout.activity_product_multi) that ProductMultiActivity reads, as typed fields.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ng.nova.loan.nairamax.widget.TitleBar;

/**
 * A plain holder: every field is public and final and set once by the constructor. The views can
 * still change state, but the binding can never be pointed at other views.
 */
public final class ActivityProductMultiBinding implements ViewBinding {
    /**
     * This is the same object that getRoot() returns, kept with its concrete ConstraintLayout type
     * so callers need no cast.
     */
    public final ConstraintLayout root;
    public final ImageView arrowIv;
    public final TextView btnGetMoney;
    /**
     * Typed as AppCompatCheckBox rather than CheckBox, so its AppCompat methods can be called
     * without a cast.
     */
    public final AppCompatCheckBox cbSelectAll;
    public final TextView infoBannerText;
    public final ConstraintLayout layoutWithdrawalAccount;
    public final RecyclerView rvProductList;
    public final NestedScrollView scrollView;
    public final TitleBar titleBar;
    public final TextView tvAddAccount;
    public final TextView tvAgreement;
    public final TextView tvContactTip;
    public final TextView tvLoanAmount;
    public final TextView tvWithdrawalAccount;

    /**
     * Only assigns fields. Every view comes from the caller, and none is checked for null.
     */
    public ActivityProductMultiBinding(
            ConstraintLayout root, ImageView arrowIv, TextView btnGetMoney,
            AppCompatCheckBox cbSelectAll, TextView infoBannerText,
            ConstraintLayout layoutWithdrawalAccount, RecyclerView rvProductList,
            NestedScrollView scrollView, TitleBar titleBar, TextView tvAddAccount,
            TextView tvAgreement, TextView tvContactTip, TextView tvLoanAmount,
            TextView tvWithdrawalAccount
    ) {
        // Assignment follows the parameter list. Arguments are positional and many share the
        // TextView type, so swapping two TextView arguments at a call site still compiles and
        // binds the wrong views.
        this.root = root;
        this.arrowIv = arrowIv;
        this.btnGetMoney = btnGetMoney;
        this.cbSelectAll = cbSelectAll;
        this.infoBannerText = infoBannerText;
        this.layoutWithdrawalAccount = layoutWithdrawalAccount;
        this.rvProductList = rvProductList;
        this.scrollView = scrollView;
        this.titleBar = titleBar;
        this.tvAddAccount = tvAddAccount;
        this.tvAgreement = tvAgreement;
        this.tvContactTip = tvContactTip;
        this.tvLoanAmount = tvLoanAmount;
        this.tvWithdrawalAccount = tvWithdrawalAccount;
    }

    /**
     * Returns root unchanged, widened to View as the ViewBinding interface requires.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
