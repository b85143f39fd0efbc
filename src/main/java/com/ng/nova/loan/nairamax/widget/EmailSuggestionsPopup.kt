/*
 * A LinearLayout that inflates its own list layout into itself and shows string suggestions in a
 * RecyclerView, forwarding the chosen string to onItemClick.
 */
package com.ng.nova.loan.nairamax.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.ng.nova.loan.nairamax.R

class EmailSuggestionsPopup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val recyclerView: RecyclerView = LayoutInflater.from(context).inflate(R.layout.email_pop_view, this, true).findViewById(R.id.recyclerView)
    /**
     * The lambda reads onItemClick when it is called, so a handler set after construction,
     * directly or via setItemClick, is still used.
     */
    val mAdapter: SimpleStringAdapter = SimpleStringAdapter { data -> onItemClick?.invoke(data) }
    var onItemClick: ((String) -> Unit)? = null

    companion object {
        const val DEFAULT_FLAG = 0
    }

    fun setItemClick(value: (String) -> Unit) {
        this.onItemClick = value
    }

    init {
        recyclerView.apply {
            // With the item animator removed, list changes appear without change animations.
            itemAnimator = null
            adapter = mAdapter
        }
    }
}
