/*
 * Handles long presses on OtpCodeInputView: it focuses the first empty cell, then posts
 * performPasteLongPress on the focused cell, or on the view itself when no cell has focus.
 */
package com.ng.nova.loan.nairamax.widget

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/** 长按手势检测器 */
class OtpLongPressListener(
    private val codeInput: OtpCodeInputView
) : GestureDetector.SimpleOnGestureListener() {

    /**
     * GestureDetector only follows a gesture through to onLongPress when onDown returns true.
     */
    override fun onDown(e: MotionEvent): Boolean = true

    override fun onLongPress(e: MotionEvent) {
        codeInput.focusFirstEmptyCell()
        val targetEditText: View = codeInput.digitCells.firstOrNull { it.isFocused } ?: codeInput
        // Posted so that the paste runs after the focus change has been processed.
        targetEditText.post { codeInput.performPasteLongPress(targetEditText) }
    }

}
