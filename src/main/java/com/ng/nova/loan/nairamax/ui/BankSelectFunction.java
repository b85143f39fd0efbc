/*
 * Forwards a single argument to one of two BankSelectActivity handlers, first casting it to the
 * type that handler expects.
 */
package com.ng.nova.loan.nairamax.ui;

// Dispatches bank selection and back handling to BankSelectActivity by selector.
public final class BankSelectFunction implements kotlin.jvm.functions.Function1 {
    public final int selector;
    public final BankSelectActivity activity;

    public BankSelectFunction(BankSelectActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        // Selector 0 expects a SupportBankDataBean and any other selector an
        // OnBackPressedCallback. Passing the wrong kind for the selector throws ClassCastException
        // before the handler runs.
        switch (selector) {
            case 0:
                return BankSelectActivity.onBankSelected(this.activity, (com.ng.nova.loan.nairamax.bean.SupportBankDataBean) value);
            default:
                return BankSelectActivity.onBackPressedCallback(this.activity, (androidx.activity.OnBackPressedCallback) value);
        }
    }
}
