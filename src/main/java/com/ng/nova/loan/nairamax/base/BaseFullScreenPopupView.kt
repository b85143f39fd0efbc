/*
 * Full-screen popup base that hands every touch to a TouchTracker before normal dispatch, with
 * subclasses naming the tracked page by overriding getTrackedPage.
 */
package com.ng.nova.loan.nairamax.base

import android.content.Context
import android.view.MotionEvent
import com.lxj.xpopup.impl.FullScreenPopupView
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.TouchTracker

/**
 * 基类弹框
 *
 * TouchTracker 的页面回调需在 onDestroy 置空
 */
abstract class BaseFullScreenPopupView(context: Context) : FullScreenPopupView(context) {

    /**
     * The lambda calls getTrackedPage rather than storing its result, so a subclass override is
     * used.
     */
    private val touchDispatcher = TouchTracker(context){ getTrackedPage() }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Tracking never consumes the event; the return value comes only from the normal dispatch.
        touchDispatcher.onTouch(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onDestroy() {
        // Nulling the provider before super.onDestroy drops the tracker's lambda, which captures
        // this popup.
        touchDispatcher.pageProvider = null
        super.onDestroy()
    }

    open fun getTrackedPage(): Page? = null
}
