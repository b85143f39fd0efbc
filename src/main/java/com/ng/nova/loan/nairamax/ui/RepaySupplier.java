/*
 * Gathers RepayActivity's no-argument actions behind one function type: feedback, the card-repay
 * and online-repay dialog buttons, and top padding. The selector given at construction picks the
 * action, and its result is returned to the caller.
 */
package com.ng.nova.loan.nairamax.ui;

// Dispatches no-argument callbacks to RepayActivity by selector.
public final class RepaySupplier implements functions.NoArgFunction {
    public final int selector;
    public final RepayActivity activity;

    public RepaySupplier(RepayActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Card-repay confirm has no case of its own and sits on the default branch, so any
        // selector outside 0 to 6 triggers a card-repay confirmation.
        switch (selector) {
            case 0:
                return RepayActivity.onFeedbackClick(this.activity);
            case 1:
                return RepayActivity.onCardRepayNotNow(this.activity);
            case 2:
                return RepayActivity.onCardRepayClose(this.activity);
            case 3:
                return RepayActivity.onOnlineRepayConfirm(this.activity);
            case 4:
                return RepayActivity.onOnlineRepayDismiss(this.activity);
            case 5:
                return RepayActivity.onOnlineRepayClose(this.activity);
            case 6:
                return RepayActivity.applyTopPadding(this.activity);
            default:
                return RepayActivity.onCardRepayConfirm(this.activity);
        }
    }
}
