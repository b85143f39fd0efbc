/*
 * Forwards single-argument events on AccountAddActivity: ordinal 0 handles a middle-name field
 * change, while every other ordinal handles the confirm click.
 */
package com.ng.nova.loan.nairamax.ui;

import android.view.View;

import com.ng.nova.loan.nairamax.widget.SmartEditText;

public final class AccountAddFunction implements kotlin.jvm.functions.Function1 {
    /** 按序号选择要转发的回调 */
    public final int ordinal;
    public final AccountAddActivity activity;

    public AccountAddFunction(AccountAddActivity activity, int ordinal) {
        this.ordinal = ordinal;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object argument) {
        // The argument is cast per branch, so ordinal 0 needs a SmartEditText and the rest a View.
        switch (ordinal) {
            case 0:
                return AccountAddActivity.onMiddleNameChanged(activity, (SmartEditText) argument);
            default:
                return AccountAddActivity.onConfirmClick(activity, (View) argument);
        }
    }
}
