/*
 * Routes tracking reports for WorkInformationActivity fields to the static report method chosen by
 * the stored ordinal, passing the activity and the report arguments straight through.
 */
package com.ng.nova.loan.nairamax.ui;

import com.ng.nova.loan.nairamax.report.Action;
import com.ng.nova.loan.nairamax.report.Page;

import callback.ActionReporter;

public final class WorkInformationReporter implements ActionReporter {
    /** 按序号选择要转发的回调 */
    public final int ordinal;
    public final WorkInformationActivity activity;

    public WorkInformationReporter(WorkInformationActivity activity, int ordinal) {
        this.ordinal = ordinal;
        this.activity = activity;
    }

    @Override
    public final kotlin.Unit b(Object element, Action action, Object page, String extra) {
        int ordinal = this.ordinal;
        // These casts run before the switch, so every ordinal requires a String element and a
        // Page; any other type throws ClassCastException.
        String elementName = (String) element;
        Page currentPage = (Page) page;
        switch (ordinal) {
            case 0:
                return WorkInformationActivity.reportAddressDetailTrack(activity, elementName, action, currentPage, extra);
            case 1:
                return WorkInformationActivity.reportCompanyNameTrack(activity, elementName, action, currentPage, extra);
            // Ordinal 2 and every value other than 0 or 1 reach the company phone report.
            default:
                return WorkInformationActivity.reportCompanyPhoneTrack(activity, elementName, action, currentPage, extra);
        }
    }
}
