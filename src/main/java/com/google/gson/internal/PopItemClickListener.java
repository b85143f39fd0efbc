/*
 * The app's item-click listener of its bottom list pops (set by AddressSelectViewProvider,
 * BottomBankListPopViewProvider, BottomListDataPopViewProvider and BottomListDataPop). The kind fixed at
 * construction says which pop b is: 3 the address picker, 4 the bank account list, 5 the string list.
 */
package com.google.gson.internal;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.ng.nova.loan.nairamax.bean.BankDataBean;
import com.ng.nova.loan.nairamax.widget.AddressSelectPop;
import com.ng.nova.loan.nairamax.widget.BottomBankListPop;
import com.ng.nova.loan.nairamax.widget.BottomListDataPop;

import kotlin.jvm.functions.Function1;

public final class PopItemClickListener<T> implements BaseQuickAdapter.OnItemClickListener<T> {
    public final int a;
    public final Object b;

    public PopItemClickListener(int a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void onClick(BaseQuickAdapter<T, ?> adapter, View view, int position) {
        switch (a) {
            case 3:
                ((AddressSelectPop) b).onAreaClick(position);
                break;
            case 4: {
                BottomBankListPop pop = (BottomBankListPop) b;
                Function1<BankDataBean, kotlin.Unit> listener = pop.getOnSelectListener();
                if (listener != null) {
                    listener.invoke((BankDataBean) adapter.getItem(position));
                }
                pop.dismiss();
                break;
            }
            case 5:
                ((BottomListDataPop) b).onItemClick(position);
                break;
            default:
                break;
        }
    }
}
