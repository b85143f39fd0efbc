/*
 * Carries two bound objects and a selector so one listener can serve five lists' item clicks as
 * well as the quota agreement picker. The order of the two bound objects differs by screen:
 * usually the first is the adapter and the second the screen, but for coupons it is the reverse.
 */
package com.ng.nova.loan.nairamax.ui;

// Routes list item clicks and selection results to the owning screen by selector.
public final class ItemClickRouter implements com.chad.library.adapter4.BaseQuickAdapter.OnItemClickListener, indexedtext.IndexedTextCallback {
    public final int selector;
    /**
     * What this holds depends on the path: an adapter for cases 0, 2, 3 and default, the
     * CouponActivity for case 1, and the QuotaConfirmActivity for item selection.
     */
    public final Object first;
    public final Object second;

    public ItemClickRouter(Object first, int selector, Object second) {
        this.selector = selector;
        this.first = first;
        this.second = second;
    }

    /**
     * Casts the two bound objects in the order each handler needs and forwards the adapter,
     * clicked view and position unchanged; a mismatched pairing throws ClassCastException.
     */
    @Override
    public void onClick(com.chad.library.adapter4.BaseQuickAdapter adapter, android.view.View view, int position) {
        switch (selector) {
            case 0:
                HomeFragment.onProductItemClick((HomeFragment.HomeProductAdapter) this.first, (HomeFragment) this.second, adapter, view, position);
                return;
            case 1:
                CouponActivity.onCouponItemClick((CouponActivity) this.first, (CouponActivity.CouponAdapter) this.second, adapter, view, position);
                return;
            case 2:
                FeedbackListActivity.onFeedbackItemClick((FeedbackListActivity.FeedbackListAdapter) this.first, (FeedbackListActivity) this.second, adapter, view, position);
                return;
            case 3:
                OrderHistoryActivity.onOrderItemClick((OrderHistoryActivity.OrderHistoryAdapter) this.first, (OrderHistoryActivity) this.second, adapter, view, position);
                return;
            default:
                ProductMultiActivity.onProductToggle((ProductMultiActivity.ProductAdapter) this.first, (ProductMultiActivity) this.second, adapter, view, position);
                return;
        }
    }

    /**
     * Ignores the selector: first must be a QuotaConfirmActivity and second a String, and both go
     * on with the chosen index and text.
     */
    @Override
    public void onItemSelected(int index, String text) {
        QuotaConfirmActivity.onAgreementDialogResult((QuotaConfirmActivity) this.first, (String) this.second, index, text);
    }
}
