package com.ng.nova.loan.nairamax.utils

import android.content.Context
import android.view.MotionEvent
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.widget.SlideTracker

/**
 * Follows the touches of a screen or popup and reports its slides through a [SlideTracker] for the page that
 * [pageProvider] names; nothing is tracked while it names none.
 */
class TouchTracker(private val context: Context, var pageProvider: (() -> Page?)?) {
    /** The slide tracker of the page being touched, made on the first touch. */
    var touchSession: SlideTracker? = null

    fun onTouch(event: MotionEvent) {
        val tracker = touchSession ?: pageProvider?.invoke()?.let { SlideTracker(context, it) }?.also { touchSession = it } ?: return
        val y = event.rawY.toInt()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> tracker.onTouch(event, y)
            MotionEvent.ACTION_MOVE -> tracker.onMove(y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                tracker.onTouch(event, y)
                tracker.onRelease(y)
            }
        }
    }
}
