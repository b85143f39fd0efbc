/*
 * Exposes ExtendActivity's notice tracking, dialog creation and top-padding steps as a no-argument
 * invoke(), with the constructor's ordinal fixing which static method each instance calls.
 */
package com.ng.nova.loan.nairamax.ui;

public final class ExtendActivitySupplier implements functions.NoArgFunction {
    /** 按序号选择要转发的回调 */
    public final int ordinal;
    public final ExtendActivity activity;

    public ExtendActivitySupplier(ExtendActivity activity, int ordinal) {
        this.ordinal = ordinal;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Cases 0 and 1 track dismissals of the second and first notice, in that order; 2 to 5
        // build dialogs; anything else applies top padding.
        switch (ordinal) {
            case 0:
                return ExtendActivity.trackSecondNoticeDismiss(activity);
            case 1:
                return ExtendActivity.trackFirstNoticeDismiss(activity);
            case 2:
                return ExtendActivity.createFirstNoticeDialog(activity);
            case 3:
                return ExtendActivity.createSecondNoticeDialog(activity);
            case 4:
                return ExtendActivity.createConfirmDialog(activity);
            case 5:
                return ExtendActivity.createResultDialog(activity);
            default:
                return ExtendActivity.applyTopPadding(activity);
        }
    }
}
