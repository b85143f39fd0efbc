/*
 * Adapts PersonalInformationActivity's dialog factories and a dismiss handler to a no-argument
 * invoke(), picking the target by an ordinal fixed at construction. One instance is built per
 * ordinal, and each call passes the stored activity to the chosen static method and returns its
 * result.
 */
package com.ng.nova.loan.nairamax.ui;

public final class PersonalInformationSupplier implements functions.NoArgFunction {
    /** 按序号选择要转发的回调 */
    public final int ordinal;
    public final PersonalInformationActivity activity;

    public PersonalInformationSupplier(PersonalInformationActivity activity, int ordinal) {
        this.ordinal = ordinal;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Ordinals 0 to 5 are listed; any other value, such as 6 or -1, falls through to the
        // date-picker factory.
        switch (ordinal) {
            case 0:
                return PersonalInformationActivity.onPurposeDialogDismissed(activity);
            case 1:
                return PersonalInformationActivity.createGenderDialog(activity);
            case 2:
                return PersonalInformationActivity.createMaritalStatusDialog(activity);
            case 3:
                return PersonalInformationActivity.createEducationDialog(activity);
            case 4:
                return PersonalInformationActivity.createChildrenDialog(activity);
            case 5:
                return PersonalInformationActivity.createAreaDialog(activity);
            default:
                return PersonalInformationActivity.createDatePicker(activity);
        }
    }
}
