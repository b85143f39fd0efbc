/*
 * No-argument function bound to CancelAccountActivity that confirms submission, dismisses the
 * reason picker, reacts to the confirm popup being shown, or confirms success, as the selector
 * picks.
 */
package com.ng.nova.loan.nairamax.ui;

// Dispatches no-argument callbacks to CancelAccountActivity by selector.
public final class CancelAccountSupplier implements functions.NoArgFunction {
    public final int selector;
    public final CancelAccountActivity activity;

    public CancelAccountSupplier(CancelAccountActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Success confirmation sits on the default branch, so every selector outside 0 to 2 runs
        // it.
        switch (selector) {
            case 0:
                return CancelAccountActivity.onConfirmSubmit(this.activity);
            case 1:
                return CancelAccountActivity.onReasonDismiss(this.activity);
            case 2:
                return CancelAccountActivity.onConfirmPopCancelClick(this.activity);
            default:
                return CancelAccountActivity.onSuccessConfirm(this.activity);
        }
    }
}
