/*
 * Forwards one argument to CancelAccountActivity: a clicked View for get-code and submit, or the
 * SmartEditText whose reason picker should open.
 */
package com.ng.nova.loan.nairamax.ui;

// Dispatches one-argument callbacks to CancelAccountActivity by selector.
public final class CancelAccountFunction implements functions.OneArgFunction {
    public final int selector;
    public final CancelAccountActivity activity;

    public CancelAccountFunction(CancelAccountActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        // Only selector 1 expects a SmartEditText and all others cast to View. Every unlisted
        // value submits.
        switch (selector) {
            case 0:
                return CancelAccountActivity.onGetCodeClick(this.activity, (android.view.View) value);
            case 1:
                return CancelAccountActivity.showReasonPicker(this.activity, (com.ng.nova.loan.nairamax.widget.SmartEditText) value);
            default:
                return CancelAccountActivity.onSubmitClick(this.activity, (android.view.View) value);
        }
    }
}
