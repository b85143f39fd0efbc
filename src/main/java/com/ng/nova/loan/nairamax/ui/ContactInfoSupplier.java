/*
 * Runs one of four ContactInformationActivity actions on the stored activity, chosen by the fixed
 * kind, and returns the action's result.
 */
package com.ng.nova.loan.nairamax.ui;

import functions.NoArgFunction;

public final class ContactInfoSupplier implements NoArgFunction {
    // Selects which ContactInformationActivity action this instance forwards to.
    public final int kind;
    public final ContactInformationActivity activity;

    public ContactInfoSupplier(int i, ContactInformationActivity contactInformationActivity) {
        this.kind = i;
        this.activity = contactInformationActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        if (i == 0) {
            return ContactInformationActivity.onFeedbackIconClick(this.activity);
        }
        if (i == 1) {
            return ContactInformationActivity.onNoticeConfirmClick(this.activity);
        }
        // Kinds are tested in the order 0, 1, then 2, so kind 2 reaches applyTopPadding, while 3 or
        // any other unmatched value, including negatives, calls onNoticeNegativeClick.
        if (i != 2) {
            return ContactInformationActivity.onNoticeNegativeClick(this.activity);
        }
        return ContactInformationActivity.applyTopPadding(this.activity);
    }
}
