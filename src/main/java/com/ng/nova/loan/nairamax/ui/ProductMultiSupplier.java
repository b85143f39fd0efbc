/*
 * Offers ProductMultiActivity's feedback navigation, product adapter creation and top padding as a
 * no-argument invoke(), with the ordinal choosing which static method runs and whose result is
 * returned.
 */
package com.ng.nova.loan.nairamax.ui;

public final class ProductMultiSupplier implements kotlin.jvm.functions.Function0 {
    /** 按序号选择要转发的回调 */
    public final int ordinal;
    public final ProductMultiActivity activity;

    public ProductMultiSupplier(ProductMultiActivity activity, int ordinal) {
        this.ordinal = ordinal;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (ordinal) {
            case 0:
                return ProductMultiActivity.onNavigateToFeedback(activity);
            case 1:
                return ProductMultiActivity.createProductAdapter(activity);
            // Ordinals other than 0 and 1 apply top padding.
            default:
                return ProductMultiActivity.applyTopPadding(activity);
        }
    }
}
