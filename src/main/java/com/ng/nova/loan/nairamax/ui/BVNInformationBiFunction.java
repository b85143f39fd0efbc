/*
 * Forwards edits on BVNInformationActivity's first, middle and last name and BVN fields, each a
 * SmartEditText with its new text, to the update method chosen by the ordinal.
 */
package com.ng.nova.loan.nairamax.ui;

import com.ng.nova.loan.nairamax.widget.SmartEditText;

public final class BVNInformationBiFunction implements kotlin.jvm.functions.Function2 {
    /** 按序号选择要转发的回调 */
    public final int ordinal;
    public final BVNInformationActivity activity;

    public BVNInformationBiFunction(BVNInformationActivity activity, int ordinal) {
        this.ordinal = ordinal;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int ordinal = this.ordinal;
        // Casting before the switch means every ordinal requires a SmartEditText and a String.
        SmartEditText editText = (SmartEditText) first;
        String text = (String) second;
        switch (ordinal) {
            case 0:
                return BVNInformationActivity.updateFirstName(activity, editText, text);
            case 1:
                return BVNInformationActivity.updateMiddleName(activity, editText, text);
            case 2:
                return BVNInformationActivity.updateLastName(activity, editText, text);
            // Ordinal 3 and any unlisted value update the BVN.
            default:
                return BVNInformationActivity.updateBvn(activity, editText, text);
        }
    }
}
