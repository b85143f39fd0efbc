/*
 * Forwards a two-argument callback to one of six static ContactInformationActivity handlers
 * selected by kind. It passes the stored activity, the first argument as a SmartEditText and the
 * second as a Boolean or a String depending on the handler, then returns the handler's result.
 */
package com.ng.nova.loan.nairamax.ui;

import com.ng.nova.loan.nairamax.widget.SmartEditText;

import kotlin.jvm.functions.Function2;

public final class ContactInfoBinaryHandler implements Function2 {
    // Selects which ContactInformationActivity handler this instance forwards to.
    public final int kind;
    public final ContactInformationActivity activity;

    public ContactInfoBinaryHandler(int i, ContactInformationActivity contactInformationActivity) {
        this.kind = i;
        this.activity = contactInformationActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        // Kinds 0 and 3 unbox the second argument as a Boolean, so a null there throws
        // NullPointerException and a String throws ClassCastException.
        if (i == 0) {
            return ContactInformationActivity.onContact1PhoneFocusChanged(
                    this.activity,
                    (SmartEditText) obj,
                    ((Boolean) obj2).booleanValue()
            );
        }
        if (i == 1) {
            return ContactInformationActivity.onContact1NameChanged(this.activity, (SmartEditText) obj, (String) obj2);
        }
        if (i == 2) {
            return ContactInformationActivity.onContact1MobileChanged(this.activity, (SmartEditText) obj, (String) obj2);
        }
        if (i == 3) {
            return ContactInformationActivity.onContact2PhoneFocusChanged(
                    this.activity,
                    (SmartEditText) obj,
                    ((Boolean) obj2).booleanValue()
            );
        }
        // Kind 4 maps to onContact2NameChanged below, while 5 or any other unmatched value calls
        // onContact2MobileChanged.
        if (i != 4) {
            return ContactInformationActivity.onContact2MobileChanged(this.activity, (SmartEditText) obj, (String) obj2);
        }
        return ContactInformationActivity.onContact2NameChanged(this.activity, (SmartEditText) obj, (String) obj2);
    }
}
