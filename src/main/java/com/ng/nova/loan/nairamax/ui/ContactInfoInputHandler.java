/*
 * Forwards a one-argument callback to one of seven static ContactInformationActivity handlers
 * chosen by kind. It passes the stored activity and the argument cast to that handler's expected
 * type, and returns the handler's result unchanged.
 */
package com.ng.nova.loan.nairamax.ui;

import android.view.View;

import com.ng.nova.loan.nairamax.widget.SmartEditText;

import kotlin.jvm.functions.Function1;

public final class ContactInfoInputHandler implements Function1 {
    // Selects which ContactInformationActivity handler this instance forwards to.
    public final int kind;
    public final ContactInformationActivity activity;

    public ContactInfoInputHandler(int i, ContactInformationActivity contactInformationActivity) {
        this.kind = i;
        this.activity = contactInformationActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return ContactInformationActivity.onContact1RelationClick(this.activity, (SmartEditText) obj);
            case 1:
                return ContactInformationActivity.onContact1NameClick(this.activity, (SmartEditText) obj);
            // Kind 2 alone casts the argument to View; the other kinds cast to SmartEditText, and
            // an argument of the wrong class throws ClassCastException.
            case 2:
                return ContactInformationActivity.onNextClick(this.activity, (View) obj);
            case 3:
                return ContactInformationActivity.onContact1PhoneClick(this.activity, (SmartEditText) obj);
            case 4:
                return ContactInformationActivity.onContact2RelationClick(this.activity, (SmartEditText) obj);
            case 5:
                return ContactInformationActivity.onContact2NameClick(this.activity, (SmartEditText) obj);
            // Any kind above 5 or below 0, for example 6 or 9, calls onContact2PhoneClick.
            default:
                return ContactInformationActivity.onContact2PhoneClick(this.activity, (SmartEditText) obj);
        }
    }
}
