/*
 * Gives WorkInformationActivity's dialog factories and its employment-status dismiss handler one
 * shared no-argument form, with the ordinal picking which one invoke() calls.
 */
package com.ng.nova.loan.nairamax.ui;

public final class WorkInformationSupplier implements functions.NoArgFunction {
    /** 按序号选择要转发的回调 */
    public final int ordinal;
    public final WorkInformationActivity activity;

    public WorkInformationSupplier(WorkInformationActivity activity, int ordinal) {
        this.ordinal = ordinal;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Ordinal 4 and any value outside 0 to 3 produce the work-years dialog.
        switch (ordinal) {
            case 0:
                return WorkInformationActivity.onEmploymentStatusDismiss(activity);
            case 1:
                return WorkInformationActivity.createIndustryDialog(activity);
            case 2:
                return WorkInformationActivity.createIncomeDialog(activity);
            case 3:
                return WorkInformationActivity.createPayDayDialog(activity);
            default:
                return WorkInformationActivity.createWorkYearsDialog(activity);
        }
    }
}
