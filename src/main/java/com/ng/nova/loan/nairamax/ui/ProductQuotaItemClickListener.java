/*
 * Handles adapter item clicks for two screens: ordinal 0 forwards to ProductMultiActivity's
 * repayment handler, and any other ordinal to QuotaConfirmActivity's confirm handler. Each
 * receives the two stored objects plus the clicked adapter, view and position.
 */
package com.ng.nova.loan.nairamax.ui;

import android.view.View;

public final class ProductQuotaItemClickListener implements com.chad.library.adapter4.BaseQuickAdapter.OnItemClickListener {
    /** 按序号选择要转发的回调 */
    public final int ordinal;
    /**
     * Typed as Object because its role swaps with the ordinal: the ProductAdapter for ordinal 0,
     * the QuotaConfirmActivity otherwise; second holds the other half.
     */
    public final Object first;
    public final Object second;

    public ProductQuotaItemClickListener(Object first, int ordinal, Object second) {
        this.ordinal = ordinal;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(com.chad.library.adapter4.BaseQuickAdapter adapter, View view, int position) {
        switch (ordinal) {
            case 0:
                ProductMultiActivity.onRepaymentClick((ProductMultiActivity.ProductAdapter) first,
                        (ProductMultiActivity) second, adapter, view, position);
                return;
            default:
                QuotaConfirmActivity.onConfirmItemClick((QuotaConfirmActivity) first,
                        (QuotaConfirmActivity.ConfirmAdapter) second, adapter, view, position);
                return;
        }
    }
}
