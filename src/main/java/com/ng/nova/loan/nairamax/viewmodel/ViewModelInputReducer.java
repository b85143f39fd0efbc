/*
 * Routes one captured input string to one of nine view-model state reducers, chosen by a selector
 * fixed at construction. An instance is passed where a one-argument function is expected. When it
 * is invoked with the orbit syntax object, it forwards the string and that object to the chosen
 * reducer and returns the reducer's result unchanged.
 */
package com.ng.nova.loan.nairamax.viewmodel;

import functions.OneArgFunction;

public final class ViewModelInputReducer implements OneArgFunction {
    /**
     * Selects the reducer: 0 to 2 are cancel-account phone, OTP and remark, 3 to 6 are the two
     * feedback screens' contact and description, and 7 is login mobile.
     */
    public final int selector;
    public final String input;

    public ViewModelInputReducer(String input, int selector) {
        this.selector = selector;
        this.input = input;
    }

    @Override
    public final Object invoke(Object syntax) {
        switch (this.selector) {
            case 0:
                return CancelAccountViewModel$initPhone$1.reduce(this.input, (org.orbitmvi.orbit.syntax.c_2) syntax);
            case 1:
                return CancelAccountViewModel$onOtpInput$1.reduce(this.input, (org.orbitmvi.orbit.syntax.c_2) syntax);
            case 2:
                return CancelAccountViewModel$onRemarkInput$1.reduce(this.input, (org.orbitmvi.orbit.syntax.c_2) syntax);
            case 3:
                return FeedbackDetailViewModel$onContactInput$1.reduce(this.input, (org.orbitmvi.orbit.syntax.c_2) syntax);
            case 4:
                return FeedbackDetailViewModel$onProblemDescInput$1.reduce(this.input, (org.orbitmvi.orbit.syntax.c_2) syntax);
            case 5:
                return FeedbackOthersViewModel$onContactInput$1.reduce(this.input, (org.orbitmvi.orbit.syntax.c_2) syntax);
            case 6:
                return FeedbackOthersViewModel$onProblemDescInput$1.reduce(this.input, (org.orbitmvi.orbit.syntax.c_2) syntax);
            case 7:
                return LoginOTPViewModel$initMobile$1.applyMobileToState(this.input, (org.orbitmvi.orbit.syntax.c_2) syntax);
            // Any selector outside 0 to 7, negative ones included, falls through to the login OTP
            // reducer.
            default:
                return LoginOTPViewModel$onOtpInput$1.applyOtpToState(this.input, (org.orbitmvi.orbit.syntax.c_2) syntax);
        }
    }
}
