/*
 * InputFilter that lets CancelAccountActivity or LoginPhoneActivity filter typed text. The
 * platform contract applies: returning null keeps the source as typed, and any other CharSequence
 * replaces the range from start to end.
 */
package com.ng.nova.loan.nairamax.ui;

// Routes input filtering to the owning activity by selector.
public final class InputFilterRouter implements android.text.InputFilter {
    public final int selector;
    public final com.ng.nova.loan.nairamax.base.BaseActivity activity;

    public InputFilterRouter(com.ng.nova.loan.nairamax.base.BaseActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final java.lang.CharSequence filter(java.lang.CharSequence source, int start, int end, android.text.Spanned dest, int dstart, int dend) {
        // Selector 0 is the OTP filter, and all other values use the digit filter on a
        // LoginPhoneActivity.
        switch (selector) {
            case 0:
                return CancelAccountActivity.filterOtpInput((CancelAccountActivity) this.activity, source, start, end, dest, dstart, dend);
            default:
                return LoginPhoneActivity.filterDigitsInput((LoginPhoneActivity) this.activity, source, start, end, dest, dstart, dend);
        }
    }
}
