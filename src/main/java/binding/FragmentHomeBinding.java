/*
 * Holds the views of fragment_home (R.layout.fragment_home) that HomeFragment reads, as typed fields.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.ng.nova.loan.nairamax.widget.TitleBar;

/**
 * Holds sixteen views plus root, each public and final. It keeps references only and registers no
 * listeners or state of its own.
 */
public final class FragmentHomeBinding implements ViewBinding {
    /**
     * Typed FrameLayout; this is the view getRoot() returns.
     */
    public final FrameLayout root;
    public final TextView btnApplyNow;
    public final TextView btnGetMoney;
    public final ImageView feedbackIv;
    public final ConstraintLayout headerLayout;
    public final ImageView homeClickIcon;
    public final ImageView homeLineView;
    /**
     * A second FrameLayout field, separate from root. The constructor takes the two as distinct
     * arguments, and nothing requires them to be the same view or different ones.
     */
    public final FrameLayout rootLayout;
    /**
     * The title bar is named listTitleBar here; this binding has no field called titleBar.
     */
    public final TitleBar listTitleBar;
    public final LinearLayout loanLl;
    public final LinearLayout loanStepsLayout;
    public final ConstraintLayout productHeaderLayout;
    public final NestedScrollView productListScroll;
    public final RecyclerView rvProductList;
    /**
     * The binding attaches no listener to this SwipeRefreshLayout, so callers drive its refreshing
     * state entirely.
     */
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView tvLoanAmount;
    public final TextView tvProductTotalAmount;

    /**
     * Only assigns fields. Every view comes from the caller, and none is checked for null.
     */
    public FragmentHomeBinding(
            FrameLayout root, TextView btnApplyNow, TextView btnGetMoney, ImageView feedbackIv,
            ConstraintLayout headerLayout, ImageView homeClickIcon, ImageView homeLineView,
            FrameLayout rootLayout, TitleBar listTitleBar, LinearLayout loanLl,
            LinearLayout loanStepsLayout, ConstraintLayout productHeaderLayout,
            NestedScrollView productListScroll, RecyclerView rvProductList,
            SwipeRefreshLayout swipeRefresh, TextView tvLoanAmount, TextView tvProductTotalAmount
    ) {
        // Assigned in parameter order. Several neighbouring parameters share a type, so a
        // positional swap at the call site still compiles.
        this.root = root;
        this.btnApplyNow = btnApplyNow;
        this.btnGetMoney = btnGetMoney;
        this.feedbackIv = feedbackIv;
        this.headerLayout = headerLayout;
        this.homeClickIcon = homeClickIcon;
        this.homeLineView = homeLineView;
        this.rootLayout = rootLayout;
        this.listTitleBar = listTitleBar;
        this.loanLl = loanLl;
        this.loanStepsLayout = loanStepsLayout;
        this.productHeaderLayout = productHeaderLayout;
        this.productListScroll = productListScroll;
        this.rvProductList = rvProductList;
        this.swipeRefresh = swipeRefresh;
        this.tvLoanAmount = tvLoanAmount;
        this.tvProductTotalAmount = tvProductTotalAmount;
    }

    /**
     * Returns root, not rootLayout.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
