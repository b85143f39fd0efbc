/*
 * Draws a vertical column of index labels against the left or right edge and reports which label a
 * finger is on. onMeasure fits the items into the padded height, shrinking spacing and text when
 * they don't fit, and stores the offsets that onDraw and onTouchEvent share. A touch resolves to
 * an index from its y position. The listener fires on each index change, or with lazyRespond only
 * once on release. setSelectedIndexByLetter moves the highlight without notifying the listener.
 */
package com.ng.nova.loan.nairamax.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.ng.nova.loan.nairamax.R
import app.util.StringDecoder

class WaveSideBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : View(context, attrs, defStyle) {

    /**
     * Labels in draw order. They are changed only through setIndexItems, which triggers a new
     * layout.
     */
    private var indexItems: Array<String?> = defaultIndexItems

    var textColor: Int = 0
        set(value) {
            field = value
            invalidate()
        }
    /**
     * This is the preferred label size. onMeasure caps the size actually painted at 82% of the
     * slot height, so a large value only shows when items have room.
     */
    var textSize: Float = 0f
        set(value) {
            field = value
            paint.textSize = value
            requestLayout()
            invalidate()
        }

    var selectedTextColor: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    /**
     * onDraw and onMeasure treat any value other than POS_LEFT as the right edge.
     */
    private var position: Int = POS_RIGHT

    fun setPosition(value: Int) {
        require(!(value != POS_LEFT && value != POS_RIGHT)) { StringDecoder.decode("", "") }
        position = value
        requestLayout()
    }

    /**
     * A value other than the three ALIGN constants leaves paint alignment unchanged, and onDraw
     * then places the text at x 0.
     */
    var textAlign: Int = ALIGN_LEFT
        set(value) {
            field = value
            when (field) {
                ALIGN_LEFT -> paint.textAlign = Paint.Align.LEFT
                ALIGN_CENTER -> paint.textAlign = Paint.Align.CENTER
                ALIGN_RIGHT -> paint.textAlign = Paint.Align.RIGHT
            }
            invalidate()
        }

    /**
     * Height of one slot and width of the bar column. onMeasure sets it equal to itemSpacing.
     */
    var itemSize: Float = 0f
        private set
    private var itemSpacing: Float = 0f

    /**
     * True only between a down event inside the touch area and the following up or cancel.
     */
    var touching = false
        private set

    private val barRect: RectF = RectF()
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val displayMetrics: DisplayMetrics = context.resources.displayMetrics

    /**
     * 22 dp in pixels. This is the spacing used when all labels fit.
     */
    private val defaultItemSize: Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        22f,
        displayMetrics
    )

    /**
     * Written by onMeasure. topOffset is the y of the first slot, totalHeight is the column
     * height, and baselineOffset is the text baseline of the first label.
     */
    private var topOffset: Float = 0f
    private var totalHeight: Float = 0f
    private var baselineOffset: Float = 0f

    // Extra touch area around the bar, in dp
    private val touchSlop: Float
    /**
     * A value of -1 means no label is highlighted.
     */
    private var selectedIndex = -1

    private var selectListener: OnSelectIndexItemListener? = null

    /**
     * When true, the listener is called only on release. When false, it is called on touch down
     * and on every index change.
     */
    var lazyRespond: Boolean = false

    /**
     * Attributes are read through the index constants in the companion. The text size defaults to
     * 12 sp, and both colours default to app colour resources.
     */
    init {
        itemSpacing = defaultItemSize
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.WAVE_SIDE_BAR, 0, 0)

        lazyRespond = typedArray.getBoolean(LAZY_RESPOND, false)
        textColor =
            typedArray.getColor(TEXT_COLOR, ContextCompat.getColor(context, R.color.bold_text_color))
        textSize =
            typedArray.getDimension(TEXT_SIZE, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, displayMetrics))
        position = typedArray.getInt(POSITION, POS_RIGHT)
        textAlign = typedArray.getInt(TEXT_ALIGN, ALIGN_CENTER)

        selectedTextColor =
            typedArray.getColor(
                SELECT_TEXT_COLOR,
                ContextCompat.getColor(context, R.color.main_color)
            )
        typedArray.recycle()

        indexItems = defaultIndexItems
        paint.color = textColor
        paint.textSize = textSize
        when (textAlign) {
            ALIGN_LEFT -> paint.textAlign = Paint.Align.LEFT
            ALIGN_CENTER -> paint.textAlign = Paint.Align.CENTER
            ALIGN_RIGHT -> paint.textAlign = Paint.Align.RIGHT
        }

        touchSlop = 10f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val length = indexItems.size

        for (i in 0 until length) {
            // Each label's baseline is the first slot's baseline plus one spacing per index.
            val baseY = baselineOffset + itemSpacing * i
            val selected = i == selectedIndex

            val baseX: Float
            when {
                // x depends on both side and alignment. For example, right side with centre
                // alignment, width 100, paddingRight 0 and itemSize 50 gives x 75, the middle of
                // the column.
                position == POS_LEFT -> {
                    baseX = when (textAlign) {
                        ALIGN_LEFT -> paddingLeft.toFloat()
                        ALIGN_CENTER -> paddingLeft + itemSize / 2
                        ALIGN_RIGHT -> paddingLeft + itemSize
                        else -> 0f
                    }
                }

                else -> {
                    baseX = when (textAlign) {
                        ALIGN_LEFT -> (width - paddingRight - itemSize)
                        ALIGN_CENTER -> width - paddingRight - itemSize / 2
                        ALIGN_RIGHT -> width - paddingRight.toFloat()
                        else -> 0f
                    }
                }
            }

            // The colour is reset for each label, so a change to textColor needs only a redraw.
            paint.color = if (selected) selectedTextColor else textColor
            canvas.drawText(indexItems[i]!!, baseX, baseY, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val height = measuredHeight
        val width = measuredWidth
        var available = (height - (paddingTop + paddingBottom)).toFloat()
        if (available < 0f) {
            available = 0f
        }

        val length = indexItems.size
        // An empty list is measured as one slot so that the divisions below never divide by zero.
        val count = if (length < 1) 1 else length

        itemSpacing = defaultItemSize
        totalHeight = count * itemSpacing
        // For example, 10 items at 66 px default spacing need 660 px. With 500 px available,
        // spacing shrinks to 50. With 800 px it stays 66, and the column is centred at topOffset
        // 70 plus paddingTop.
        if (totalHeight > available) {
            itemSpacing =
                if (available > 0f) available / count else defaultItemSize
        }

        totalHeight = count * itemSpacing
        itemSize = itemSpacing
        // The painted size is the smaller of textSize and 82% of the slot, but at least 1 px.
        // textSize itself keeps the preferred value.
        val targetSize = (itemSize * 0.82f).let { if (textSize > it) it else textSize }.coerceAtLeast(1f)
        paint.textSize = targetSize

        // Centres the column inside the padded height. When the column fills the space, this
        // equals paddingTop.
        topOffset = paddingTop + available / 2 - totalHeight / 2

        val left =
            if (position != POS_LEFT) width - itemSize - paddingRight else 0f
        val right =
            if (position == POS_LEFT) paddingLeft + itemSize else width.toFloat()

        // barRect is used only for hit testing on touch down.
        barRect.set(left, topOffset, right, topOffset + totalHeight)

        val metrics = paint.fontMetrics
        // Puts the text's vertical centre at the middle of the first slot. Ascent is negative, so
        // subtracting it moves from the top of the text box down to the baseline.
        baselineOffset = topOffset + itemSpacing / 2 - (metrics.descent - metrics.ascent) / 2 -
                metrics.ascent
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With no labels, the view handles the event like a plain View.
        if (indexItems.isEmpty()) {
            return super.onTouchEvent(event)
        }

        val y = event.y
        val x = event.x

        // Finds the slot under the finger, clamped to valid indices. For example, topOffset 70,
        // spacing 66 and y 210 give 140/66, which is index 2. A y above the column gives 0, and
        // one below gives the last index.
        val index = ((y - topOffset).takeIf { it > 0f }?.div(itemSpacing.coerceAtLeast(1f)) ?: 0f)
            .toInt()
            .coerceAtLeast(0)
            .coerceAtMost(indexItems.size - 1)

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The 10 dp slop is converted to pixels and widens the bar on every side, so a
                // touch slightly outside it still starts a selection.
                val padding = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    touchSlop.toInt().toFloat(),
                    displayMetrics
                )

                val touchArea = RectF(
                    barRect.left - padding,
                    barRect.top - padding,
                    barRect.right + padding,
                    barRect.bottom + padding
                )

                if (touchArea.contains(x, y)) {
                    touching = true
                    selectedIndex = index

                    if (!lazyRespond) {
                        val items = indexItems
                        val size = items.size
                        if (index in 0..(size - 1)) {
                            selectListener?.onSelectIndexItem(items[index])
                        }
                    }

                    invalidate()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // The listener fires only when the finger crosses into another slot, not on every
                // move event.
                if (touching && index != selectedIndex) {
                    selectedIndex = index
                    if (!lazyRespond) {
                        val items = indexItems
                        val size = items.size
                        if (index in 0..(size - 1)) {
                            selectListener?.onSelectIndexItem(items[index])
                        }
                    }
                    invalidate()
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // In lazy mode, a cancel reports the last selection just as a release does.
                if (touching && lazyRespond) {
                    val items = indexItems
                    val size = items.size
                    if (selectedIndex in 0..(size - 1)) {
                        selectListener?.onSelectIndexItem(items[selectedIndex])
                    }
                }
                touching = false
            }
        }
        // Consuming every event, even a down outside the touch area, keeps the following move and
        // up events coming to this view.
        return true
    }

    /**
     * selectedIndex is kept across a new list. onDraw only compares it with each index, so a value
     * past the new end highlights nothing.
     */
    fun setIndexItems(vararg items : String?) {
        indexItems = arrayOf(*items)
        requestLayout()
    }

    fun setIndexItems(items : List<String?>) {
        indexItems = items.toTypedArray()
        requestLayout()
    }

    fun setOnSelectIndexItemListener(listener: OnSelectIndexItemListener?) {
        selectListener = listener
    }

    /**
     * Matches labels ignoring case and only redraws; the listener is not called. A null, empty or
     * unmatched letter leaves the highlight as it is.
     */
    fun setSelectedIndexByLetter(letter: String?) {
        if (letter.isNullOrEmpty()) {
            return
        }
        val index = indexItems.indexOfFirst { it.equals(letter, ignoreCase = true) }
        if (index != -1 && index != selectedIndex) {
            selectedIndex = index
            invalidate()
        }
    }

    companion object {
        private const val POS_LEFT = 1
        private const val POS_RIGHT = 0


        private const val ALIGN_LEFT = 1
        private const val ALIGN_CENTER = 0
        private const val ALIGN_RIGHT = 2

        /**
         * Indices into the attribute array from R.styleable.WAVE_SIDE_BAR, as passed to the
         * TypedArray getters in init.
         */
        private const val LAZY_RESPOND = 0
        private const val TEXT_ALIGN = 4
        private const val POSITION = 2
        private const val SELECT_TEXT_COLOR = 3
        private const val TEXT_SIZE = 6
        private const val TEXT_COLOR = 5

        /**
         * Labels shown until setIndexItems is called, built from StringDecoder results.
         */
        @JvmField
        val defaultIndexItems: Array<String?> = arrayOf<String?>(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
    }
}
