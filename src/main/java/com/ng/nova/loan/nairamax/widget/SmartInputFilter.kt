/*
 * Filters typed or pasted text for SmartEditText and AmountChangeEditText, with index choosing the
 * rule: 0 strips spaces, 1 keeps only digits, and anything else rejects amounts with a second dot
 * or with a decoded prefix while allowSigned is false. For the first two rules, removed characters
 * are appended to view.filteredChars and the full would-be text is recorded in the history tracker
 * with its extra flag set, so the attempted edit is tracked even though the field never shows it.
 * Returning null keeps the input as typed.
 */
package com.ng.nova.loan.nairamax.widget

import android.text.InputFilter
import android.text.Spanned
import android.view.View
import app.util.StringDecoder

class SmartInputFilter(
    val view: View,
    val index: Int,
) : InputFilter {

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val result: CharSequence?
        when (index) {
            0 -> {
                view as SmartEditText
                result = if (source!!.contains(" ")) {
                    val stringBuilder = StringBuilder()
                    for (i in start until end) {
                        if (source[i] == ' ') {
                            stringBuilder.append(source[i])
                        }
                    }
                    // Example: typing "a b" puts one space in stringBuilder, history gets the text
                    // with "a b" inserted, and "ab" is returned.
                    if (stringBuilder.isNotEmpty()) {
                        view.filteredChars += stringBuilder
                        val typed = source.subSequence(start, end).toString()
                        val newValue = StringBuilder().apply {
                            append(dest.subSequence(0, dstart))
                            append(typed)
                            append(dest.subSequence(dend, dest.length))
                        }.toString()

                        if (view.recordHistory && view.mode == SmartEditText.Mode.INPUT && !view.suppressHistory) {
                            view.historyTracker.recordChange(newValue, view.markNextChange, null, true)
                        }
                    }
                    source.toString().replace(" ", "")
                } else null
            }

            1 -> {
                view as SmartEditText
                val stringBuilder = StringBuilder()
                val digits = StringBuilder()
                for (i in start until end) {
                    val ch = source!![i]
                    if (Character.isDigit(ch)) {
                        digits.append(ch)
                    } else {
                        stringBuilder.append(ch)
                    }
                }
                if (stringBuilder.isNotEmpty()) {
                    view.filteredChars += stringBuilder
                    val typed = source?.subSequence(start, end).toString()
                    val newValue = StringBuilder().apply {
                        append(dest.subSequence(0, dstart))
                        append(typed)
                        append(dest.subSequence(dend, dest.length))
                    }.toString()
                    if (view.recordHistory && view.mode == SmartEditText.Mode.INPUT && !view.suppressHistory) {
                        view.historyTracker.recordChange(newValue, view.markNextChange, null, true)
                    }
                }
                // Example: "a1b2" yields stringBuilder "ab" and digits "12", so "12" replaces the
                // input. "ab" alone yields "" and is dropped, while "12" alone yields null and is
                // kept unchanged.
                result = if (digits.isNotEmpty() || stringBuilder.isEmpty()) {
                    if (stringBuilder.isNotEmpty()) digits.toString() else null
                } else ""
            }

            else -> {
                view as AmountChangeEditText
                val newValue = StringBuilder().apply {
                    append(dest.subSequence(0, dstart))
                    append(source!!.subSequence(start, end))
                    append(dest.subSequence(dend, dest.length))
                }.toString()
                // Dots are counted over the whole resulting text, not just the new input, so
                // typing "." into "1.5" makes two dots and is rejected.
                var dots = 0
                for (i in newValue.indices) {
                    if (newValue[i] == '.') {
                        dots++
                    }
                }
                // Rejected input returns "" and passes the would-be text to inputCallback so the
                // view can react, while accepted input returns null.
                result = if (dots > 1) {
                    view.inputCallback?.invoke(newValue)
                    ""
                } else if (newValue.startsWith(StringDecoder.decode("", ""), false) && !view.allowSigned) {
                    view.inputCallback?.invoke(newValue)
                    ""
                } else {
                    null
                }
            }
        }
        return result
    }
}
