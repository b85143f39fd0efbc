/*
 * Holds any target and a selector and forwards one argument to a static handler on one of seven
 * classes. The targets cover a bank list item, several button clicks and a back-press callback.
 * Both the target's class and the argument's type depend on the selector, so the pair given to the
 * constructor has to match it.
 */
package com.ng.nova.loan.nairamax.ui;

// Dispatches one-argument callbacks to various screens by selector.
public final class MultiActivityFunction implements functions.OneArgFunction {
    public final int selector;
    public final Object target;

    public MultiActivityFunction(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        // Case 0 takes a SupportBankDataBean, the default takes an OnBackPressedCallback, and the
        // rest take a View. Any mismatch in target or argument throws ClassCastException, and
        // unlisted selectors go to RepaymentTrialActivity.
        switch (selector) {
            case 0:
                return BankSelectActivity.UnifiedBankAdapter.onBankItemClicked((BankSelectActivity.UnifiedBankAdapter) this.target, (com.ng.nova.loan.nairamax.bean.SupportBankDataBean) value);
            case 1:
                return ApplyResultActivity.handleBackHomeClick((ApplyResultActivity) this.target, (android.view.View) value);
            case 2:
                return BVNInformationActivity.onNextButtonClick((BVNInformationActivity) this.target, (android.view.View) value);
            case 3:
                return FeedbackOthersActivity.onConfirmClick((FeedbackOthersActivity) this.target, (android.view.View) value);
            case 4:
                return MoreActivity.onCancelAccountClick((MoreActivity) this.target, (android.view.View) value);
            case 5:
                return QuotaConfirmActivity.onAgreementLinkClick((QuotaConfirmActivity) this.target, (android.view.View) value);
            default:
                return RepaymentTrialActivity.handleBackPressed((RepaymentTrialActivity) this.target, (androidx.activity.OnBackPressedCallback) value);
        }
    }
}
