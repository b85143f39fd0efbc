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
                return CancelAccountViewModel.initPhoneReduce(this.input, (org.orbitmvi.orbit.syntax.IntentContext<CancelAccountViewModel.CancelAccountState>) syntax);
            case 1:
                return CancelAccountViewModel.onOtpInputReduce(this.input, (org.orbitmvi.orbit.syntax.IntentContext<CancelAccountViewModel.CancelAccountState>) syntax);
            case 2:
                return CancelAccountViewModel.onRemarkInputReduce(this.input, (org.orbitmvi.orbit.syntax.IntentContext<CancelAccountViewModel.CancelAccountState>) syntax);
            case 3:
                return FeedbackDetailViewModel.onContactInputReduce(this.input, (org.orbitmvi.orbit.syntax.IntentContext<FeedbackDetailViewModel.FeedbackDetailState>) syntax);
            case 4:
                return FeedbackDetailViewModel.onProblemDescInputReduce(this.input, (org.orbitmvi.orbit.syntax.IntentContext<FeedbackDetailViewModel.FeedbackDetailState>) syntax);
            case 5:
                return FeedbackOthersViewModel.onContactInputReduce(this.input, (org.orbitmvi.orbit.syntax.IntentContext<FeedbackOthersViewModel.FeedbackOthersState>) syntax);
            case 6:
                return FeedbackOthersViewModel.onProblemDescInputReduce(this.input, (org.orbitmvi.orbit.syntax.IntentContext<FeedbackOthersViewModel.FeedbackOthersState>) syntax);
            case 7:
                return LoginOTPViewModel.applyMobileToState(this.input, (org.orbitmvi.orbit.syntax.IntentContext<LoginOTPViewModel.PhoneState>) syntax);
            // Any selector outside 0 to 7, negative ones included, falls through to the login OTP
            // reducer.
            default:
                return LoginOTPViewModel.applyOtpToState(this.input, (org.orbitmvi.orbit.syntax.IntentContext<LoginOTPViewModel.PhoneState>) syntax);
        }
    }
}
