/*
 * Supplies the top-padding step for thirteen activities through one no-argument invoke(): the
 * ordinal given at construction selects which activity class's static applyTopPadding receives the
 * stored activity, and that result is returned.
 */
package com.ng.nova.loan.nairamax.ui;

import com.ng.nova.loan.nairamax.base.BaseActivity;

public final class TopPaddingSupplier implements kotlin.jvm.functions.Function0 {
    /** 按序号选择要转发的回调 */
    public final int ordinal;
    /**
     * Held as BaseActivity so one type serves all screens; the constructor does not check it, so
     * the caller must pair each ordinal with the matching subclass.
     */
    public final BaseActivity activity;

    public TopPaddingSupplier(BaseActivity activity, int ordinal) {
        this.ordinal = ordinal;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Each case downcasts to its own class, so a mismatch such as ordinal 3 with a
        // CouponActivity fails with ClassCastException only when invoke() runs, not at
        // construction.
        switch (ordinal) {
            case 0:
                return AboutUsActivity.applyTopPadding((AboutUsActivity) activity);
            case 1:
                return AccountAddActivity.applyTopPadding((AccountAddActivity) activity);
            case 2:
                return AccountListActivity.applyTopPadding((AccountListActivity) activity);
            case 3:
                return AgreementActivity.applyTopPadding((AgreementActivity) activity);
            case 4:
                return ApplyResultActivity.applyTopPadding((ApplyResultActivity) activity);
            case 5:
                return BankSelectActivity.applyTopPadding((BankSelectActivity) activity);
            case 6:
                return CouponActivity.applyTopPadding((CouponActivity) activity);
            case 7:
                return FeedbackDetailActivity.applyTopPadding((FeedbackDetailActivity) activity);
            case 8:
                return FeedbackOthersActivity.applyTopPadding((FeedbackOthersActivity) activity);
            case 9:
                return MainActivity.applyTopPadding((MainActivity) activity);
            case 10:
                return OrderHistoryActivity.applyTopPadding((OrderHistoryActivity) activity);
            case 11:
                return ProductStatusActivity.applyTopPadding((ProductStatusActivity) activity);
            // Ordinal 12 and any value outside 0 to 11 land here, so an unexpected ordinal still
            // requires a RepaymentTrialActivity.
            default:
                return RepaymentTrialActivity.applyTopPadding((RepaymentTrialActivity) activity);
        }
    }
}
