/*
 * Forwards a one-argument callback to one of seven static PersonalInformationActivity handlers
 * selected by kind. It passes the stored activity and the argument cast to the type each handler
 * takes, then returns that handler's result.
 */
package com.ng.nova.loan.nairamax.ui;

import android.view.View;

import com.ng.nova.loan.nairamax.widget.SmartEditText;

import kotlin.jvm.functions.Function1;

public final class PersonalInfoInputHandler implements Function1 {
    // Selects which PersonalInformationActivity handler this instance forwards to.
    public final int kind;
    public final PersonalInformationActivity activity;

    public PersonalInfoInputHandler(PersonalInformationActivity personalInformationActivity, int i) {
        this.kind = i;
        this.activity = personalInformationActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return PersonalInformationActivity.onGenderFieldClick(this.activity, (SmartEditText) obj);
            // Kind 1 expects a View and kind 2 a String; every other kind casts to SmartEditText,
            // so a mismatched argument throws ClassCastException.
            case 1:
                return PersonalInformationActivity.onSubmitClicked(this.activity, (View) obj);
            case 2:
                return PersonalInformationActivity.onEmailSuggestionPicked(this.activity, (String) obj);
            case 3:
                return PersonalInformationActivity.onDateOfBirthClick(this.activity, (SmartEditText) obj);
            case 4:
                return PersonalInformationActivity.onPurposeClick(this.activity, (SmartEditText) obj);
            case 5:
                return PersonalInformationActivity.onResidenceDateClick(this.activity, (SmartEditText) obj);
            // Kinds outside 0 to 5, such as 6 or -2, all reach onAddressFieldClick.
            default:
                return PersonalInformationActivity.onAddressFieldClick(this.activity, (SmartEditText) obj);
        }
    }
}
