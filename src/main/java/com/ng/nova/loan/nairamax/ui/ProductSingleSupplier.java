/*
 * Binds a ProductSingleActivity and a selector so one no-argument function can apply top padding
 * or run the feedback handler, returning that handler's result.
 */
package com.ng.nova.loan.nairamax.ui;

// Dispatches no-argument callbacks to ProductSingleActivity by selector.
public final class ProductSingleSupplier implements functions.NoArgFunction {
    public final int selector;
    public final ProductSingleActivity activity;

    public ProductSingleSupplier(ProductSingleActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Only 0 selects padding; every other selector, negative ones too, runs feedback.
        switch (selector) {
            case 0:
                return ProductSingleActivity.applyTopPadding(this.activity);
            default:
                return ProductSingleActivity.onFeedbackClicked(this.activity);
        }
    }
}
