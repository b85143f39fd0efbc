/*
 * Sends PersonalInformationActivity tracking events through one of two static report methods: the
 * field report for ordinal 0 and the email report for every other ordinal.
 */
package com.ng.nova.loan.nairamax.ui;

import com.ng.nova.loan.nairamax.report.Action;
import com.ng.nova.loan.nairamax.report.Page;

import callback.ActionReporter;

public final class PersonalInformationReporter implements ActionReporter {
    /** 按序号选择要转发的回调 */
    public final int ordinal;
    public final PersonalInformationActivity activity;

    public PersonalInformationReporter(PersonalInformationActivity activity, int ordinal) {
        this.ordinal = ordinal;
        this.activity = activity;
    }

    @Override
    public final kotlin.Unit b(Object element, Action action, Object page, String extra) {
        int ordinal = this.ordinal;
        // Element and page are cast before the switch, so both branches require a String and a
        // Page, while extra passes through unchanged.
        String elementName = (String) element;
        Page currentPage = (Page) page;
        switch (ordinal) {
            case 0:
                return PersonalInformationActivity.reportFieldTracking(activity, elementName, action, currentPage, extra);
            default:
                return PersonalInformationActivity.reportEmailTracking(activity, elementName, action, currentPage, extra);
        }
    }
}
