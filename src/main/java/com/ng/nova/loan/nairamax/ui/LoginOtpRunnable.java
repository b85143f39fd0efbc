/*
 * Runnable bound to a LoginOTPActivity that either clears the code input or focuses it, so either
 * step can be posted to run later.
 */
package com.ng.nova.loan.nairamax.ui;

// Posts deferred OTP input work to LoginOTPActivity by selector.
public final class LoginOtpRunnable implements Runnable {
    public final int selector;
    public final LoginOTPActivity activity;

    public LoginOtpRunnable(LoginOTPActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Selector 0 clears; every other value focuses.
        switch (selector) {
            case 0:
                LoginOTPActivity.clearCodeInput(this.activity);
                return;
            default:
                LoginOTPActivity.focusOtpInput(this.activity);
                return;
        }
    }
}
