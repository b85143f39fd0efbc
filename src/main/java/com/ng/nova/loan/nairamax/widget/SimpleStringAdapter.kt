/*
 * Shows a list of plain strings, one item_simple_string row each, and reports a tapped string to
 * the listener given in the constructor. Binding passes the row's TextView together with a mode-0
 * ClickHandler carrying the item, and that handler calls listener with the item.
 */
package com.ng.nova.loan.nairamax.widget

import com.chad.library.adapter4.BaseQuickAdapter
import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.bumptech.glide.CommonUtils
import com.ng.nova.loan.nairamax.R
import viewholder.BaseViewHolder

class SimpleStringAdapter(
    val listener: (String) -> Unit,
) : BaseQuickAdapter<String, BaseViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolder {
        return BaseViewHolder(parent, R.layout.item_simple_string)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        item: String?,
    ) {
        holder.setText(R.id.simple_tv, item)

        // 只对 TextView 绑定点击事件
        CommonUtils.t(holder.getView<TextView>(R.id.simple_tv), ClickHandler(this, 0, item))
    }
}
