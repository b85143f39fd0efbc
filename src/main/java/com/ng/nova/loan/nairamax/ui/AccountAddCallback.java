/*
 * Passes AccountAddActivity's bank-selection result and a focus-clearing index to its static
 * handlers; there is no ordinal, so each method has a single target.
 */
package com.ng.nova.loan.nairamax.ui;

public final class AccountAddCallback implements androidx.activity.result.ActivityResultCallback, kotlin.jvm.functions.Function1 {

    public final AccountAddActivity activity;

    public AccountAddCallback(AccountAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        AccountAddActivity.onBankSelectResult(activity, (androidx.activity.result.ActivityResult) result);
    }

    public void onKeyboardHeightChanged(int height) {
        AccountAddActivity.clearFocusOnIdle(activity, height);
    }

    /** As the keyboard listener of util.ViewUtils, which hands on the keyboard's height. */
    @Override
    public Object invoke(Object height) {
        onKeyboardHeightChanged((Integer) height);
        return kotlin.Unit.INSTANCE;
    }
}
