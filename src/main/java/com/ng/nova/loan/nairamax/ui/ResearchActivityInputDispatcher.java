/*
 * Forwards a one-argument callback to a static ResearchActivity handler chosen by kind. It passes
 * the stored activity and the argument cast to that handler's type, and returns whatever the
 * handler returns.
 */
package com.ng.nova.loan.nairamax.ui;

import android.view.View;

import com.ng.nova.loan.nairamax.widget.SmartEditText;

import kotlin.jvm.functions.Function1;

public final class ResearchActivityInputDispatcher implements Function1 {
    // Selects which ResearchActivity handler this instance forwards to.
    public final int kind;
    public final ResearchActivity activity;

    public ResearchActivityInputDispatcher(ResearchActivity researchActivity, int i) {
        this.kind = i;
        this.activity = researchActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return ResearchActivity.onCurrentInternetLoansFieldClick(this.activity, (SmartEditText) obj);
            case 1:
                return ResearchActivity.onHasBorrowedFieldClick(this.activity, (SmartEditText) obj);
            case 2:
                return ResearchActivity.onDesiredCreditLimitFieldClick(this.activity, (SmartEditText) obj);
            case 3:
                return ResearchActivity.onCurrentMaxLoanAmountFieldClick(this.activity, (SmartEditText) obj);
            case 4:
                return ResearchActivity.onDesiredLoanTermFieldClick(this.activity, (SmartEditText) obj);
            // Any kind outside 0 to 4, such as 5 or -1, reaches this branch, the only one that
            // expects a plain View instead of a SmartEditText.
            default:
                return ResearchActivity.onSubmitButtonClick(this.activity, (View) obj);
        }
    }
}
