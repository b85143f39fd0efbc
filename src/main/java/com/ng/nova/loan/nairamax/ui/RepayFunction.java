/*
 * Forwards one argument to RepayActivity: a View for the details toggle, notice and card-repay
 * clicks, or a String when copying an account number. The handler's return value is passed back.
 */
package com.ng.nova.loan.nairamax.ui;

// Dispatches one-argument callbacks to RepayActivity by selector.
public final class RepayFunction implements functions.OneArgFunction {
    public final int selector;
    public final RepayActivity activity;

    public RepayFunction(RepayActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        // The default case casts to String, so any selector above 2 or below 0 must be given the
        // account number text, not a View.
        switch (selector) {
            case 0:
                return RepayActivity.onDetailsToggleClick(this.activity, (android.view.View) value);
            case 1:
                return RepayActivity.showRepayNotice(this.activity, (android.view.View) value);
            case 2:
                return RepayActivity.onCardRepayClick(this.activity, (android.view.View) value);
            default:
                return RepayActivity.copyAccountNumber(this.activity, (java.lang.String) value);
        }
    }
}
