/*
 * Dispatches single-argument events on ProductMultiActivity, either a chosen bank record or clicks
 * on the submit, agreement and add-bank controls, selected by the ordinal.
 */
package com.ng.nova.loan.nairamax.ui;

import android.view.View;

import com.ng.nova.loan.nairamax.bean.BankDataBean;

public final class ProductMultiClickFunction implements kotlin.jvm.functions.Function1 {
    /** 按序号选择要转发的回调 */
    public final int ordinal;
    public final ProductMultiActivity activity;

    public ProductMultiClickFunction(ProductMultiActivity activity, int ordinal) {
        this.ordinal = ordinal;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object argument) {
        // Ordinal 0 casts the argument to BankDataBean and the others cast it to View, so the
        // caller must match the argument type to the ordinal.
        switch (ordinal) {
            case 0:
                return ProductMultiActivity.onBankSelected(activity, (BankDataBean) argument);
            case 1:
                return ProductMultiActivity.onSubmitClick(activity, (View) argument);
            case 2:
                return ProductMultiActivity.onAgreementClick(activity, (View) argument);
            default:
                return ProductMultiActivity.onAddBankClick(activity, (View) argument);
        }
    }
}
