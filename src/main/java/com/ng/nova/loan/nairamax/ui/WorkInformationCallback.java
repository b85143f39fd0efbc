/*
 * Bridges two WorkInformationActivity events, a soft-input change index and an employment-status
 * selection; there is no ordinal, so each override always calls the same static method.
 */
package com.ng.nova.loan.nairamax.ui;

import com.lxj.xpopup.interfaces.OnSelectListener;

public final class WorkInformationCallback implements OnSelectListener {

    public final WorkInformationActivity activity;

    public WorkInformationCallback(WorkInformationActivity activity) {
        this.activity = activity;
    }

    public void onKeyboardHeightChanged(int height) {
        WorkInformationActivity.onSoftInputChanged(activity, height);
    }

    @Override
    public void onSelect(int index, String text) {
        WorkInformationActivity.onEmploymentStatusSelected(activity, index, text);
    }
}
