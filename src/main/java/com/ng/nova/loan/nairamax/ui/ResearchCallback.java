/*
 * Receives index-and-text picker selections for ResearchActivity's five survey questions and
 * forwards both values unchanged to the matching handler. The questions cover borrowing history,
 * desired credit limit, current internet loans, desired loan term and current maximum loan amount.
 */
package com.ng.nova.loan.nairamax.ui;

// Routes picker selections to ResearchActivity by selector.
public final class ResearchCallback implements indexedtext.IndexedTextCallback {
    public final int selector;
    public final ResearchActivity activity;

    public ResearchCallback(ResearchActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int index, String text) {
        // Each instance serves one question, fixed by its selector. Values outside 0 to 3 all go
        // to the maximum loan amount handler.
        switch (selector) {
            case 0:
                ResearchActivity.onHasBorrowedSelected((this.activity), index, text);
                return;
            case 1:
                ResearchActivity.onDesiredCreditLimitSelected((this.activity), index, text);
                return;
            case 2:
                ResearchActivity.onCurrentInternetLoansSelected((this.activity), index, text);
                return;
            case 3:
                ResearchActivity.onDesiredLoanTermSelected((this.activity), index, text);
                return;
            default:
                ResearchActivity.onCurrentMaxLoanAmountSelected((this.activity), index, text);
                return;
        }
    }
}
