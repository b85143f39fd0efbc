/*
 * Builds one horizontal row: a BaseEditText that takes the width left over, a progress spinner
 * that starts hidden, and an arrow. The constructor reads the XML attributes (hint, inputType,
 * smartMode, maxLength), picks the input filters from the input type, and then attaches a
 * SmartEditTextWatcher and an InputFocusChangeListener, each given this view. setMode, setLoading
 * and setError all end by working out the arrow's visibility and the border again, so the arrow
 * only shows in SELECT mode while nothing is loading. Text set from code goes through the text
 * setter, which raises isSettingText for the length of the change.
 */
package com.ng.nova.loan.nairamax.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.bean.BuriedPointBean
import com.ng.nova.loan.nairamax.report.Action
import com.ng.nova.loan.nairamax.report.Page

/**
 * The app's form field: a text input ([Mode.INPUT]) or a selector ([Mode.SELECT]: not editable, an arrow,
 * and a click that calls [setOnSmartClick]). In INPUT mode it keeps the edit history for tracking and reports
 * FOCUS/DEFOCUS through [setOnTrackingReport] once [bindTracking] has named its page and field.
 */
class SmartEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    enum class Mode { INPUT, SELECT }

    /**
     * The inner editor, reachable from Java without a getter; input returns this same object.
     */
    @JvmField
    val editText = BaseEditText(context)
    private val arrow = ImageView(context)
    private val progress = ProgressBar(context)

    @JvmField
    var mode = Mode.INPUT
    /**
     * True only while the text setter runs. EditText.setText calls text watchers synchronously, so
     * a watcher can use this to tell set text from typed text.
     */
    @JvmField
    var isSettingText = false
    /**
     * Stays false until bindTracking (or one of its other names) has run.
     */
    @JvmField
    var trackingEnabled = false
    @JvmField
    var fieldName: String? = null
    @JvmField
    var page: Page? = null
    @JvmField
    var actionReporter: ((String, Action, Page, String?) -> Unit)? = null
    @JvmField
    var focusChangeListener: ((View, Boolean) -> Unit)? = null
    @JvmField
    var onTextChanged: ((SmartEditText, String) -> Unit)? = null
    @JvmField
    val historyTracker = BuriedPointBean.InputHistoryTracker()

    /** The characters the input filters dropped from the last change. */
    var filteredChars = ""
    var recordHistory = true
    var suppressHistory = false
    /** Marks the next text change as pasted. */
    var markNextChange = false

    private var onSmartClick: ((SmartEditText) -> Unit)? = null
    private var error = false

    /**
     * Reads as an empty string when the editor's text is null, so callers never get null.
     */
    var text: String
        get() = editText.text?.toString().orEmpty()
        set(value) {
            // The flag goes up before setText and down after it, so it covers exactly the watcher
            // calls that this change triggers.
            isSettingText = true
            editText.setText(value)
            isSettingText = false
        }

    fun setText(value: CharSequence?) {
        text = value?.toString().orEmpty()
    }

    /**
     * Setting this replaces the whole array, including the SmartInputFilter and the LengthFilter
     * that the constructor installed.
     */
    var filters: Array<InputFilter>
        get() = editText.filters
        set(value) {
            editText.filters = value
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // dp() rounds to whole pixels. At density 2.0, 12dp gives 12*2+0.5 = 24.5, which becomes
        // 24 px.
        val pad = dp(12f)
        setPadding(pad, 0, pad, 0)
        minimumHeight = dp(48f)
        editText.background = null
        editText.setPadding(0, dp(12f), 0, dp(12f))
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        editText.setTextColor(ContextCompat.getColor(context, R.color.title_text_color))
        editText.setHintTextColor(ContextCompat.getColor(context, R.color.hint_text_color))
        // A width of 0 with weight 1 lets the editor fill whatever the spinner and arrow leave.
        addView(editText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        progress.visibility = GONE
        addView(progress, LayoutParams(dp(20f), dp(20f)))
        arrow.setImageResource(android.R.drawable.arrow_down_float)
        addView(arrow, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        // With no attrs the filters stay as they are and the mode stays INPUT.
        var number = false
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.SmartEditText)
            try {
                editText.hint = a.getString(R.styleable.SmartEditText_android_hint)
                val inputType = a.getInt(R.styleable.SmartEditText_android_inputType, InputType.TYPE_CLASS_TEXT)
                editText.inputType = inputType
                // Masking with the class bits still counts TYPE_CLASS_NUMBER combined with a flag
                // such as decimal as a number field.
                number = inputType and InputType.TYPE_MASK_CLASS == InputType.TYPE_CLASS_NUMBER
                // Only smartMode 1 gives SELECT; 0, a missing attribute or any other value gives
                // INPUT.
                mode = if (a.getInt(R.styleable.SmartEditText_smartMode, 0) == 1) Mode.SELECT else Mode.INPUT
                val maxLength = a.getInt(R.styleable.SmartEditText_android_maxLength, 0)
                // Digits only in number fields; no spaces in e-mail fields.
                val email = inputType and InputType.TYPE_MASK_VARIATION == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                // The number case is tested first, so a number class always gets filter kind 1,
                // whatever its variation bits.
                editText.filters = when {
                    number -> arrayOf(SmartInputFilter(this, 1))
                    email -> arrayOf(SmartInputFilter(this, 0))
                    else -> arrayOf()
                }
                // This runs after the filters above are set, so the length filter is added beside
                // the SmartInputFilter instead of being overwritten.
                if (maxLength > 0) setMaxLength(maxLength)
            } finally {
                // The TypedArray is recycled even if reading an attribute throws.
                a.recycle()
            }
        }
        editText.addTextChangedListener(SmartEditTextWatcher(this))
        editText.onFocusChangeListener = InputFocusChangeListener(1, this)
        // The editor takes clicks itself, so a tap on the text part of a selector must also reach
        // onSmartClick; in INPUT mode it does nothing here.
        editText.setOnClickListener { if (mode == Mode.SELECT) onSmartClick?.invoke(this) }
        // A tap on the padding or arrow opens a selector, or moves focus into the editor in INPUT
        // mode.
        setOnClickListener { if (mode == Mode.SELECT) onSmartClick?.invoke(this) else editText.requestFocus() }
        // Applies focusability, arrow and border for the mode that was read from XML (INPUT when
        // there is none).
        setMode(mode)
    }

    fun setMode(mode: Mode) {
        this.mode = mode
        val input = mode == Mode.INPUT
        // A selector's editor can't take focus, so no cursor or keyboard appears for it.
        editText.isFocusable = input
        editText.isFocusableInTouchMode = input
        editText.isCursorVisible = input
        // The spinner and arrow never show together. SELECT while loading shows only the spinner;
        // SELECT when idle shows the arrow.
        arrow.visibility = if (input || progress.visibility == VISIBLE) GONE else VISIBLE
        refreshBackground()
    }

    fun setOnSmartClick(listener: (SmartEditText) -> Unit) {
        onSmartClick = listener
    }

    fun setOnTextChanged(listener: (SmartEditText, String) -> Unit) {
        onTextChanged = listener
    }

    fun setOnFocusChanged(listener: (View, Boolean) -> Unit) {
        focusChangeListener = listener
    }

    fun setOnTrackingReport(listener: (String, Action, Page, String?) -> Unit) {
        actionReporter = listener
    }

    /** Names the page and field that this input's FOCUS/DEFOCUS events are reported for. */
    fun bindTracking(page: Page, eventCode: String) {
        this.page = page
        fieldName = eventCode
        trackingEnabled = true
    }

    /** Shows the selector opened (its list is showing) or closed. */
    fun setExpanded(expanded: Boolean) {
        arrow.rotation = if (expanded) 180f else 0f
    }

    fun setLoading(loading: Boolean) {
        progress.visibility = if (loading) VISIBLE else GONE
        // Runs setMode again so that the arrow's visibility is worked out against the new spinner
        // state.
        setMode(mode)
    }

    fun setError(error: Boolean) {
        this.error = error
        refreshBackground()
    }

    fun setMaxLength(maxLength: Int) {
        // Any earlier LengthFilter is dropped before the new one is appended, so repeated calls
        // leave exactly one, and the other filters are kept.
        editText.filters = editText.filters.filterNot { it is InputFilter.LengthFilter }.toTypedArray() +
            InputFilter.LengthFilter(maxLength)
    }

    fun addTextChangedListener(watcher: TextWatcher) = editText.addTextChangedListener(watcher)

    fun setSelection(index: Int) = editText.setSelection(index)

    private fun refreshBackground() {
        // The border is error-coloured or hint-coloured over a white fill with 8dp corners; every
        // call makes a new drawable.
        val color = if (error) R.color.error_text_color else R.color.hint_text_color
        background = GradientDrawable().apply {
            cornerRadius = dp(8f).toFloat()
            setColor(ContextCompat.getColor(context, android.R.color.white))
            setStroke(dp(1f), ContextCompat.getColor(context, color))
        }
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel for positive values. For example,
     * 1dp at density 1.5 gives 2 px.
     */
    private fun dp(value: Float): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    /** [setExpanded] under the name some screens use. */
    fun setActive(active: Boolean) = setExpanded(active)

    // The same calls under the other names the forms use.
    val input: BaseEditText get() = editText

    fun setTrackingPage(page: Page, eventCode: String) = bindTracking(page, eventCode)

    fun setTrackingInfo(page: Page, eventCode: String) = bindTracking(page, eventCode)

    fun setOpened(opened: Boolean) = setExpanded(opened)
}
