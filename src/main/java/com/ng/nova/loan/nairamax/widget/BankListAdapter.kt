package com.ng.nova.loan.nairamax.widget

import app.util.StringDecoder

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.bean.BankDataBean
import u2.k_2
import y2.a_2

class BankListAdapter : k_2() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = a_2(parent, R.layout.item_bank_pop)
        return viewHolder
    }



    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        val viewHolder = holder as a_2
        val data = item as BankDataBean? ?: return
        viewHolder.c(R.id.item_bank_name, data.cardNo)
        viewHolder.c(R.id.item_bank_number, data.bankName)
        viewHolder.e(R.id.item_bank_select, data.isDef == StringDecoder.a("", ""))
        viewHolder.a(R.id.item_root).setBackgroundResource(if (data.isDef == StringDecoder.a("", "")) R.drawable.bg_pop_item_select else R.drawable.bg_pop_item_normal)
    }
}
