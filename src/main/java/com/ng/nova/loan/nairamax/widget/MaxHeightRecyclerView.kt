/*
 * Caps the list's height. When maxHeightPx is positive, the parent's height spec is replaced by
 * AT_MOST that value, so the list wraps content up to the cap. Zero or a negative value keeps the
 * parent's spec.
 */
package com.ng.nova.loan.nairamax.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class MaxHeightRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {

    var maxHeightPx: Int = 0

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val maxH = maxHeightPx
        val finalSpec = if (maxH > 0) {
            MeasureSpec.makeMeasureSpec(maxH, MeasureSpec.AT_MOST)
        } else {
            heightSpec
        }
        super.onMeasure(widthSpec, finalSpec)
    }
}
