/*
 * Forwards a two-argument callback to one of four static WorkInformationActivity handlers chosen
 * by kind, with the stored activity first, and returns the handler's result. Kinds 0 to 2 take a
 * SmartEditText and a String.
 */
package com.ng.nova.loan.nairamax.ui;

import com.ng.nova.loan.nairamax.bean.AreaInfoBean;
import com.ng.nova.loan.nairamax.widget.SmartEditText;

import kotlin.jvm.functions.Function2;

public final class WorkInfoBinaryHandler implements Function2 {
    // Selects which WorkInformationActivity handler this instance forwards to.
    public final int kind;
    public final WorkInformationActivity activity;

    public WorkInfoBinaryHandler(WorkInformationActivity workInformationActivity, int i) {
        this.kind = i;
        this.activity = workInformationActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        if (i == 0) {
            return WorkInformationActivity.onMonthlySalaryInput(this.activity, (SmartEditText) obj, (String) obj2);
        }
        if (i == 1) {
            return WorkInformationActivity.onCompanyNameInput(this.activity, (SmartEditText) obj, (String) obj2);
        }
        // Any kind other than 0, 1 or 2, for example 3, treats both arguments as AreaInfoBean and
        // calls onAreaSelected.
        if (i != 2) {
            return WorkInformationActivity.onAreaSelected(this.activity, (AreaInfoBean) obj, (AreaInfoBean) obj2);
        }
        return WorkInformationActivity.onAddressDetailInput(this.activity, (SmartEditText) obj, (String) obj2);
    }
}
