/*
 * Shows bank cards in item_bank_pop rows, starting from an empty list unless items are given. Each
 * BankDataBean item gets its bank name and card number. The row whose isDef equals a decoded
 * marker gets the visible select icon and the selected background, and every other row gets the
 * normal background.
 */
package com.ng.nova.loan.nairamax.widget

import app.util.StringDecoder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.bean.BankDataBean
import com.chad.library.adapter4.BaseQuickAdapter
import viewholder.BaseViewHolder

class BankListAdapter @JvmOverloads constructor(items: List<Any> = emptyList()) : BaseQuickAdapter<Any, RecyclerView.ViewHolder>(items) {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = BaseViewHolder(parent, R.layout.item_bank_pop)
        return viewHolder
    }



    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        val viewHolder = holder as BaseViewHolder
        // A null item ends binding early; an item of any other type throws ClassCastException.
        val data = item as BankDataBean? ?: return
        viewHolder.setText(R.id.item_bank_name, data.bankName)
        viewHolder.setText(R.id.item_bank_number, data.cardNo)
        viewHolder.setVisible(R.id.item_bank_select, data.isDef == StringDecoder.a("", ""))
        viewHolder.getView<View>(R.id.item_root).setBackgroundResource(if (data.isDef == StringDecoder.a("", "")) R.drawable.bg_pop_item_select else R.drawable.bg_pop_item_normal)
    }
}
