/*
 * Lets one object serve CancelAccountActivity both as an int-value callback and as the reason
 * picker's selection callback. It has no selector, so each interface method always reaches a
 * single handler.
 */
package com.ng.nova.loan.nairamax.ui;

// Forwards selection and int callbacks to CancelAccountActivity.
public final class CancelAccountCallback implements indexedtext.IndexedTextCallback, indexedvalue.IndexedValueCallback {
    public final CancelAccountActivity activity;

    public CancelAccountCallback(CancelAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(int value) {
        CancelAccountActivity.clearFocusOnZero((this.activity), value);
    }

    @Override
    public void onItemSelected(int index, String text) {
        CancelAccountActivity.onReasonSelected((this.activity), index, text);
    }
}
