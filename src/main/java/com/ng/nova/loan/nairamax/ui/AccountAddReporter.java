/*
 * Dispatches tracking reports for AccountAddActivity's account number, first name, last name and
 * account name fields, with the ordinal choosing the report method and the arguments passed
 * through to it.
 */
package com.ng.nova.loan.nairamax.ui;

import com.ng.nova.loan.nairamax.report.Action;
import com.ng.nova.loan.nairamax.report.Page;

import kotlin.jvm.functions.Function4;

public final class AccountAddReporter implements Function4 {
    /** 按序号选择要转发的回调 */
    public final int ordinal;
    public final AccountAddActivity activity;

    public AccountAddReporter(AccountAddActivity activity, int ordinal) {
        this.ordinal = ordinal;
        this.activity = activity;
    }

    public final Object report(Object element, Action action, Object page, String extra) {
        int ordinal = this.ordinal;
        // Both casts happen before branching, so a wrong element or page type fails for every
        // ordinal.
        String elementName = (String) element;
        Page currentPage = (Page) page;
        switch (ordinal) {
            case 0:
                return AccountAddActivity.reportAccountNumberTrack(activity, elementName, action, currentPage, extra);
            case 1:
                return AccountAddActivity.reportFirstNameTrack(activity, elementName, action, currentPage, extra);
            case 2:
                return AccountAddActivity.reportLastNameTrack(activity, elementName, action, currentPage, extra);
            // Ordinal 3 and any value outside 0 to 2 report the account name.
            default:
                return AccountAddActivity.reportAccountNameTrack(activity, elementName, action, currentPage, extra);
        }
    }

    /** As SmartEditText's tracking reporter, a (field, action, page, extra) -> Unit function. */
    @Override
    public final Object invoke(Object element, Object action, Object page, Object extra) {
        return report(element, (Action) action, page, (String) extra);
    }
}
