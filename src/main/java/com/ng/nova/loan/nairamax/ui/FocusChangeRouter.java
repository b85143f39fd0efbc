/*
 * Focus listener that holds a BaseActivity and a selector and passes the view and its new focus
 * state to the bank search field, the cancel-account OTP field or the login phone field.
 */
package com.ng.nova.loan.nairamax.ui;

// Routes focus changes to the owning activity by selector.
public final class FocusChangeRouter implements android.view.View.OnFocusChangeListener {
    public final int selector;
    public final com.ng.nova.loan.nairamax.base.BaseActivity activity;

    public FocusChangeRouter(com.ng.nova.loan.nairamax.base.BaseActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(android.view.View view, boolean hasFocus) {
        // The activity is cast to the class the selector names, so the pair must match: 0 with
        // BankSelectActivity, 1 with CancelAccountActivity, anything else with LoginPhoneActivity.
        switch (selector) {
            case 0:
                BankSelectActivity.onSearchFocusChanged((BankSelectActivity) this.activity, view, hasFocus);
                return;
            case 1:
                CancelAccountActivity.onOtpFocusChange((CancelAccountActivity) this.activity, view, hasFocus);
                return;
            default:
                LoginPhoneActivity.onPhoneFocusChanged((LoginPhoneActivity) this.activity, view, hasFocus);
                return;
        }
    }
}
