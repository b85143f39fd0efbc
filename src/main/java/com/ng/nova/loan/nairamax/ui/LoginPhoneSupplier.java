/*
 * No-argument function over LoginPhoneActivity that applies top padding from the binding, requests
 * a code with tracking, or tracks the secondary action, chosen by selector, and returns the
 * handler's result.
 */
package com.ng.nova.loan.nairamax.ui;

// Dispatches no-argument callbacks to LoginPhoneActivity by selector.
public final class LoginPhoneSupplier implements functions.NoArgFunction {
    public final int selector;
    public final LoginPhoneActivity activity;

    public LoginPhoneSupplier(LoginPhoneActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Every selector other than 0 and 1 runs the secondary tracking.
        switch (selector) {
            case 0:
                return LoginPhoneActivity.applyTopPaddingFromBinding(this.activity);
            case 1:
                return LoginPhoneActivity.requestCodeWithTrack(this.activity);
            default:
                return LoginPhoneActivity.trackSecondaryAction(this.activity);
        }
    }
}
