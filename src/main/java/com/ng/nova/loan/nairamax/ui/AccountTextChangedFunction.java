/*
 * Forwards text-change events, an edited field plus its new text, to the name and account-number
 * handlers on AccountAddActivity, or in the default branch to the reason handler on
 * CancelAccountActivity.
 */
package com.ng.nova.loan.nairamax.ui;

import com.ng.nova.loan.nairamax.base.BaseActivity;
import com.ng.nova.loan.nairamax.widget.SmartEditText;

public final class AccountTextChangedFunction implements kotlin.jvm.functions.Function2 {
    /** 按序号选择要转发的回调 */
    public final int ordinal;
    /**
     * Typed as BaseActivity because two activity classes share this dispatcher; the caller must
     * supply the class the ordinal expects.
     */
    public final BaseActivity activity;

    public AccountTextChangedFunction(BaseActivity activity, int ordinal) {
        this.ordinal = ordinal;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object editText, Object text) {
        switch (ordinal) {
            case 0:
                return AccountAddActivity.onFirstNameChanged((AccountAddActivity) activity, (SmartEditText) editText, (String) text);
            case 1:
                return AccountAddActivity.onLastNameChanged((AccountAddActivity) activity, (SmartEditText) editText, (String) text);
            case 2:
                return AccountAddActivity.onAccountNumberChanged((AccountAddActivity) activity, (SmartEditText) editText, (String) text);
            case 3:
                return AccountAddActivity.onAccountNameChanged((AccountAddActivity) activity, (SmartEditText) editText, (String) text);
            // Ordinal 4 and any unlisted value cast to CancelAccountActivity, so an
            // AccountAddActivity passed with such an ordinal throws ClassCastException.
            default:
                return CancelAccountActivity.onReasonChanged((CancelAccountActivity) activity, (SmartEditText) editText, (String) text);
        }
    }
}
