/*
 * Forwards ProductMultiActivity's add-bank-card result and its loan-agreement request, made of an
 * index and a PDF path, to static handlers on that activity, with no ordinal involved.
 */
package com.ng.nova.loan.nairamax.ui;

import com.lxj.xpopup.interfaces.OnSelectListener;

public final class ProductMultiCallback implements OnSelectListener, androidx.activity.result.ActivityResultCallback {

    public final ProductMultiActivity activity;

    public ProductMultiCallback(ProductMultiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object data) {
        ProductMultiActivity.onAddBankCardResult(activity, (androidx.activity.result.ActivityResult) data);
    }

    @Override
    public void onSelect(int index, String pdfPath) {
        ProductMultiActivity.openLoanAgreement(activity, index, pdfPath);
    }
}
