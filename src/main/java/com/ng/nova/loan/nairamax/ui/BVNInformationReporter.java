/*
 * Reports tracking for BVNInformationActivity's name and BVN fields through the static method
 * picked by the ordinal, forwarding element, action, page and extra after casting.
 */
package com.ng.nova.loan.nairamax.ui;

import com.ng.nova.loan.nairamax.report.Action;
import com.ng.nova.loan.nairamax.report.Page;

import callback.ActionReporter;

public final class BVNInformationReporter implements ActionReporter {
    /** 按序号选择要转发的回调 */
    public final int ordinal;
    public final BVNInformationActivity activity;

    public BVNInformationReporter(BVNInformationActivity activity, int ordinal) {
        this.ordinal = ordinal;
        this.activity = activity;
    }

    @Override
    public final kotlin.Unit b(Object element, Action action, Object page, String extra) {
        int ordinal = this.ordinal;
        String elementName = (String) element;
        Page currentPage = (Page) page;
        // Here 0 reports last name, 1 first name, 2 middle name and anything else the BVN; this
        // differs from BVNInformationBiFunction, where 0 is first name, so the ordinals are not
        // interchangeable.
        switch (ordinal) {
            case 0:
                return BVNInformationActivity.reportLastNameTracking(activity, elementName, action, currentPage, extra);
            case 1:
                return BVNInformationActivity.reportFirstNameTracking(activity, elementName, action, currentPage, extra);
            case 2:
                return BVNInformationActivity.reportMiddleNameTracking(activity, elementName, action, currentPage, extra);
            default:
                return BVNInformationActivity.reportBvnTracking(activity, elementName, action, currentPage, extra);
        }
    }
}
