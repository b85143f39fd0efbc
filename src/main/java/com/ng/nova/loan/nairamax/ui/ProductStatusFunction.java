/*
 * Sends a clicked View to one of three ProductStatusActivity handlers (back home, disagree or
 * agree) and returns that handler's result.
 */
package com.ng.nova.loan.nairamax.ui;

// Dispatches view clicks to ProductStatusActivity by selector.
public final class ProductStatusFunction implements kotlin.jvm.functions.Function1 {
    public final int selector;
    public final ProductStatusActivity activity;

    public ProductStatusFunction(ProductStatusActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        // Only 0 and 1 are explicit. Every other selector, negatives included, counts as agree, so
        // a wrong selector becomes an agree click rather than an error.
        switch (selector) {
            case 0:
                return ProductStatusActivity.onBackHomeButtonClick(this.activity, (android.view.View) value);
            case 1:
                return ProductStatusActivity.onDisagreeClick(this.activity, (android.view.View) value);
            default:
                return ProductStatusActivity.onAgreeClick(this.activity, (android.view.View) value);
        }
    }
}
