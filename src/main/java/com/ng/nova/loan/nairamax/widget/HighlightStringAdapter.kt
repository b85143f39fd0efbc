/*
 * Lists strings in item_simple_string rows. When underlined is true, each row's text is also drawn
 * in main_color with an underline. The secondary constructor passes selectedValue as content and
 * showTextLine as underlined, then submits dataList.
 */
package com.ng.nova.loan.nairamax.widget

import android.content.Context
import android.graphics.Paint
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ng.nova.loan.nairamax.R
import com.chad.library.adapter4.BaseQuickAdapter
import viewholder.BaseViewHolder

class HighlightStringAdapter(
    content: String,
    private val underlined: Boolean
) : BaseQuickAdapter<Any, RecyclerView.ViewHolder>() {

    /** A list pop's adapter: [dataList] shown in [parentView], [selectedValue] the value picked before. */
    constructor(parentView: RecyclerView?, selectedValue: String, dataList: List<String>, showTextLine: Boolean) :
        this(selectedValue, showTextLine) {
        // Runs after the primary constructor, so the list is in place as soon as the adapter
        // exists.
        submitList(dataList)
    }



    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BaseViewHolder(parent, R.layout.item_simple_string)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        val viewHolder = holder as BaseViewHolder
        val textView = viewHolder.getView<TextView>(R.id.simple_tv)
        val data = item as String?
        textView.text = data
        // underlined is fixed for the adapter, so every row takes the same branch and recycled
        // rows never need their color or underline undone.
        if (!underlined) {
            return
        }
        textView.setTextColor(ContextCompat.getColor(context, R.color.main_color))
        // OR adds the underline flag while keeping the paint's other flags.
        textView.paintFlags = textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

}
