/*
 * Lazily supplies one part of BottomBankListPop chosen by the construction index: the title, list
 * or close icon, or the bank adapter. Each instance is called as a no-argument function returning
 * Object, which the caller casts.
 */
package com.ng.nova.loan.nairamax.widget;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ng.nova.loan.nairamax.R;

import functions.NoArgFunction;

public final class BottomBankListPopViewProvider implements NoArgFunction {
    public final int index;
    public final BottomBankListPop pop;

    public BottomBankListPopViewProvider(BottomBankListPop bottomBankListPop, int index) {
        this.index = index;
        this.pop = bottomBankListPop;
    }

    @Override
    public final Object invoke() {
        BankListAdapter bankListAdapter;
        int i = this.index;
        BottomBankListPop bottomBankListPop = this.pop;
        switch (i) {
            case 0:
                int i2 = BottomBankListPop.INITIAL_VALUE;
                return (TextView) bottomBankListPop.findViewById(R.id.title_tv);
            case 1:
                int i3 = BottomBankListPop.INITIAL_VALUE;
                return (RecyclerView) bottomBankListPop.findViewById(R.id.pop_rv);
            case 2:
                int i4 = BottomBankListPop.INITIAL_VALUE;
                return (ImageView) bottomBankListPop.findViewById(R.id.close_iv);
            // Index 3 and above, and negatives, build a new BankListAdapter on every call. It is
            // filled from the popup's bankList, with an item-click listener built from 4 and the
            // popup.
            default:
                int i5 = BottomBankListPop.INITIAL_VALUE;
                bankListAdapter = new BankListAdapter();
                bankListAdapter.submitList(bottomBankListPop.bankList);
                bankListAdapter.setOnItemClickListener(new com.google.gson.internal.PopItemClickListener(4, bottomBankListPop));
                break;
        }
        // Only the default case reaches this line. The view lookups return directly.
        return bankListAdapter;
    }
}
