package com.ng.nova.loan.nairamax.base

import android.content.Context
import android.view.MotionEvent
import com.lxj.xpopup.core.CenterPopupView
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.TouchTracker

/** Base centered popup view that forwards touch events to a [TouchTracker]. */
abstract class BaseCenterPopupView(context: Context) : CenterPopupView(context) {
    private val touchDispatcher = TouchTracker(context) { getTrackedPage() }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        touchDispatcher.onTouch(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onDestroy() {
        touchDispatcher.touchSession = null
        super.onDestroy()
    }

    /** Page passed to the touch tracker; subclasses may override it. */
    open fun getTrackedPage(): Page? = null
}
