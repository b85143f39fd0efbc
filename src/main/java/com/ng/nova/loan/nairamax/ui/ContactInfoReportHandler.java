/*
 * Routes a four-argument report callback to one of four static ContactInformationActivity report
 * handlers chosen by kind. It prepends the stored activity, casts the first argument to String and
 * the third to Page, and returns whatever the handler produces.
 */
package com.ng.nova.loan.nairamax.ui;

import com.ng.nova.loan.nairamax.report.Action;
import com.ng.nova.loan.nairamax.report.Page;

import callback.ActionReporter;

public final class ContactInfoReportHandler implements ActionReporter {
    // Selects which ContactInformationActivity report handler this instance forwards to.
    public final int kind;
    public final ContactInformationActivity activity;

    public ContactInfoReportHandler(int i, ContactInformationActivity contactInformationActivity) {
        this.kind = i;
        this.activity = contactInformationActivity;
    }

    /**
     * An argument that is not of the cast type throws ClassCastException before any handler runs.
     */
    @Override
    public final kotlin.Unit b(Object obj, Action action, Object obj2, String str) {
        int i = this.kind;
        if (i == 0) {
            return ContactInformationActivity.reportContact1NameAction(this.activity, (String) obj, action, (Page) obj2, str);
        }
        if (i == 1) {
            return ContactInformationActivity.reportContact1PhoneAction(this.activity, (String) obj, action, (Page) obj2, str);
        }
        // Kind 2 reaches reportContact2NameAction below; kind 3 or any other unmatched value calls
        // reportContact2PhoneAction.
        if (i != 2) {
            return ContactInformationActivity.reportContact2PhoneAction(this.activity, (String) obj, action, (Page) obj2, str);
        }
        return ContactInformationActivity.reportContact2NameAction(this.activity, (String) obj, action, (Page) obj2, str);
    }
}
