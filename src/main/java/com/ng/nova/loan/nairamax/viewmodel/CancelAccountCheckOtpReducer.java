/*
 * Adapts a one-argument function call to the checkOtp reducer, casting the argument to the orbit
 * syntax type first.
 */
package com.ng.nova.loan.nairamax.viewmodel;

import functions.OneArgFunction;

public final class CancelAccountCheckOtpReducer implements OneArgFunction {
    @Override
    public final Object invoke(Object syntax) {
        return CancelAccountViewModel.checkOtpReduce((org.orbitmvi.orbit.syntax.IntentContext<CancelAccountViewModel.CancelAccountState>) syntax);
    }
}
