/*
 * Runs one of several PersonalInformationActivity UI steps, namely posting email text, scrolling
 * to the focused field, showing or hiding the keyboard, or showing email suggestions, chosen by
 * the ordinal so one Runnable type can be posted for each.
 */
package com.ng.nova.loan.nairamax.ui;

public final class PersonalInformationRunnable implements Runnable {
    /** 按序号选择要转发的回调 */
    public final int ordinal;
    public final PersonalInformationActivity activity;

    public PersonalInformationRunnable(PersonalInformationActivity activity, int ordinal) {
        this.ordinal = ordinal;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Any ordinal other than 0 to 3 shows suggestions through
        // PersonalInformationActivity$setupEmailSuggestionView$1 instead of a method on the
        // activity class.
        switch (ordinal) {
            case 0:
                PersonalInformationActivity.onEmailTextPosted(activity);
                return;
            case 1:
                PersonalInformationActivity.scrollToFocusedField(activity);
                return;
            case 2:
                PersonalInformationActivity.showKeyboard(activity);
                return;
            case 3:
                PersonalInformationActivity.hideKeyboard(activity);
                return;
            default:
                PersonalInformationActivity.showSuggestions(activity);
                return;
        }
    }
}
