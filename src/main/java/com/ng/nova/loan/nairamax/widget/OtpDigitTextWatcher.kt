/*
 * Watches one digit cell of OtpCodeInputView. beforeTextChanged saves the cell's old text into the
 * shared previousText ref. afterTextChanged either spreads a multi-character entry across the
 * cells via fillFromDigits or, for a single character, moves focus to the first empty cell. Edits
 * made while the view's isAutoFilling is set are ignored, which stops its own setText calls from
 * looping back. Single characters and deletions are recorded in history and followed by a
 * completeness check.
 */
package com.ng.nova.loan.nairamax.widget

import android.text.Editable
import android.text.TextWatcher
import kotlin.jvm.internal.Ref

/** [OtpCodeInputView] 中每个数字输入框的文本监听器 */
class OtpDigitTextWatcher(
    private val previousText: Ref.ObjectRef<String>,
    private val codeInput: OtpCodeInputView,
    private val digitInput: OtpDigitEditText,
    private val index: Int
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        previousText.element = s?.toString().orEmpty()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        if (codeInput.isAutoFilling) return

        val cellText = s?.toString().orEmpty()
        val fromPaste = digitInput.pasteInProgress

        when {
            cellText.length > 1 -> {
                // Returns because handleAutoFill has already refilled the cells, so recordHistory
                // and checkCodeComplete below are skipped on this path.
                handleAutoFill(cellText, fromPaste)
                return
            }
            cellText.length == 1 -> handleSingleInput()
            else -> {
                // 删除：有意不处理
            }
        }

        codeInput.recordHistory(fromPaste)
        codeInput.checkCodeComplete()
    }

    private fun handleAutoFill(digits: String, fromPaste: Boolean) {
        // 在 `code` 被 `fillFromDigits` 更新之前，先保存旧值
        codeInput.inputHistoryTracker.recordChange(codeInput.getCode(), fromPaste, safeCheck = true)

        // Raised around setText so this watcher's afterTextChanged returns at once instead of
        // recursing.
        codeInput.isAutoFilling = true

        // 将当前单元格恢复为变化前的内容
        digitInput.setText(previousText.element)
        // Puts the caret after the restored content.
        digitInput.setSelection(digitInput.text?.length ?: 0)
        codeInput.isAutoFilling = false

        codeInput.fillFromDigits(digits)
        // Read after filling, so lastCode holds the code as it is now spread across the cells.
        codeInput.lastCode = codeInput.getCode()
    }

    private fun handleSingleInput() {
        // On the last cell focus is not moved.
        if (index < codeInput.codeLength - 1) {
            codeInput.focusFirstEmptyCell()
        }
    }
}
