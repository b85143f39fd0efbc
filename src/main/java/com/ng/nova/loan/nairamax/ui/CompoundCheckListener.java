/*
 * Turns a checked-state change into a call on one of two activities, chosen by the selector fixed
 * at construction, and passes the button and its new state on unchanged.
 */
package com.ng.nova.loan.nairamax.ui;

// Routes checked-state changes to the owning activity by selector.
public final class CompoundCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final int selector;
    public final com.ng.nova.loan.nairamax.base.BaseActivity activity;

    public CompoundCheckListener(com.ng.nova.loan.nairamax.base.BaseActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean checked) {
        // The stored BaseActivity is cast to the screen the selector names. Pairing 0 with
        // anything but a ProductMultiActivity, or another value with anything but a
        // QuotaConfirmActivity, throws ClassCastException on the first change.
        switch (this.selector) {
            case 0:
                ProductMultiActivity.onSelectAllChanged((ProductMultiActivity) this.activity, compoundButton, checked);
                return;
            default:
                QuotaConfirmActivity.onAgreementCheckedChanged((QuotaConfirmActivity) this.activity, compoundButton, checked);
                return;
        }
    }
}
