/*
 * Reformats an amount field as the user types. afterTextChanged strips characters with a decoded
 * regex and splits the rest at a decoded separator into an integer part and a fraction of at most
 * two characters. It groups the integer through formatAmount and writes the result back, with the
 * caret kept after the same count of digits and dots. beforeTextChanged snapshots the text and
 * caret so that an over-limit value can be put back. While the rewrite runs, isFormatting and the
 * field's suppressTextChange are both set, so the setText calls it makes neither re-enter
 * formatting nor reach inputCallback.
 */
package com.ng.nova.loan.nairamax.widget

import app.util.StringDecoder

import android.text.Editable
import android.text.TextWatcher
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * 金额格式化文本监听器
 *
 * 职责：
 * - 格式化金额显示（添加千分位分隔符）
 * - 限制最大金额
 * - 限制分隔后第二段的位数
 * - 维护光标位置
 * - 防止无限循环
 */
class AmountTextWatcher(
    private val editText: AmountChangeEditText
) : TextWatcher {

    /**
     * True only while afterTextChanged rewrites the field, which makes beforeTextChanged and
     * afterTextChanged ignore the nested callbacks that setText raises.
     */
    private var isFormatting = false
    private var selectionBeforeChange: Int = 0
    /**
     * Text seen before the last user edit; restoreToPreviousValue writes it back when the new
     * value exceeds maxAmount.
     */
    private var textBeforeChange: String = ""

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // 防止在格式化过程中触发监听
        if (!isFormatting) {
            textBeforeChange = s?.toString() ?: ""
            selectionBeforeChange = editText.selectionStart
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // 只在非抑制状态下触发回调
        if (!editText.suppressTextChange) {
            // Receives the raw text of each user edit; the rewrite made in afterTextChanged is
            // kept from it by suppressTextChange.
            editText.inputCallback?.invoke(s.toString())
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        // 格式化过程中由 setText 触发的回调直接忽略
        if (isFormatting) return
        
        val text = editable?.toString().orEmpty()
        
        // 空输入直接返回
        if (text.isEmpty()) return
        
        isFormatting = true
        editText.suppressTextChange = true
        
        // The finally block clears both flags even if formatting throws, otherwise every later
        // edit would be ignored.
        try {
            // 计算光标在数字中的位置
            val cursorPositionInDigits = calculateCursorPosition(text)
            
            // 执行格式化
            val newText = formatAmountText(text, editText.allowSigned)
            
            // 检查最大金额限制
            if (isExceedMaxAmount(newText)) {
                // Over the limit the edit is undone, and viewTextChange receives the old text
                // rather than the new one.
                restoreToPreviousValue()
            } else if (newText != text) {
                // 格式化成功，更新文本和光标
                updateTextWithNewCursor(newText, cursorPositionInDigits, text)
                editText.viewTextChange?.invoke(newText)
            } else {
                // 无变化，只更新回调
                editText.viewTextChange?.invoke(newText)
            }
        } finally {
            // 确保标志位一定会被重置
            isFormatting = false
            editText.suppressTextChange = false
        }
    }

    /**
     * 计算光标在数字中的位置（跳过分隔符）
     */
    private fun calculateCursorPosition(text: String): Int {
        val cursorPos = editText.selectionStart.coerceIn(0, text.length)
        // Grouping characters are skipped, so the count still holds after separators are added or
        // removed.
        return text.take(cursorPos).count { it.isDigit() || it == '.' }
    }

    /**
     * 清理非法字符，按分隔符拆成两段并重新拼接格式化后的金额
     */
    private fun formatAmountText(text: String, allowSigned: Boolean): String {
        val pattern = if (allowSigned) StringDecoder.a("", "") else StringDecoder.a("", "")
        var cleaned = Regex(pattern).replace(text, "")
        // A leading prefix is taken off before splitting and put back in front of the grouped
        // integer, so grouping sees digits only.
        val hasPrefix = allowSigned && cleaned.startsWith(StringDecoder.a("", ""))
        if (hasPrefix) {
            cleaned = cleaned.substring(1)
        }
        val parts = cleaned.split(StringDecoder.a("", ""), limit = 2)
        val integerPart = parts.getOrNull(0) ?: ""
        // Only the first separator splits; the fraction keeps at most two characters, so a third
        // decimal typed is dropped.
        val fractionPart = parts.getOrNull(1)?.take(2) ?: ""
        val formattedInteger = formatAmount(
            if (integerPart.isEmpty() && parts.size > 1) StringDecoder.a("", "") else integerPart
        )
        val builder = StringBuilder()
        if (hasPrefix) {
            builder.append(StringDecoder.a("", ""))
        }
        builder.append(formattedInteger)
        // The separator is kept even when the fraction is empty, so a separator the user has just
        // typed survives the rewrite.
        if (parts.size > 1) {
            builder.append(StringDecoder.a("", ""))
            builder.append(fractionPart)
        }
        return builder.toString()
    }

    /**
     * 检查是否超过最大金额
     */
    private fun isExceedMaxAmount(formattedText: String): Boolean {
        // A value that does not parse, such as a lone prefix, counts as not exceeding the limit
        // and is accepted.
        val numericValue = formattedText.replace(StringDecoder.a("", ""), "").toDoubleOrNull()
        return numericValue != null && numericValue > editText.maxAmount
    }

    /**
     * 恢复到变化前的值
     */
    private fun restoreToPreviousValue() {
        editText.setText(textBeforeChange)
        editText.viewTextChange?.invoke(textBeforeChange)
        // Clamped because the saved caret can lie beyond the restored text.
        val restoredSelection = selectionBeforeChange.coerceAtMost(textBeforeChange.length)
        editText.setSelection(restoredSelection)
    }

    /**
     * 更新文本和光标位置
     */
    private fun updateTextWithNewCursor(
        newText: String, 
        cursorPositionInDigits: Int, 
        originalText: String
    ) {
        editText.setText(newText)
        // No digits before the caret keeps it at the start, or after the first character when the
        // new text begins with the decoded prefix.
        val cursorPosition = if (cursorPositionInDigits > 0) {
            calculateCursorAfterDigitCount(newText, cursorPositionInDigits)
        } else {
            // 光标在最前面：以前缀开头时跳过一位
            if (newText.startsWith(StringDecoder.a("", ""))) 1 else 0
        }
        // 原文本为特定单个字符时把光标定位到末尾
        val isTextCleared = originalText == StringDecoder.a("", "") || originalText == StringDecoder.a("", "")
        // When the original text equals either of two decoded values, the caret goes to the end of
        // the new text instead of the mapped position.
        val finalCursorPosition = if (isTextCleared) newText.length else cursorPosition
        val safePosition = finalCursorPosition.coerceIn(0, newText.length)
        editText.setSelection(safePosition)
    }

    /**
     * 返回新文本中第 [digitCount] 个数字或 '.' 之后的位置，找不到时返回文本末尾
     */
    private fun calculateCursorAfterDigitCount(text: String, digitCount: Int): Int {
        var count = 0
        for (i in text.indices) {
            // Because of &&, ++count runs only for a digit or '.'; e.g. "1,234" with digitCount 2
            // returns 3, right after "2".
            if ((text[i].isDigit() || text[i] == '.') && ++count == digitCount) {
                return i + 1
            }
        }
        return text.length
    }

    companion object {
        /**
         * 格式化金额：添加千分位分隔符
         */
        fun formatAmount(text: String): String {
            if (text.isEmpty()) return ""
            return try {
                // Grouping characters are removed first, so text that is already formatted can be
                // formatted again.
                val cleanText = text.replace(StringDecoder.a("", ""), "")
                val number = cleanText.toLong()
                // Locale.US symbols keep the output the same whatever the device locale is.
                val formatter = DecimalFormat(StringDecoder.a("", ""), DecimalFormatSymbols(Locale.US))
                formatter.format(number)
            } catch (e: NumberFormatException) {
                // 手动添加千分位
                text.reversed().chunked(3).joinToString(StringDecoder.a("", "")).reversed()
            }
        }
    }
}
