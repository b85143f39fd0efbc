/*
 * Runs one of two SplashActivity actions for the stored activity. Kind 0 selects runInitStatus,
 * while any nonzero kind, for instance 1 or 7, selects applyTopPadding; the action's result is
 * returned unchanged.
 */
package com.ng.nova.loan.nairamax.ui;

import functions.NoArgFunction;

public final class SplashActivitySupplier implements NoArgFunction {
    // Selects which SplashActivity action this instance forwards to.
    public final int kind;
    public final SplashActivity activity;

    public SplashActivitySupplier(SplashActivity splashActivity, int i) {
        this.kind = i;
        this.activity = splashActivity;
    }

    @Override
    public final Object invoke() {
        if (this.kind != 0) {
            return SplashActivity.applyTopPadding(this.activity);
        }
        return SplashActivity.runInitStatus(this.activity);
    }
}
