/*
 * Captures one cancel-account reason selection: its code, its text and whether it was checked.
 * When invoked with the orbit syntax object, it hands all three to the onReasonSelect reducer and
 * returns the result.
 */
package com.ng.nova.loan.nairamax.viewmodel;

import functions.OneArgFunction;

public final class CancelAccountReasonSelectReducer implements OneArgFunction {
    public final boolean checked;
    public final String reasonCode;
    public final String reasonText;

    public CancelAccountReasonSelectReducer(String reasonCode, String reasonText, boolean checked) {
        this.checked = checked;
        this.reasonCode = reasonCode;
        this.reasonText = reasonText;
    }

    @Override
    public final Object invoke(Object syntax) {
        boolean checked = this.checked;
        String reasonCode = this.reasonCode;
        String reasonText = this.reasonText;
        // The reducer takes checked first, then code and text, which is not the constructor's
        // order.
        return CancelAccountViewModel.onReasonSelectReduce(checked, reasonCode, reasonText, (org.orbitmvi.orbit.syntax.IntentContext<CancelAccountViewModel.CancelAccountState>) syntax);
    }
}
