/*
 * Forwards two callbacks to PersonalInformationActivity. Calling onKeyboardHeightChanged always passes its int to
 * onKeyboardVisibilityChanged, whatever the kind, while calling c sends an index and string to one
 * of two option handlers.
 */
package com.ng.nova.loan.nairamax.ui;

import com.lxj.xpopup.interfaces.OnSelectListener;

public final class PersonalInfoCallback implements OnSelectListener {
    // Selects which PersonalInformationActivity selection handler this instance forwards to.
    public final int kind;
    public final PersonalInformationActivity activity;

    public PersonalInfoCallback(PersonalInformationActivity personalInformationActivity, int i) {
        this.kind = i;
        this.activity = personalInformationActivity;
    }

    public void onKeyboardHeightChanged(int height) {
        PersonalInformationActivity.onKeyboardVisibilityChanged(this.activity, height);
    }

    /**
     * Kind 0 picks onGenderPicked; any other kind, such as 1, picks onLoanPurposePicked.
     */
    @Override
    public void onSelect(int i, String str) {
        if (this.kind != 0) {
            PersonalInformationActivity.onLoanPurposePicked(this.activity, i, str);
        } else {
            PersonalInformationActivity.onGenderPicked(this.activity, i, str);
        }
    }
}
