package com.ng.nova.loan.nairamax.base

import android.content.Context
import android.view.MotionEvent
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.lxj.xpopup.core.BottomPopupView
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.TouchTracker

/**
 * Base bottom popup view that pads itself for the window insets and forwards touches to a
 * [TouchTracker].
 */
open class BaseBottomPopupView(context: Context) : BottomPopupView(context) {
    /** Forwards touch events together with this popup's [trackedPage]. */
    private val touchDispatcher = TouchTracker(context) { getTrackedPage() }
    /** Optional listener notified after the popup dismisses. */
    private var onDismissListener: (() -> Unit)? = null

    fun setOnDismissListener(listener: () -> Unit): BaseBottomPopupView {
        onDismissListener = listener
        return this
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        touchDispatcher.onTouch(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun doAfterShow() {
        super.doAfterShow()
        hostWindow?.decorView?.let {
            ViewCompat.setOnApplyWindowInsetsListener(it) { _, insets ->
                applyWindowInsets(this@BaseBottomPopupView, insets)
            }
            it.requestApplyInsets()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        onDismissListener?.invoke()
    }

    override fun onDestroy() {
        touchDispatcher.touchSession = null
        super.onDestroy()
    }

    /** Page passed to the touch tracker; subclasses may override it. */
    open fun getTrackedPage(): Page? = null

    companion object {
        private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            insets.getInsets(WindowInsetsCompat.Type.systemBars()).let { system ->
                val tappable = insets.getInsets(WindowInsetsCompat.Type.tappableElement())
                view.setPadding(
                    system.left,
                    0,
                    system.right,
                    tappable.bottom
                )
            }
            return insets
        }
    }
}
