package com.ng.nova.loan.nairamax.utils

import android.content.Context
import android.view.MotionEvent
import android.view.Window
import com.ng.nova.loan.nairamax.report.Page

/** Wraps an activity's window callback to follow its touches for the page that [pageProvider] names. */
class WindowCallbackWrapper(
    private val base: Window.Callback,
    context: Context,
    pageProvider: () -> Page?,
) : Window.Callback by base {
    private val touchTracker = TouchTracker(context, pageProvider)

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        touchTracker.onTouch(event)
        return base.dispatchTouchEvent(event)
    }
}
