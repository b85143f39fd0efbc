/*
 * Keeps SmartEditText's history and change callback in step with each edit. After a change it
 * records the new text when history is enabled, the field is in INPUT mode and history is not
 * suppressed, then resets markNextChange and filteredChars.
 */
package com.ng.nova.loan.nairamax.widget

import android.text.Editable
import android.text.TextWatcher

/**
 * TextWatcher：
 * - 在 afterTextChanged 中记录输入历史
 * - 额外回调 onTextChanged（仅 INPUT 模式）
 */
class SmartEditTextWatcher(val editText: SmartEditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // 清空上次过滤掉的字符
        editText.filteredChars = ""
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        val newText = s?.toString() ?: ""
        if (editText.recordHistory && editText.mode == SmartEditText.Mode.INPUT && !editText.suppressHistory) {
            editText.historyTracker.recordChange(newText, editText.markNextChange, null)
        }

        // markNextChange applies to one change only, so it is cleared whether or not a record was
        // made.
        editText.markNextChange = false
        editText.filteredChars = ""

        if (editText.mode == SmartEditText.Mode.INPUT) {
            editText.onTextChanged?.invoke(editText, newText)
        }
    }
}
