/*
 * Runs one of two WebkitActivity actions on the stored activity. Kind 0 calls readWebEventCode, any
 * other value such as 1 or 5 calls onTitleBackClick, and the result is returned unchanged.
 */
package com.ng.nova.loan.nairamax.ui;

import functions.NoArgFunction;

public final class WebkitActivitySupplier implements NoArgFunction {
    // Selects which WebkitActivity action this instance forwards to.
    public final int kind;
    public final WebkitActivity activity;

    public WebkitActivitySupplier(WebkitActivity webkitActivity, int i) {
        this.kind = i;
        this.activity = webkitActivity;
    }

    @Override
    public final Object invoke() {
        if (this.kind != 0) {
            return WebkitActivity.onTitleBackClick(this.activity);
        }
        return WebkitActivity.readWebEventCode(this.activity);
    }
}
