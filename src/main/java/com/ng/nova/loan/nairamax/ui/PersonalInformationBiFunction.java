/*
 * Handles two-argument events from PersonalInformationActivity: a state and city pair from area
 * selection, text changes on the email and address fields, and email focus changes. The ordinal
 * picks both the handler and how the two Object arguments are cast.
 */
package com.ng.nova.loan.nairamax.ui;

import com.ng.nova.loan.nairamax.bean.AreaInfoBean;
import com.ng.nova.loan.nairamax.widget.SmartEditText;

public final class PersonalInformationBiFunction implements kotlin.jvm.functions.Function2 {
    /** 按序号选择要转发的回调 */
    public final int ordinal;
    public final PersonalInformationActivity activity;

    public PersonalInformationBiFunction(PersonalInformationActivity activity, int ordinal) {
        this.ordinal = ordinal;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (ordinal) {
            case 0:
                {
                    // Ordinal 0 expects two AreaInfoBean values, with the first passed as state
                    // and the second as city.
                    AreaInfoBean state = (AreaInfoBean) first;
                    AreaInfoBean city = (AreaInfoBean) second;
                    return PersonalInformationActivity.onAreaSelected(activity, state, city);
                }
            case 1:
                {
                    SmartEditText editText = (SmartEditText) first;
                    String text = (String) second;
                    return PersonalInformationActivity.onEmailTextChanged(activity, editText, text);
                }
            case 2:
                {
                    SmartEditText editText = (SmartEditText) first;
                    String text = (String) second;
                    return PersonalInformationActivity.onAddressTextChanged(activity, editText, text);
                }
            default:
                {
                    SmartEditText editText = (SmartEditText) first;
                    // Ordinal 3 and any unlisted value treat the second argument as a Boolean
                    // focus flag; unboxing a null here throws NullPointerException.
                    boolean hasFocus = (Boolean) second;
                    return PersonalInformationActivity.onEmailFocusChanged(activity, editText, hasFocus);
                }
        }
    }
}
