/*
 * Captures a string at creation and hands it, with the clicked View, to RepayActivity's extend or
 * offline-repay handler, so one click callback can carry per-item text.
 */
package com.ng.nova.loan.nairamax.ui;

// Dispatches view clicks with a bound text to RepayActivity by selector.
public final class RepayStringFunction implements functions.OneArgFunction {
    public final int selector;
    public final RepayActivity activity;
    public final String text;

    public RepayStringFunction(RepayActivity activity, String text, int selector) {
        this.selector = selector;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final Object invoke(Object value) {
        // Selector 0 means extend and anything else means offline repay. The captured text is
        // passed on exactly as given.
        switch (selector) {
            case 0:
                return RepayActivity.onExtendClick(this.activity, this.text, (android.view.View) value);
            default:
                return RepayActivity.onOfflineRepayClick(this.activity, this.text, (android.view.View) value);
        }
    }
}
