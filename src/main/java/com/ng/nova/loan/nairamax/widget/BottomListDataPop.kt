/*
 * A bottom sheet that shows a title over a list of strings in a HighlightStringAdapter and, on a
 * tap, hands the position and its string to an IndexedTextCallback before closing. onCreate gives
 * the adapter a PopItemClickListener built from 5 and this pop, and onItemClick delivers the
 * selection. The three setter names all store the same single listener, and the shorter
 * constructors fill in a null page and showTextLine true.
 */
package com.ng.nova.loan.nairamax.widget

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.CommonUtils
import com.google.gson.internal.PopItemClickListener
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseBottomPopupView
import com.ng.nova.loan.nairamax.report.Page
import indexedtext.IndexedTextCallback
import util.ViewUtils

class BottomListDataPop constructor(
    context: Context,
    val title: String,
    data: List<String>,
    val popTrackedPage: Page? = null,
    val showTextLine: Boolean = true
) : BaseBottomPopupView(context) {

    // The forms some screens call it in: the context named ctx, the page named page.
    constructor(ctx: Context, title: String, data: List<String>) : this(ctx, title, data, null, true)

    constructor(context: Context, title: String, data: List<String>, page: Page?) : this(context, title, data, page, true)
    val data: List<String> = data
    val defaultData: String = ""
    private var itemSelectListener: IndexedTextCallback? = null
    val titleTv: TextView? by lazy { findViewById<TextView>(R.id.item_title_tv) }
    val popRv: RecyclerView? by lazy { findViewById<RecyclerView>(R.id.bottom_rv) }
    val closeIv: ImageView? by lazy { findViewById<ImageView>(R.id.close_iv) }

    /**
     * The adapter is created on first use with popRv as its parent, which onCreate does only after
     * the view exists.
     */
    val bottomAdapter: HighlightStringAdapter by lazy {
        HighlightStringAdapter(
            parentView = popRv,
            selectedValue = defaultData,
            dataList = data,
            showTextLine = showTextLine
        )
    }

    /**
     * Only the most recent listener is kept; with none set, a tap just closes the sheet.
     */
    fun setOnItemSelectListener(listener: IndexedTextCallback) {
        itemSelectListener = listener
    }

    override fun getImplLayoutId(): Int = R.layout.pop_bottom_list_layout

    override fun getTrackedPage(): Page? = popTrackedPage

    override fun getMaxHeight(): Int = (ViewUtils.screenHeight() * 0.6).toInt()

    override fun onCreate() {
        super.onCreate()
        titleTv?.text = title
        popRv?.adapter = bottomAdapter
        bottomAdapter.setOnItemClickListener(PopItemClickListener(5, this))
        closeIv?.let {
            CommonUtils.t(it) {
                dismiss()
            }
        }
    }

    fun setItemSelectListener(listener: IndexedTextCallback) = setOnItemSelectListener(listener)

    fun setOnSelectListener(listener: IndexedTextCallback) = setOnItemSelectListener(listener)

    /** Hands the picked item on to the select listener and closes the pop. */
    fun onItemClick(position: Int) {
        // position must be a valid index into data, e.g. with ["A", "B"] a tap on position 1
        // delivers (1, "B").
        itemSelectListener?.onItemSelected(position, data[position])
        dismiss()
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
