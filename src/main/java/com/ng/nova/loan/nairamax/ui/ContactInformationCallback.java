/*
 * Forwards picked-contact results and a focus-clearing index for ContactInformationActivity, with
 * one instance per phone slot chosen by the ordinal.
 */
package com.ng.nova.loan.nairamax.ui;

import androidx.activity.result.ActivityResult;

public final class ContactInformationCallback implements androidx.activity.result.ActivityResultCallback<ActivityResult> {
    /** 按序号选择要转发的回调 */
    public final int ordinal;
    public final ContactInformationActivity activity;

    /**
     * Takes the ordinal before the activity, the reverse of the other ordinal-based dispatchers
     * here.
     */
    public ContactInformationCallback(int ordinal, ContactInformationActivity activity) {
        this.ordinal = ordinal;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Ordinals 1 to 3 map to phone slots 2 to 4; 0 and any other value map to slot 1, which is
        // the fallback.
        switch (ordinal) {
            case 1:
                ContactInformationActivity.onContact1PhonePicked(activity, result);
                return;
            case 2:
                ContactInformationActivity.onContact2NamePicked(activity, result);
                return;
            case 3:
                ContactInformationActivity.onContact2PhonePicked(activity, result);
                return;
            default:
                ContactInformationActivity.onContact1NamePicked(activity, result);
                return;
        }
    }

    public void onKeyboardHeightChanged(int height) {
        // Ignores the ordinal, so every instance forwards the height the same way.
        ContactInformationActivity.clearFocusOnHide(height, activity);
    }
}
