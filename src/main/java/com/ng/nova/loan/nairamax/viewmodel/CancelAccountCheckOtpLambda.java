/*
 * Adapts a one-argument function call to the checkOtp reducer, casting the argument to the orbit
 * syntax type first.
 */
package com.ng.nova.loan.nairamax.viewmodel;

import functions.OneArgFunction;

public final class CancelAccountCheckOtpLambda implements OneArgFunction {
    @Override
    public final Object invoke(Object syntax) {
        return CancelAccountViewModel$checkOtp$1.reduce((org.orbitmvi.orbit.syntax.c_2) syntax);
    }
}
