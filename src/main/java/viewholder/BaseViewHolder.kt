package viewholder

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.chad.library.adapter4.viewholder.QuickViewHolder

/** The app's list item holder: [layout] inflated into [parent], with the item-view helpers of QuickViewHolder. */
open class BaseViewHolder(parent: ViewGroup, @LayoutRes layout: Int) : QuickViewHolder(layout, parent)
