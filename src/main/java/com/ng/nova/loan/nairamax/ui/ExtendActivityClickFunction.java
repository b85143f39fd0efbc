/*
 * Routes view clicks on ExtendActivity to the deferred-repay, back or confirm handler according to
 * the ordinal, returning the handler's result.
 */
package com.ng.nova.loan.nairamax.ui;

import android.view.View;

public final class ExtendActivityClickFunction implements kotlin.jvm.functions.Function1<Object, Object> {
    /** 按序号选择要转发的回调 */
    public final int ordinal;
    public final ExtendActivity activity;

    public ExtendActivityClickFunction(ExtendActivity activity, int ordinal) {
        this.ordinal = ordinal;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object view) {
        switch (ordinal) {
            case 0:
                return ExtendActivity.onDeferredRepayClick(activity, (View) view);
            case 1:
                return ExtendActivity.onBackClick(activity, (View) view);
            // Any ordinal except 0 and 1 reaches the confirm handler.
            default:
                return ExtendActivity.onConfirmClick(activity, (View) view);
        }
    }
}
