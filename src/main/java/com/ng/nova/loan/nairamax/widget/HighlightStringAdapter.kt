package com.ng.nova.loan.nairamax.widget

import android.content.Context
import android.graphics.Paint
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ng.nova.loan.nairamax.R
import u2.k_2
import y2.a_2

class HighlightStringAdapter(
    content: String,
    private val underlined: Boolean
) : k_2() {



    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return a_2(parent, R.layout.item_simple_string)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        val viewHolder = holder as a_2
        val textView = viewHolder.a(R.id.simple_tv) as TextView
        val data = item as String?
        textView.text = data
        if (!underlined) {
            return
        }
        textView.setTextColor(com.bumptech.glide.c_2.t(getContext(), R.color.main_color))
        textView.paintFlags = textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

}
