/*
 * Turns tab clicks on CouponActivity into calls to its static handlers, with the ordinal choosing
 * between the unavailable and available tabs.
 */
package com.ng.nova.loan.nairamax.ui;

import android.view.View;

public final class CouponClickFunction implements kotlin.jvm.functions.Function1<Object, Object> {
    /** 按序号选择要转发的回调 */
    public final int ordinal;
    public final CouponActivity activity;

    public CouponClickFunction(CouponActivity activity, int ordinal) {
        this.ordinal = ordinal;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object view) {
        switch (ordinal) {
            case 0:
                return CouponActivity.onUnavailableTabClick(activity, (View) view);
            // Every ordinal except 0 selects the available tab handler.
            default:
                return CouponActivity.onAvailableTabClick(activity, (View) view);
        }
    }
}
