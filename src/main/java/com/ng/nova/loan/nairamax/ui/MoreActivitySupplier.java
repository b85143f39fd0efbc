/*
 * Runs one of four MoreActivity actions on the stored activity according to kind and hands back
 * the action's result.
 */
package com.ng.nova.loan.nairamax.ui;

import kotlin.jvm.functions.Function0;

public final class MoreActivitySupplier implements Function0<Object> {
    // Selects which MoreActivity action this instance forwards to.
    public final int kind;
    public final MoreActivity activity;

    public MoreActivitySupplier(MoreActivity moreActivity, int i) {
        this.kind = i;
        this.activity = moreActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        if (i == 0) {
            return MoreActivity.applyTopPadding(this.activity);
        }
        if (i == 1) {
            return MoreActivity.onUncancelableConfirmClick(this.activity);
        }
        // Kind 2 falls through to onCancelConfirmClick below; every other unmatched kind, such as 3 or
        // -1, calls onCancelDismissClick.
        if (i != 2) {
            return MoreActivity.onCancelDismissClick(this.activity);
        }
        return MoreActivity.onCancelConfirmClick(this.activity);
    }
}
