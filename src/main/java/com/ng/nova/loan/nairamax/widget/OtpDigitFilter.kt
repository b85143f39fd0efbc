/*
 * Acts as the InputFilter for one OTP cell. Non-digit characters are dropped from inserted text,
 * and whenever anything is dropped, the full code as it would have read is passed to the input
 * history tracker.
 */
package com.ng.nova.loan.nairamax.widget

import android.text.InputFilter
import android.text.Spanned

/**
 * Keeps only digits in the typed text and records the rejected input in the history tracker.
 */
class OtpDigitFilter(
    val editText: OtpDigitEditText,
    val codeInputView: OtpCodeInputView,
    val index: Int
) : InputFilter {
    override fun filter(
        source: CharSequence?,
        sourceStart: Int,
        sourceEnd: Int,
        dest: Spanned?,
        destStart: Int,
        destEnd: Int
    ): CharSequence? {
        // Deletions have an empty source. Returning null tells Android to accept the change
        // unaltered.
        if (source.isNullOrEmpty()) {
            return null
        }
        val raw = source.subSequence(sourceStart, sourceEnd).toString()
        // candidate is this cell's text with the edited range replaced by the raw insertion. For
        // example, dest "4" with range 0..1 replaced by "7a" gives "7a".
        val candidate =
            StringBuilder().append(dest!!.subSequence(0, destStart)).append(raw).append(
                dest.subSequence(
                    destEnd,
                    dest.length
                )
            ).toString()
        val sanitized = raw.filter { it.isDigit() }
        if (sanitized != raw) {
            val fromPaste = editText.pasteInProgress
            // Joins the text of every cell, using the unfiltered candidate for this cell. For
            // example, cells "1", "" and "3" with index 1 and candidate "x" give "1x3".
            val typedCode = buildString {
                codeInputView.digitCells.forEachIndexed { idx, editorView ->
                    if (idx == index) append(candidate) else append(editorView.text?.toString() ?: "")
                }
            }
            codeInputView.inputHistoryTracker.recordChange(typedCode, fromPaste, null, true)
            // Returning the digits-only text makes Android insert it in place of the source.
            return sanitized
        }
        return null
    }
}
