/*
 * A NestedScrollView that reports when its content has been scrolled exactly to the bottom and
 * passes touches and scroll positions to an optional SlideTracker. Each scroll change restarts a
 * 100 ms delayed task, so that task runs only once scrolling has paused.
 */
package com.ng.nova.loan.nairamax.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

@SuppressLint("ClickableViewAccessibility")
class RollBottomScrollView(context: Context,set: AttributeSet?) : NestedScrollView(context,set) {

    var onBottomReached: (() -> Unit)? = null

    @JvmField
    var scrollTracker: SlideTracker? = null
    @JvmField
    var lastScrollY = -1
    private var scrollSettleRunnable: androidx.activity.DeferredTask? = null

    /**
     * The tracker sees each touch together with the current scrollY before the normal scroll
     * handling runs.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        scrollTracker?.onTouch(event, scrollY)
        return super.dispatchTouchEvent(event)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // The bottom is reached when the last child's bottom equals the visible height plus
        // scrollY, for example 1500 = 500 + 1000. The test is exact equality, so a position past
        // the bottom does not count.
        val child = getChildAt(childCount - 1)
        val diff: Int = child.bottom - (height + scrollY)
        if (diff == 0) {
            onBottomReached?.invoke()
        }
        scrollTracker?.onMove(scrollY)
        // The pending task is removed first, so only the task posted after the latest scroll
        // change runs.
        scrollSettleRunnable?.let { removeCallbacks(it) }
        // Restart the delayed check that runs once scrolling has settled
        val runnable = androidx.activity.DeferredTask(9, this)
        scrollSettleRunnable = runnable
        lastScrollY = scrollY
        postDelayed(runnable, 100)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return super.onTouchEvent(ev)
    }

    internal fun setScrollTracker(tracker: SlideTracker) {
        scrollTracker = tracker
    }
}
