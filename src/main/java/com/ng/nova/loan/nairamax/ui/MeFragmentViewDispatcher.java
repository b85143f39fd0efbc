/*
 * Forwards a one-argument callback to one of ten static MeFragment handlers, chosen by the kind
 * fixed at construction. It passes the stored fragment first and the argument cast to the
 * handler's type, and returns the handler's result unchanged.
 */
package com.ng.nova.loan.nairamax.ui;

import android.view.View;

import functions.OneArgFunction;

public final class MeFragmentViewDispatcher implements OneArgFunction {
    // Selects which MeFragment handler this instance forwards to.
    public final int kind;
    public final MeFragment fragment;

    /**
     * Both fields are final, so one instance always routes to the same handler for its whole life.
     */
    public MeFragmentViewDispatcher(MeFragment meFragment, int i) {
        this.kind = i;
        this.fragment = meFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return MeFragment.onOrderEntryClick(this.fragment, (View) obj);
            // Only kind 1 expects a String; every other kind casts to View, so an argument of the
            // wrong class throws ClassCastException.
            case 1:
                return MeFragment.onShareChannelClick(this.fragment, (String) obj);
            case 2:
                return MeFragment.onCouponEntryClick(this.fragment, (View) obj);
            case 3:
                return MeFragment.onBankAccountEntryClick(this.fragment, (View) obj);
            case 4:
                return MeFragment.onNotificationEntryClick(this.fragment, (View) obj);
            case 5:
                return MeFragment.onAgreementEntryClick(this.fragment, (View) obj);
            case 6:
                return MeFragment.onAboutUsEntryClick(this.fragment, (View) obj);
            case 7:
                return MeFragment.onShareEntryClick(this.fragment, (View) obj);
            case 8:
                return MeFragment.onSignOutEntryClick(this.fragment, (View) obj);
            case 9:
                return MeFragment.onMoreEntryClick(this.fragment, (View) obj);
            // Every kind outside 0 to 9, for example 10 or -1, lands here and calls
            // onCustomerServiceClick.
            default:
                return MeFragment.onCustomerServiceClick(this.fragment, (View) obj);
        }
    }
}
