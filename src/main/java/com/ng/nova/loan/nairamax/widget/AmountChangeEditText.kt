/*
 * An EditText for money amounts that rejects input above maxAmount, reformats each typed change,
 * and reports both the parsed value and the user's text. init reads allowSigned and maxAmount from
 * styled attributes, sets a numeric decimal input type, shows the maximum as a hint, then appends
 * a filter and a TextWatcher. onTextChanged removes the StringDecoder.a value from the text,
 * parses it, formats it and writes it back with isSettingTextInternally set, so the nested change
 * events skip their work. getRawValue parses the current text in the same way, and setMaxAmount
 * changes both the limit and the hint.
 */
package com.ng.nova.loan.nairamax.widget

import app.util.StringDecoder

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.ng.nova.loan.nairamax.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.floor

class AmountChangeEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    // 为 true 时输入类型额外允许负号
    var allowSigned: Boolean = false

    // 最大可输入金额
    @JvmField
    var maxAmount: Double = Double.MAX_VALUE

    // 监听用户手动输入变化
    var inputCallback: ((text: String) -> Unit)? = null

    // 监听文本变化
    var viewTextChange: ((value: String) -> Unit)? = null

    // 是否正在程序内部设置文本
    private var isSettingTextInternally = false

    /** Whether the text is being set by the app rather than typed: [isSettingTextInternally] under its other name. */
    var suppressTextChange: Boolean
        get() = isSettingTextInternally
        set(value) {
            isSettingTextInternally = value
        }

    init {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.AmountChangeEditText, 0, 0)
        try {
            // Attributes are read by index into the AmountChangeEditText styleable: index 1 is the
            // signed flag and index 0 the maximum amount.
            allowSigned = a.getBoolean(1, false)
            maxAmount = a.getFloat(0, Float.MAX_VALUE).toDouble()
        } finally {
            a.recycle()
        }

        // setRawInputType changes only the input type bits and leaves the rest of the view's state
        // alone.
        setRawInputType(
            if (allowSigned) {
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
            } else {
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            }
        )

        // 未配置最大金额时读取到的默认值为 Float.MAX_VALUE，此时不设置提示
        if (maxAmount < Float.MAX_VALUE) {
            hint = DecimalFormat(
                StringDecoder.a("", ""), DecimalFormatSymbols(Locale.US)
            ).format(maxAmount)
        }

        // The filter is appended, so filters already set from XML stay active. Because it reads
        // maxAmount on every keystroke, setMaxAmount takes effect without rebuilding it.
        filters = (filters ?: emptyArray()) + InputFilter { source, start, end, dest, dstart, dend ->
            // 输入后的数值超过最大金额时拒绝本次输入
            val result = StringBuilder(dest)
                .replace(dstart, dend, source.subSequence(start, end).toString())
                .toString()
            val value = result.replace(StringDecoder.a("", ""), "").toDoubleOrNull()
            // An empty result rejects the keystroke and null accepts it, e.g. with maxAmount 5000
            // an edit that parses to 40000 is refused. Text that does not parse, such as a lone
            // minus sign, is let through.
            if (value != null && value > maxAmount) "" else null
        }

        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val text: String = s.toString()
                // Clearing the field is skipped here, so neither reformatting nor viewTextChange
                // runs; afterTextChanged still passes the empty text to inputCallback.
                if (isSettingTextInternally || text.isEmpty()) {
                    // 如果是程序内部操作的，则不处理
                    return
                }
                val cleaned = text.replace(StringDecoder.a("", ""), "")
                // Unparseable text is treated as 0.0 here, whereas getRawValue returns null for
                // it.
                val rawValue: Double = cleaned.toDoubleOrNull() ?: 0.0

                val formatted: String = when {
                    // A whole value keeps what was typed after the point, e.g. "12." stays as the
                    // formatted 12 followed by ".", so the user can go on typing decimals.
                    rawValue == floor(rawValue) -> {
                        val longValue = rawValue.toLong()
                        // A typed point and the zeros after it stay behind the whole part
                        val typedPoint = if (cleaned.contains('.')) "." + cleaned.substringAfter('.') else ""
                        DecimalFormat(StringDecoder.a("", ""), DecimalFormatSymbols(Locale.US))
                            .format(longValue) + typedPoint
                    }
                    else -> {
                        DecimalFormat(StringDecoder.a("", ""), DecimalFormatSymbols(Locale.US))
                            .format(rawValue)
                    }
                }
                // The flag makes the change events raised by setText return early. The caret is
                // then moved to the end, and viewTextChange receives the Double's text, e.g.
                // 1200.0 as "1200.0".
                isSettingTextInternally = true
                setText(formatted)
                setSelection(formatted.length)
                isSettingTextInternally = false

                // 🔥 到这里才认为是真正的金额
                viewTextChange?.invoke(rawValue.toString())
            }

            override fun afterTextChanged(s: Editable?) {
                // The outer call runs after onTextChanged has cleared the flag, so each user edit
                // reaches inputCallback once, while the nested call raised by setText is skipped.
                if (!isSettingTextInternally) inputCallback?.invoke(s.toString())
            }
        })
    }

    /**
     * 获取当前输入框中的原始数值
     */
    fun getRawValue(): Double? {
        return text?.toString()
            ?.replace(StringDecoder.a("", ""), "")
            ?.toDoubleOrNull()
    }

    /**
     * 程序内部设置 setText 的封装方法
     */
    fun setAmount(text: String) {
        // The flag is not set here, so the new text is formatted and fires both callbacks just
        // like typed input.
        setText(text)
    }

    /**
     * 设置最大金额并更新提示
     */
    fun setMaxAmount(amount: Double) {
        maxAmount = amount
        // A whole amount is formatted as a Long, e.g. 5000.0 as 5000, so its fraction is never
        // shown.
        hint = if (amount % 1.0 == 0.0) {
            DecimalFormat(StringDecoder.a("", ""), DecimalFormatSymbols(Locale.US))
                .format(amount.toLong())
        } else {
            DecimalFormat(StringDecoder.a("", ""), DecimalFormatSymbols(Locale.US))
                .format(amount)
        }
    }

    /**
     * 设置手动输入变化监听
     */
    fun setUserInputCallback(callback: (text: String) -> Unit) {
        inputCallback = callback
    }

    /**
     * 设置文本变化监听
     */
    fun setViewChangeCallback(callback: (value: String) -> Unit) {
        viewTextChange = callback
    }
}
