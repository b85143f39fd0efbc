/*
 * Single function type for LoginOTPActivity that turns its argument into what each handler needs:
 * a View for clicks, a Boolean for focus and error state, or a String for the typed code. The
 * selector picks the handler, and the handler's result is returned.
 */
package com.ng.nova.loan.nairamax.ui;

// Dispatches clicks, input and state changes to LoginOTPActivity by selector.
public final class LoginOtpFunction implements functions.OneArgFunction {
    public final int selector;
    public final LoginOTPActivity activity;

    public LoginOtpFunction(LoginOTPActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        // Cases 0 to 4 are listed, and every other selector runs the next-button handler.
        switch (selector) {
            case 0:
                return LoginOTPActivity.onResendClick(this.activity, (android.view.View) value);
            case 1:
                return LoginOTPActivity.onBackClick(this.activity, (android.view.View) value);
            case 2:
                // Unboxes the Boolean, so a null argument throws NullPointerException here before
                // the handler is reached.
                boolean focused = ((Boolean) value).booleanValue();
                return LoginOTPActivity.onOtpFocusChanged(this.activity, focused);
            case 3:
                return LoginOTPActivity.onCodeChanged(this.activity, (java.lang.String) value);
            case 4:
                // Same unboxing as the focus case, applied to the error flag.
                boolean error = ((Boolean) value).booleanValue();
                return LoginOTPActivity.onErrorStateChanged(this.activity, error);
            default:
                return LoginOTPActivity.onNextClick(this.activity, (android.view.View) value);
        }
    }
}
