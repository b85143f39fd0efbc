/*
 * Binds a RecyclerView list of area entries, inflating item_address_area for each row and showing
 * the entry's areaName. The selected entry gets a tinted background and the main text colour,
 * while the others stay white with grey text.
 */
package com.ng.nova.loan.nairamax.widget

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.bean.AreaInfoBean
import com.chad.library.adapter4.BaseQuickAdapter
import viewholder.BaseViewHolder

class AreaInfoAdapter : BaseQuickAdapter<Any, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BaseViewHolder(parent, R.layout.item_address_area)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        // Items are cast to AreaInfoBean?, so a null item shows empty text with the unselected
        // styling, and an item of any other type throws ClassCastException.
        val info = (item as AreaInfoBean?)
        holder as BaseViewHolder
        holder.setText(R.id.area_name_tv, info?.areaName ?: "")

        holder.getView<android.view.View>(R.id.area_name_tv)
            .setBackgroundResource(if (info?.isSelect == true) R.color.color_EBEFFF else R.color.white)
        holder.setTextColorRes(
            R.id.area_name_tv,
            if (info?.isSelect == true) R.color.main_color else R.color.color_99242529
        )
    }
}
