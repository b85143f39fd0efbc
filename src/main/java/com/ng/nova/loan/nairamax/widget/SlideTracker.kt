/*
 * Records vertical slides on a page as buried-point events. onTouch, onMove and onRelease fill one
 * shared SlideBean with start, finger-off and stop positions in dp and times in milliseconds.
 * reportSlide sends that bean through BuriedPointManager as Action.SLIDE and resets it. touchDown,
 * sliding and tracking decide which fields each call may write: onMove writes only while tracking,
 * and a slide still open when ACTION_DOWN arrives is reported first. lastSlideY carries the last
 * stop position so the next slide starts there.
 */
package com.ng.nova.loan.nairamax.widget

import app.util.StringDecoder

import android.content.Context
import android.util.TypedValue
import android.view.MotionEvent
import com.ng.nova.loan.nairamax.bean.BuriedPointBean
import com.ng.nova.loan.nairamax.report.Action
import com.ng.nova.loan.nairamax.report.BuriedPointManager
import com.ng.nova.loan.nairamax.report.Page
import app.constants.Constants
import java.util.Locale

class SlideTracker(
    private val context: Context,
    private val page: Page
) {

    private val eventCode = Constants.SLIDE_EVENT_CODE
    private val slideBean = BuriedPointBean.SlideBean()

    /**
     * Last stop position in dp, used as the start of the next slide, including one opened by
     * onMove; null after reset.
     */
    private var lastSlideY: Double? = null
    private var touchDown = false
    private var sliding = false
    /**
     * Set on ACTION_DOWN and cleared by onRelease and reset; onMove does nothing while it is
     * false.
     */
    private var tracking = false

    fun onTouch(event: MotionEvent, currentY: Int) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                tracking = true
                // A slide left open by the previous gesture is reported before its fields are
                // overwritten.
                if (sliding && slideBean.reportAble()) {
                    reportSlide()
                }
                touchDown = true
                sliding = false
                val now = System.currentTimeMillis()
                val yDp = pxToDp(currentY.toFloat())
                // The start Y is the previous slide's stop point when there is one, otherwise the
                // current touch position.
                slideBean.slideStartY = lastSlideY?.let { formatCoordinate(it) } ?: formatCoordinate(yDp)
                slideBean.slideStartTime = now.toString()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val now = System.currentTimeMillis()
                val yDp = pxToDp(currentY.toFloat())
                slideBean.fingerOffY = formatCoordinate(yDp)
                slideBean.fingerOffTime = now.toString()
            }
        }
    }

    /**
     * Each call overwrites stop position and time, so the bean ends holding the last move.
     */
    fun onMove(currentY: Int) {
        if (!tracking) return
        // A move while tracking, with neither touchDown nor sliding set, opens a slide here, with
        // start and finger-off both set to this point.
        if (!touchDown && !sliding) {
            val now = System.currentTimeMillis()
            val yDp = pxToDp(currentY.toFloat())
            val startY = lastSlideY ?: yDp
            slideBean.slideStartY = formatCoordinate(startY)
            slideBean.slideStartTime = now.toString()
            slideBean.fingerOffY = formatCoordinate(yDp)
            slideBean.fingerOffTime = now.toString()
            touchDown = true
        }
        if (touchDown) {
            val now = System.currentTimeMillis()
            val yDp = pxToDp(currentY.toFloat())
            slideBean.slideStopY = formatCoordinate(yDp)
            slideBean.slideStopTime = now.toString()
            lastSlideY = yDp
            sliding = true
        }
    }

    fun onRelease(currentY: Int) {
        // A release with no open slide only stops tracking; nothing is reported.
        if (!touchDown && !sliding) {
            tracking = false
            return
        }
        touchDown = false
        val now = System.currentTimeMillis()
        val yDp = pxToDp(currentY.toFloat())
        slideBean.slideStopY = formatCoordinate(yDp)
        slideBean.slideStopTime = now.toString()
        // Finger-off is filled here only when neither ACTION_UP nor ACTION_CANCEL has set it.
        if (slideBean.fingerOffY == null) {
            slideBean.fingerOffY = formatCoordinate(yDp)
            slideBean.fingerOffTime = now.toString()
        }
        lastSlideY = yDp
        if (slideBean.reportAble()) {
            reportSlide()
        }
        sliding = false
        tracking = false
    }

    private fun reportSlide() {
        // An incomplete bean is neither sent nor reset, so its fields remain for the next gesture.
        if (slideBean.slideStartY == null || slideBean.fingerOffY == null || slideBean.slideStopY == null) {
            return
        }
        val builder = BuriedPointBean.BuriedPointBuilder()
        builder.eventCode = eventCode
        builder.action = Action.SLIDE
        builder.page = page
        builder.params = slideBean.toString()
        val buriedPointInfo = builder.build()
        BuriedPointManager.track(buriedPointInfo)
        slideBean.resetBean()
    }

    /** Stops tracking: the same as [reset]. */
    fun release() = reset()

    fun reset() {
        slideBean.resetBean()
        lastSlideY = null
        touchDown = false
        sliding = false
        tracking = false
    }

    private fun pxToDp(px: Float): Double {
        // COMPLEX_UNIT_PX returns px unchanged, so the result is px divided by density; e.g. 300
        // px at density 2.0 gives 150.0 dp.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, px, context.resources.displayMetrics).toDouble() /
                context.resources.displayMetrics.density
    }

    /**
     * Locale.US keeps the number text the same under any device locale.
     */
    private fun formatCoordinate(value: Double): String = String.format(Locale.US, StringDecoder.a("", ""), value)

    /**
     * Forwards both arguments to onTouch unchanged.
     */
    fun onTouchEvent(event: MotionEvent, currentY: Int) = onTouch(event, currentY)
}
