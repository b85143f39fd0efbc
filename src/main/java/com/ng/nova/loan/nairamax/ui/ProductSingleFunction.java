/*
 * Routes one-argument calls to ProductSingleActivity. Four click handlers take the argument as a
 * View, and the remaining path takes it as a chosen BankDataBean. The selector set at construction
 * decides which, and the handler's return value is passed back.
 */
package com.ng.nova.loan.nairamax.ui;

// Dispatches view clicks and bank selection to ProductSingleActivity by selector.
public final class ProductSingleFunction implements kotlin.jvm.functions.Function1 {
    public final int selector;
    public final ProductSingleActivity activity;

    public ProductSingleFunction(ProductSingleActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        // Selectors 0 to 3 are view clicks. Any other value, negatives included, is treated as a
        // bank selection, so the argument must then be a BankDataBean.
        switch (selector) {
            case 0:
                return ProductSingleActivity.onRepaymentTrialClicked(this.activity, (android.view.View) value);
            case 1:
                return ProductSingleActivity.onAgreementClicked(this.activity, (android.view.View) value);
            case 2:
                return ProductSingleActivity.onWithdrawalClicked(this.activity, (android.view.View) value);
            case 3:
                return ProductSingleActivity.onSubmitClicked(this.activity, (android.view.View) value);
            default:
                return ProductSingleActivity.onBankSelected(this.activity, (com.ng.nova.loan.nairamax.bean.BankDataBean) value);
        }
    }
}
