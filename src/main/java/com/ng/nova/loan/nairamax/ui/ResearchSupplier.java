/*
 * No-argument function for ResearchActivity that handles each survey picker being dismissed, the
 * feedback action and top padding, chosen by the selector fixed at construction, and returns the
 * handler's result.
 */
package com.ng.nova.loan.nairamax.ui;

// Dispatches no-argument callbacks to ResearchActivity by selector.
public final class ResearchSupplier implements functions.NoArgFunction {
    public final int selector;
    public final ResearchActivity activity;

    public ResearchSupplier(ResearchActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Dismissals for the five pickers are spread over cases 0, 1, 2, 4 and 5, with feedback at
        // 3. Top padding is the default, so any selector above 5 or below 0 applies padding.
        switch (selector) {
            case 0:
                return ResearchActivity.onDesiredCreditLimitDismissed(this.activity);
            case 1:
                return ResearchActivity.onCurrentInternetLoansDismissed(this.activity);
            case 2:
                return ResearchActivity.onDesiredLoanTermDismissed(this.activity);
            case 3:
                return ResearchActivity.onFeedbackClicked(this.activity);
            case 4:
                return ResearchActivity.onHasBorrowedDismissed(this.activity);
            case 5:
                return ResearchActivity.onCurrentMaxLoanAmountDismissed(this.activity);
            default:
                return ResearchActivity.applyTopPadding(this.activity);
        }
    }
}
