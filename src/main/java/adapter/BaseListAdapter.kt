package adapter

import com.chad.library.adapter4.BaseQuickAdapter
import viewholder.BaseViewHolder

/** The app's list adapter: a BaseRecyclerViewAdapterHelper adapter whose items bind to a [BaseViewHolder]. */
abstract class BaseListAdapter<T : Any> : BaseQuickAdapter<T, BaseViewHolder>()
