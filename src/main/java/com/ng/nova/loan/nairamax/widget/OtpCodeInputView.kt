/*
 * Builds a row of single-digit edit cells split into two bordered groups and exposes the typed
 * code. Each cell's filter, text watcher, key and focus listeners call back into this view. The
 * view joins the cells into a code, fires the complete or change callback, records input history
 * and repaints group backgrounds for the normal, focused or error state. A long press reaches a
 * gesture detector that can paste clipboard digits into empty cells. Clearing focus marks a partly
 * filled code as an error.
 */
package com.ng.nova.loan.nairamax.widget

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Typeface
import android.text.InputType
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.bumptech.glide.CommonUtils
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.bean.BuriedPointBean
import kotlin.jvm.internal.Ref
import app.util.StringDecoder

@SuppressLint("ClickableViewAccessibility")
class OtpCodeInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    @JvmField
    var codeLength = 6
    private var cellSpacing = dp2px(8)      // 格子间距
    private var groupSpacing = dp2px(12)     // 组间距

    /**
     * Ordered by code position, so index i here matches the i given to each cell's filter, watcher
     * and key listener.
     */
    @JvmField
    val digitCells = arrayListOf<BaseEditText>()
    private val groupLayouts = mutableListOf<LinearLayout>()
    private var codeCompleteListener: ((String) -> Unit)? = null
    private var codeChangeListener: (() -> Unit)? = null
    @JvmField
    var focusChangeListener: ((Boolean) -> Unit)? = null
    private var errorStateListener: ((Boolean) -> Unit)? = null


    @JvmField
    var wasFocused = false
    private var errorState = false
    /**
     * True only while fillFromDigits writes cells. It is reset in a finally block, so it returns
     * to false even if setText throws.
     */
    @JvmField
    var isAutoFilling = false

    /**
     * Integer division: 6 cells split 3 and 3, while 7 cells put 3 in the first group and 4 in the
     * second.
     */
    private val midIndex get() = codeLength / 2

    @JvmField
    val inputHistoryTracker = BuriedPointBean.InputHistoryTracker()
    /**
     * The last code passed to recordHistory, so an unchanged code is not recorded twice.
     */
    @JvmField
    var lastCode: String = ""

    private val gestureDetector = GestureDetector(
        context,
        OtpLongPressListener(this)
    )

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        isFocusableInTouchMode = true
        // Styled attributes at index 0, 1 and 2 set cell spacing, length and group spacing. Any
        // that are absent keep the defaults above.
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.OtpCodeInputView)
            try {
                codeLength = ta.getInt(1, codeLength)
                cellSpacing = ta.getDimensionPixelSize(0, cellSpacing)
                groupSpacing = ta.getDimensionPixelSize(2, groupSpacing)
            } finally {
                // Recycled in finally, so the typed array is released even if a read throws.
                ta.recycle()
            }
        }


        digitCells.clear()
        groupLayouts.clear()
        removeAllViews()


        // Cells are split into two groups at the middle index
        val groups = listOf(0 until midIndex, midIndex until codeLength)
        groups.forEachIndexed { gIndex, indices ->
            val group = LinearLayout(context).apply {
                orientation = HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(dp2px(10), 0, dp2px(10), 0) // 内边距
                background = ContextCompat.getDrawable(context, R.drawable.bg_otp_group_normal)
            }
            // Both groups have zero width and weight 1, so they share the row equally. Only the
            // first group has an end margin, which gives a single gap between them.
            val lp = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
            if (gIndex == 0) lp.marginEnd = groupSpacing
            addView(group, lp)
            groupLayouts.add(group)

            indices.forEachIndexed { localIndex, i ->
                val placeCellMargin = localIndex > 0
                val cell = OtpDigitEditText(context).apply {
                    layoutParams = LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply {
                        if (placeCellMargin) marginStart = cellSpacing // 间距
                    }

                    gravity = Gravity.CENTER
                    textSize = 31f
                    typeface = Typeface.DEFAULT_BOLD
                    inputType = InputType.TYPE_CLASS_NUMBER
                    setBackgroundResource(R.drawable.bg_otp_cell)
                    minHeight = 0
                    hint = StringDecoder.decode("", "")
                    setHintTextColor(ContextCompat.getColor(context, R.color.hint_text_color))
                    isCursorVisible = false
                    imeOptions = EditorInfo.IME_ACTION_DONE
                    isFocusable = true
                    isFocusableInTouchMode = true
                    setTextColor(ContextCompat.getColor(context, R.color.title_text_color))
                }
                // A per-cell mutable holder shared with that cell's text watcher, starting empty.
                val textHolder: Ref.ObjectRef<String> = Ref.ObjectRef()
                textHolder.element = ""
                cell.filters = arrayOf(OtpDigitFilter(cell, this, i))
                cell.addTextChangedListener(OtpDigitTextWatcher(textHolder, this, cell, i))
                cell.onFocusChangeListener = InputFocusChangeListener(0, this)

                CommonUtils.t(cell, ClickDispatcher(5, this))

                cell.setOnKeyListener(OtpBackspaceKeyListener(cell, this, i))

                digitCells.add(cell)
                group.addView(cell)
            }
        }
        // errorState is still false and no cell is focused yet, so both groups start with the
        // normal background.
        updateCellBackgrounds()
    }

    /**
     * Error state overrides focus. Otherwise only the group holding the focused cell gets the
     * focused background. Example with 6 cells: focus on index 4 is not below 3, so group 1 is
     * highlighted. When no cell is focused, the index is -1, which matches neither group.
     */
    fun updateCellBackgrounds() {
        val groupNormal = ContextCompat.getDrawable(context, R.drawable.bg_otp_group_normal)
        val groupFocused = ContextCompat.getDrawable(context, R.drawable.bg_otp_group_focused)
        val groupError = ContextCompat.getDrawable(context, R.drawable.bg_otp_group_error)

        if (errorState) {
            groupLayouts.forEach { it.background = groupError }
        } else {
            val focusedIdx = digitCells.indexOfFirst { it.isFocused }
            val focusedGroupIdx = when {
                focusedIdx < 0 -> -1
                focusedIdx < midIndex -> 0
                else -> 1
            }
            groupLayouts.forEachIndexed { idx, layout ->
                layout.background = if (idx == focusedGroupIdx) groupFocused else groupNormal
            }
        }
    }

    /**
     * Rounds to the nearest pixel, for example 3 dp at density 1.5 gives 4.5 + 0.5, which is 5.
     */
    fun dp2px(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()
    /**
     * Empty cells add nothing, so the result is shorter than codeLength until every cell has text.
     */
    fun getCode(): String = digitCells.joinToString("") { it.text?.toString().orEmpty() }
    fun setCode(s: String) {
        // The string is cut or space-padded to codeLength, and each space clears its cell. For
        // example, "12" on 6 cells fills two cells and clears four.
        val filled = s.take(codeLength).padEnd(codeLength)
        filled.forEachIndexed { index, c ->
            digitCells.getOrNull(index)?.setText(if (c == ' ') "" else c.toString())
        }
        digitCells.firstOrNull { it.text.isNullOrEmpty() }?.requestFocus()
        checkCodeComplete()
        updateCellBackgrounds()
    }

    fun setErrorState(isError: Boolean) {
        errorState = isError
        updateCellBackgrounds()
        errorStateListener?.invoke(errorState)
    }

    fun setOnCodeCompleteListener(listener: (String) -> Unit) {
        codeCompleteListener = listener
    }

    fun setOnCodeChangeListener(listener: () -> Unit) {
        codeChangeListener = listener
    }

    fun setOnFocusChangeListener(listener: (Boolean) -> Unit) {
        focusChangeListener = listener
    }

    fun setOnErrorStateChangeListener(listener: (Boolean) -> Unit) {
        errorStateListener = listener
    }

    /**
     * Returns null when there is no clipboard manager, no primary clip or no items. Otherwise the
     * first item is coerced to text.
     */
    fun readClipboardText(): String? {
        val cm = context.getSystemService(StringDecoder.decode("", "")) as? ClipboardManager
            ?: return null
        if (!cm.hasPrimaryClip()) return null
        val clip = cm.primaryClip ?: return null
        if (clip.itemCount <= 0) return null
        val item = clip.getItemAt(0) ?: return null
        val seq = item.coerceToText(context)
        return seq?.toString()
    }


    /**
     * Because getCode skips empty cells, a length equal to codeLength means every cell has text.
     * Exactly one callback fires: complete with the code, or change.
     */
    fun checkCodeComplete() {
        val code = getCode()
        if (code.length == codeLength && !code.contains(" ")) {
            codeCompleteListener?.invoke(code)
        } else {
            codeChangeListener?.invoke()
        }
    }


    fun recordHistory(isPaste: Boolean) {
        val code = getCode()
        if (code != lastCode) {
            inputHistoryTracker.recordChange(code, isPaste)
            lastCode = code
        }
    }

    /**
     * The cells hold their own focus, so each one is cleared as well.
     */
    override fun clearFocus() {
        super.clearFocus()
        digitCells.forEach { it.clearFocus() }
        if (wasFocused) {
            wasFocused = false
            focusChangeListener?.invoke(false)
        }
        val code = getCode()

        // A partial code, such as 4 of 6 digits, sets the error state. An empty or full code
        // clears it.
        if (code.isNotEmpty() && code.length < codeLength) {
            setErrorState(true)
        } else {
            setErrorState(false)
        }
        updateCellBackgrounds()
    }

    fun focusFirstEmptyCell() {
        if (digitCells.isEmpty()) return
        val firstEmpty = digitCells.indexOfFirst { it.text.isNullOrEmpty() }
        // When every cell is filled, the last cell becomes the target. Cursors stay hidden on all
        // cells.
        val targetIndex = if (firstEmpty < 0) (codeLength - 1) else firstEmpty
        digitCells.forEach { it.isCursorVisible = false }
        val target = digitCells[targetIndex]
        // The keyboard is requested only when focus actually moves, through both the insets
        // controller and InputMethodManager.
        if (!target.isFocused) {
            target.requestFocus()
            ViewCompat.getWindowInsetsController(target)?.show(WindowInsetsCompat.Type.ime())
            val imm = context.getSystemService(StringDecoder.decode("", "")) as? InputMethodManager
            imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }
        // Places the caret after the cell's text, or at 0 when the text is null.
        target.setSelection(target.text?.length ?: 0)
        updateCellBackgrounds()
    }

    /** A long press pastes the clipboard's digits into the empty cells. */
    fun performPasteLongPress(anchor: View) {
        // Without clipboard text, the paste stops and nothing is recorded.
        val text = readClipboardText() ?: return
        // The code before the paste is recorded first. recordHistory then records the result only
        // if it changed.
        inputHistoryTracker.recordChange(getCode(), true, safeCheck = true)
        fillFromDigits(text)
        recordHistory(true)
    }

    /**
     * Non-digits are dropped. The remaining digits fill only empty cells, in order, and extras are
     * ignored. Example: cells 1,_,_,4,_,_ with "7890" become 1,7,8,4,9,0.
     */
    fun fillFromDigits(s: String) {
        val digits = s.filter { it.isDigit() }
        // With no digits, the cells, focus and callbacks are left untouched.
        if (digits.isEmpty()) return

        isAutoFilling = true
        try {
            var i = 0
            digitCells.forEach { cell ->
                if (i < digits.length) {
                    if (cell.text.isNullOrEmpty()) {
                        cell.setText(digits[i].toString())
                        i++
                    }
                }
            }
        } finally {
            isAutoFilling = false
        }
        focusFirstEmptyCell()
        checkCodeComplete()
        updateCellBackgrounds()
    }

    // Let the gesture detector see every touch before normal dispatch
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(ev).let { super.dispatchTouchEvent(ev) }
    }

    /** The code typed so far (as [getCode]). */
    val code: String
        @JvmName("currentCode") get() = getCode()

    /** The digit cells, first to last. */
    val editTexts: List<BaseEditText> get() = digitCells
}
