/*
 * Puts six LoginOTPActivity entry points behind one no-argument function type: reading get-code
 * success and the check time, running the resend and page-event effects, applying top padding, and
 * reacting to an incomplete code.
 */
package com.ng.nova.loan.nairamax.ui;

// Dispatches no-argument callbacks to LoginOTPActivity by selector.
public final class LoginOtpSupplier implements functions.NoArgFunction {
    public final int selector;
    public final LoginOTPActivity activity;

    public LoginOtpSupplier(LoginOTPActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Each handler's value comes back as an Object. Selectors above 4, and negatives, all
        // reach getCheckTime.
        switch (selector) {
            case 0:
                return LoginOTPActivity.isGetCodeSuccess(this.activity);
            case 1:
                return LoginOTPActivity.resendCodeEffect(this.activity);
            case 2:
                return LoginOTPActivity.logPageEventEffect(this.activity);
            case 3:
                return LoginOTPActivity.applyTopPadding(this.activity);
            case 4:
                return LoginOTPActivity.onCodeIncomplete(this.activity);
            default:
                return LoginOTPActivity.getCheckTime(this.activity);
        }
    }
}
