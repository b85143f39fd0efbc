/*
 * No-argument function bound to a QuotaConfirmActivity that either handles the right title-bar
 * icon or applies root insets, depending on the selector, and returns the handler's result.
 */
package com.ng.nova.loan.nairamax.ui;

// Dispatches no-argument callbacks to QuotaConfirmActivity by selector.
public final class QuotaConfirmSupplier implements functions.NoArgFunction {
    public final int selector;
    public final QuotaConfirmActivity activity;

    public QuotaConfirmSupplier(QuotaConfirmActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Only 0 is the icon; all other values apply insets.
        switch (selector) {
            case 0:
                return QuotaConfirmActivity.onRightIconClick(this.activity);
            default:
                return QuotaConfirmActivity.applyRootInsets(this.activity);
        }
    }
}
