/*
 * Draws a five-row wheel and moves it by touch. itemHeight is a fifth of the view's height. A drag
 * moves currentY within 0..maxY. A fast release starts a Scroller fling, and a short tap starts a
 * snap scroll to the tapped row. computeScroll follows the Scroller each frame. Every release
 * posts MSG_SCROLL to scrollHandler 32 ms later, and dispatchValueChange records the new
 * previousIndex. The value, minValue and maxValue setters all go through settle, which clamps
 * previousIndex and moves the wheel exactly onto that row.
 */
package com.ng.nova.loan.nairamax.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.core.content.ContextCompat
import com.ng.nova.loan.nairamax.R
import kotlin.math.abs

/**
 * A wheel picker of the values [minValue]..[maxValue], shown as [displayedValues] when they are set; the row in
 * the middle is the value picked. A drag or a fling turns the wheel; [NumberPickerHandler] then snaps it to the
 * nearest row and reports the change to the listener of [setOnValueChangedListener].
 * The wheel's position is [currentY], the scroll of row 0 to the middle; [itemOffset] is how far it stands past
 * the top of the row in the middle (0 or negative).
 */
class NumberPickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    @JvmField
    val scroller = Scroller(context, DecelerateInterpolator())
    /**
     * Set to SCROLL_STATE_TOUCH on a press through updateScrollState.
     */
    @JvmField
    var scrollState = SCROLL_STATE_IDLE
    /**
     * scrollHandler receives MSG_SCROLL after each release. Both handlers are emptied in
     * onDetachedFromWindow.
     */
    @JvmField
    val scrollHandler: Handler = NumberPickerHandler(this, Looper.getMainLooper())
    @JvmField
    val uiHandler: Handler = NumberPickerHandler(this)
    @JvmField
    var notifyOnUiThread = true
    /**
     * Zero until the first onSizeChanged. Touch handling and drawing do nothing while it is zero.
     */
    @JvmField
    var itemHeight = 0
    @JvmField
    var currentY = 0
    /**
     * For example, itemHeight 40 and currentY 100 give -(100 % 40) = -20.
     */
    @JvmField
    var itemOffset = 0
    /** The index (value less [minValue]) picked when the wheel last stood still. */
    @JvmField
    var previousIndex = 0

    private var listener: NumberPickerValueChangeListener? = null
    private var velocityTracker: VelocityTracker? = null
    /**
     * lastY gives each move's delta. downY tells a tap from a drag at release.
     */
    private var lastY = 0f
    private var downY = 0f
    /**
     * The platform's scaled thresholds: the slop below which a release counts as a tap, and the
     * fling speed bounds in pixels per second.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val minFling = ViewConfiguration.get(context).scaledMinimumFlingVelocity
    private val maxFling = ViewConfiguration.get(context).scaledMaximumFlingVelocity
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val linePaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.hint_text_color)
        strokeWidth = resources.displayMetrics.density
    }

    /**
     * Only relabels rows; the row count still comes from minValue and maxValue. An index past the
     * end of the array shows the number instead.
     */
    var displayedValues: Array<String>? = null
        set(values) {
            field = values
            invalidate()
        }

    /**
     * Changing a bound re-clamps previousIndex, so order matters. With value 15 in 10..20 (index
     * 5), setting minValue to 30 before maxValue to 40 briefly gives a count of -9, which resets
     * the index to 0.
     */
    var minValue = 0
        set(min) {
            field = min
            settle()
        }

    var maxValue = 0
        set(max) {
            field = max
            settle()
        }

    /**
     * The value is minValue + previousIndex. Setting it stops any scroll and settles. With min 10
     * and max 20, setting 13 gives index 3, while setting 25 clamps to index 10, which is value
     * 20.
     */
    var value: Int
        get() = minValue + previousIndex
        set(value) {
            scroller.forceFinished(true)
            previousIndex = value - minValue
            settle()
        }

    /**
     * Zero or negative when maxValue < minValue. Each path that uses it checks for that.
     */
    private val itemCount get() = maxValue - minValue + 1

    fun setOnValueChangedListener(listener: NumberPickerValueChangeListener?) {
        this.listener = listener
    }

    fun updateScrollState(state: Int) {
        scrollState = state
    }

    /** The index of the row that stands in the middle when the wheel is at [y]. */
    fun indexForY(y: Int): Int {
        // Rounds to the nearest row. With itemHeight 40, y 59 gives 1.475, which rounds to 1, and
        // y 60 gives 1.5, which rounds to 2. The result is clamped to the valid rows.
        if (itemHeight == 0 || itemCount <= 0) return previousIndex
        return Math.round(y.toFloat() / itemHeight).coerceIn(0, itemCount - 1)
    }

    private fun settle() {
        previousIndex = if (itemCount > 0) previousIndex.coerceIn(0, itemCount - 1) else 0
        // Puts the picked row exactly in the middle, which leaves itemOffset at 0.
        moveTo(previousIndex * itemHeight)
        invalidate()
    }

    private fun moveTo(y: Int) {
        currentY = y
        itemOffset = if (itemHeight > 0) -(y % itemHeight) else 0
    }

    /**
     * The largest currentY, reached when the last row is in the middle. For example, 11 rows of 40
     * px give 400.
     */
    private fun maxY() = (itemCount - 1).coerceAtLeast(0) * itemHeight

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Integer division, so a 203 px view gives rows of 40 px.
        itemHeight = h / SHOWN_COUNT
        // Keeps the picked row in the middle after a resize.
        moveTo(previousIndex * itemHeight)
    }

    override fun computeScroll() {
        // True while the Scroller is running. Each frame moves the wheel and asks for another
        // frame until the Scroller ends.
        if (scroller.computeScrollOffset()) {
            moveTo(scroller.currY)
            postInvalidateOnAnimation()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With no rows, or before layout, the view does not consume touches.
        if (itemCount <= 0 || itemHeight == 0) return false
        val tracker = velocityTracker ?: VelocityTracker.obtain().also { velocityTracker = it }
        tracker.addMovement(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A press stops any fling or snap and drops a pending MSG_SCROLL, so the wheel
                // stays under the finger.
                scroller.forceFinished(true)
                scrollHandler.removeMessages(MSG_SCROLL)
                lastY = event.y
                downY = event.y
                updateScrollState(SCROLL_STATE_TOUCH)
                // Keeps a scrolling parent from taking over the gesture.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // Dragging up (y decreasing) raises currentY. The clamp lets row 0 and the last
                // row reach the middle but not pass it.
                moveTo((currentY + (lastY - event.y)).toInt().coerceIn(0, maxY()))
                lastY = event.y
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                tracker.computeCurrentVelocity(1000, maxFling.toFloat())
                val velocity = tracker.yVelocity.toInt()
                if (abs(velocity) > minFling) {
                    // The velocity is in pixels per second, capped at maxFling. It is negated
                    // because a downward swipe, which has positive velocity, must lower currentY.
                    scroller.fling(0, currentY, 0, -velocity, 0, 0, 0, maxY())
                } else if (abs(event.y - downY) < touchSlop) {
                    // a tap on a row above or below the middle turns the wheel to it
                    val rows = Math.floorDiv((event.y - (height - itemHeight) / 2f).toInt(), itemHeight)
                    // rows is counted from the top of the middle row. With height 200 and
                    // itemHeight 40, that top is 80. A tap at y 150 gives floorDiv(70, 40) = 1 row
                    // below, and a tap at y 30 gives floorDiv(-50, 40) = -2 rows.
                    val target = (indexForY(currentY) + rows).coerceIn(0, itemCount - 1) * itemHeight
                    scroller.startScroll(0, currentY, 0, target - currentY, SNAP_DURATION)
                }
                // Posted after every release, whether it was a fling, a tap or a plain drag. The
                // message carries no payload.
                scrollHandler.sendMessageDelayed(buildMessage(null, MSG_SCROLL, 0, 0), 32)
                invalidate()
                // The tracker is recycled at the end of each gesture, and the next press obtains a
                // new one.
                tracker.recycle()
                velocityTracker = null
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = itemCount
        if (itemHeight == 0 || count <= 0) return
        // Top of the middle row. For example, height 200 and itemHeight 40 give 80.
        val middleTop = (height - itemHeight) / 2
        val picked = indexForY(currentY)
        // Only the visible rows, plus one on each side, are drawn. With currentY 100 and middleTop
        // 80, first is max(20/40 - 1, 0) = 0 and last is 220/40 + 1 = 6, capped at count - 1.
        val first = ((currentY - middleTop) / itemHeight - 1).coerceAtLeast(0)
        val last = ((currentY + height - middleTop) / itemHeight + 1).coerceAtMost(count - 1)
        for (index in first..last) {
            // For example, index 2 at currentY 80 with middleTop 80 gives a top of 80, so that row
            // is in the middle.
            val top = middleTop + index * itemHeight - currentY
            // The row nearest the middle is drawn larger and darker, even while the wheel is
            // scrolling.
            val selected = index == picked
            textPaint.textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, if (selected) 18f else 15f, resources.displayMetrics
            )
            textPaint.color = ContextCompat.getColor(
                context, if (selected) R.color.title_text_color else R.color.hint_text_color
            )
            // Centres the text vertically in its row. Because ascent is negative, subtracting half
            // the sum of descent and ascent moves the baseline down.
            val baseline = top + itemHeight / 2f - (textPaint.descent() + textPaint.ascent()) / 2f
            canvas.drawText(textAt(index), width / 2f, baseline, textPaint)
        }
        canvas.drawLine(0f, middleTop.toFloat(), width.toFloat(), middleTop.toFloat(), linePaint)
        val middleBottom = (middleTop + itemHeight).toFloat()
        canvas.drawLine(0f, middleBottom, width.toFloat(), middleBottom, linePaint)
    }

    private fun textAt(index: Int): String = displayedValues?.getOrNull(index) ?: (minValue + index).toString()

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops pending messages on both handlers so none runs against a detached view.
        scrollHandler.removeCallbacksAndMessages(null)
        uiHandler.removeCallbacksAndMessages(null)
    }

    companion object {
        const val SCROLL_STATE_IDLE = 0
        const val SCROLL_STATE_TOUCH = 1
        private const val SHOWN_COUNT = 5
        private const val MSG_SCROLL = 1
        private const val SNAP_DURATION = 300

        /** Tells the listener that the wheel moved from row [oldIndex] to row [newIndex]. */
        @JvmStatic
        fun dispatchValueChange(picker: NumberPickerView, oldIndex: Int, newIndex: Int, obj: Any?) {
            // previousIndex is updated even when nothing changed. The listener receives values
            // (minValue plus index), not indexes.
            picker.previousIndex = newIndex
            if (oldIndex != newIndex) {
                picker.listener?.onValueChanged(picker, picker.minValue + oldIndex, picker.minValue + newIndex)
            }
        }

        @JvmStatic
        fun buildMessage(obj: Any?, what: Int, arg1: Int, arg2: Int): Message = Message.obtain().also {
            it.obj = obj
            it.what = what
            it.arg1 = arg1
            it.arg2 = arg2
        }
    }
}
