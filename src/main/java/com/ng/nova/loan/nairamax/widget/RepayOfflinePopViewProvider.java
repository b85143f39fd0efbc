/*
 * Lazily looks up one RepayOfflinePop view chosen by the construction index: the title, close
 * icon, amount, bank name or account name. The result is returned as Object for the caller to
 * cast.
 */
package com.ng.nova.loan.nairamax.widget;

import android.widget.ImageView;
import android.widget.TextView;

import com.ng.nova.loan.nairamax.R;

import functions.NoArgFunction;

public final class RepayOfflinePopViewProvider implements NoArgFunction {
    public final int index;
    public final RepayOfflinePop pop;

    public RepayOfflinePopViewProvider(RepayOfflinePop repayOfflinePop, int index) {
        this.index = index;
        this.pop = repayOfflinePop;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        RepayOfflinePop repayOfflinePop = this.pop;
        switch (i) {
            case 0:
                int i2 = RepayOfflinePop.DEFAULT_FLAGS;
                return (TextView) repayOfflinePop.findViewById(R.id.title_tv);
            case 1:
                int i3 = RepayOfflinePop.DEFAULT_FLAGS;
                return (ImageView) repayOfflinePop.findViewById(R.id.close_iv);
            case 2:
                int i4 = RepayOfflinePop.DEFAULT_FLAGS;
                return (TextView) repayOfflinePop.findViewById(R.id.tv_amount);
            case 3:
                int i5 = RepayOfflinePop.DEFAULT_FLAGS;
                return (TextView) repayOfflinePop.findViewById(R.id.tv_bank_name);
            case 4:
                int i6 = RepayOfflinePop.DEFAULT_FLAGS;
                return (TextView) repayOfflinePop.findViewById(R.id.tv_account_name);
            // Index 5 and above, and any negative index, return the account number view.
            default:
                int i7 = RepayOfflinePop.DEFAULT_FLAGS;
                return (TextView) repayOfflinePop.findViewById(R.id.tv_account_no);
        }
    }
}
