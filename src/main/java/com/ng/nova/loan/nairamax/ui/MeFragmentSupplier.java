/*
 * Runs one of two MeFragment actions with no argument. Kind 0 calls onLogoutCancelClick, and every other
 * kind, such as 1 or -3, calls onLogoutConfirmClick; the handler's result is returned as is.
 */
package com.ng.nova.loan.nairamax.ui;

import functions.NoArgFunction;

public final class MeFragmentSupplier implements NoArgFunction {
    // Selects which MeFragment action this instance forwards to.
    public final int kind;
    public final MeFragment fragment;

    public MeFragmentSupplier(MeFragment meFragment, int i) {
        this.kind = i;
        this.fragment = meFragment;
    }

    @Override
    public final Object invoke() {
        if (this.kind != 0) {
            return MeFragment.onLogoutConfirmClick(this.fragment);
        }
        return MeFragment.onLogoutCancelClick(this.fragment);
    }
}
