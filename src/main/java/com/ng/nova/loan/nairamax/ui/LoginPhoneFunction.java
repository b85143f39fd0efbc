/*
 * Forwards one argument to LoginPhoneActivity, treating it as a clicked View for the two resend
 * handlers or as the current phone text, and returns the handler's result.
 */
package com.ng.nova.loan.nairamax.ui;

// Dispatches clicks and text changes to LoginPhoneActivity by selector.
public final class LoginPhoneFunction implements functions.OneArgFunction {
    public final int selector;
    public final LoginPhoneActivity activity;

    public LoginPhoneFunction(LoginPhoneActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        // Only selector 1 casts to String; all others, unlisted ones included, expect a View.
        switch (selector) {
            case 0:
                return LoginPhoneActivity.onResendClickIfEnabled(this.activity, (android.view.View) value);
            case 1:
                return LoginPhoneActivity.onPhoneTextChanged(this.activity, (java.lang.String) value);
            default:
                return LoginPhoneActivity.onResendCodeClick(this.activity, (android.view.View) value);
        }
    }
}
