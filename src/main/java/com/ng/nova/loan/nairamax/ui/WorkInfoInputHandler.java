/*
 * Forwards a one-argument callback to one of four static WorkInformationActivity handlers chosen
 * by kind. It puts the stored activity first, casts the argument to that handler's type and
 * returns the handler's result.
 */
package com.ng.nova.loan.nairamax.ui;

import android.view.View;

import com.ng.nova.loan.nairamax.widget.SmartEditText;

import kotlin.jvm.functions.Function1;

public final class WorkInfoInputHandler implements Function1 {
    // Selects which WorkInformationActivity handler this instance forwards to.
    public final int kind;
    public final WorkInformationActivity activity;

    public WorkInfoInputHandler(WorkInformationActivity workInformationActivity, int i) {
        this.kind = i;
        this.activity = workInformationActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        if (i == 0) {
            return WorkInformationActivity.onEmploymentStatusFieldClick(this.activity, (SmartEditText) obj);
        }
        if (i == 1) {
            return WorkInformationActivity.onWorkAddressClick(this.activity, (SmartEditText) obj);
        }
        // Kind 2 goes to onWorkSinceClick below; every other unmatched kind, such as 3, treats
        // the argument as a View and calls onSubmitClick.
        if (i != 2) {
            return WorkInformationActivity.onSubmitClick(this.activity, (View) obj);
        }
        return WorkInformationActivity.onWorkSinceClick(this.activity, (SmartEditText) obj);
    }
}
