/*
 * Receives a year, month and day triple from a date selection and forwards it to the method picked
 * by the ordinal: birth or residence date on PersonalInformationActivity, or work start date on
 * WorkInformationActivity.
 */
package com.ng.nova.loan.nairamax.ui;

import com.ng.nova.loan.nairamax.base.BaseActivity;

public final class DatePickedFunction implements kotlin.jvm.functions.Function3 {
    /** 按序号选择要转发的回调 */
    public final int ordinal;
    public final BaseActivity activity;

    public DatePickedFunction(BaseActivity activity, int ordinal) {
        this.ordinal = ordinal;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object year, Object month, Object day) {
        // Each value is unboxed from Integer, so a null or non-Integer argument fails here, and
        // the stored activity must match the branch's class.
        switch (ordinal) {
            case 0:
                return PersonalInformationActivity.onBirthDateSelected((PersonalInformationActivity) activity,
                        (Integer) year, (Integer) month, (Integer) day);
            case 1:
                return PersonalInformationActivity.onResidenceDateSelected((PersonalInformationActivity) activity,
                        (Integer) year, (Integer) month, (Integer) day);
            default:
                return WorkInformationActivity.onWorkStartDateSelected((WorkInformationActivity) activity,
                        (Integer) year, (Integer) month, (Integer) day);
        }
    }
}
