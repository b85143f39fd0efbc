/*
 * Passes AccountAddActivity's bank-selection result and a focus-clearing index to its static
 * handlers; there is no ordinal, so each method has a single target.
 */
package com.ng.nova.loan.nairamax.ui;

public final class AccountAddCallback implements t1.c_2, c.b_2 {

    public final AccountAddActivity activity;

    public AccountAddCallback(AccountAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object result) {
        AccountAddActivity.onBankSelectResult(activity, (c.a_2) result);
    }

    @Override
    public void b(int index) {
        AccountAddActivity.clearFocusOnIdle(activity, index);
    }
}
