/*
 * Binds a target and a list item so a click callback that receives only the View still reaches its
 * handler with the item it was created for. The selector picks among the bank header list, the
 * frequent-bank list and HomeFragment's multi-product entry.
 */
package com.ng.nova.loan.nairamax.ui;

// Dispatches item clicks carrying a bound item to the target by selector.
public final class BoundItemClickFunction implements functions.OneArgFunction {
    public final int selector;
    public final Object target;
    /**
     * Cast to SupportBankDataBean for selectors 0 and 1; passed on uncast to HomeFragment
     * otherwise.
     */
    public final Object item;

    public BoundItemClickFunction(Object target, int selector, Object item) {
        this.selector = selector;
        this.target = target;
        this.item = item;
    }

    @Override
    public final Object invoke(Object value) {
        // Unlisted selectors reach HomeFragment, so the target must then be a HomeFragment or the
        // cast throws ClassCastException.
        switch (selector) {
            case 0:
                return BankSelectActivity.UnifiedBankAdapter.onHeaderBankItemClicked((BankSelectActivity.UnifiedBankAdapter) this.target, (com.ng.nova.loan.nairamax.bean.SupportBankDataBean) this.item, (android.view.View) value);
            case 1:
                return BankSelectActivity.UnifiedBankAdapter.BankListAdapter.onFrequentBankClicked((BankSelectActivity.UnifiedBankAdapter.BankListAdapter) this.target, (com.ng.nova.loan.nairamax.bean.SupportBankDataBean) this.item, (android.view.View) value);
            default:
                return HomeFragment.onMultiProductClicked((HomeFragment) this.target, this.item, (android.view.View) value);
        }
    }
}
