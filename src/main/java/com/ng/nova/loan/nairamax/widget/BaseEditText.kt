/*
 * An EditText base class that can be limited to digits by a styled boolean and that marks paste
 * actions for about 100 ms. Code reading pasteInProgress, isPaste or isPasting() during that
 * window can tell pasted text apart from typed text.
 */
package com.ng.nova.loan.nairamax.widget

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.ng.nova.loan.nairamax.R

open class BaseEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.ng.nova.loan.nairamax.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    // 是否处于粘贴过程中
    var pasteInProgress = false

    init {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.BaseEditText, 0, 0)
        try {
            // 属性为 true 时只允许输入数字
            if (a.getBoolean(0, false)) {
                // Setting inputType here replaces any input type given in XML.
                inputType = InputType.TYPE_CLASS_NUMBER
            }
        } finally {
            a.recycle()
        }
    }

    // 统一处理 onTextContextMenuItem 的逻辑
    override fun onTextContextMenuItem(id: Int): Boolean {
        // The flag is raised before super performs the paste, so text watchers fired by the paste
        // already see it as true.
        if (id == android.R.id.paste || id == android.R.id.pasteAsPlainText) {
            onPasteHandled()
        }
        return super.onTextContextMenuItem(id)
    }

    fun onPasteHandled() {
        try {
            // Every paste posts its own reset, e.g. with two pastes 50 ms apart the first reset at
            // 100 ms clears the flag 50 ms into the second paste's window.
            pasteInProgress = true
            // 延迟 100ms 后重置粘贴状态
            postDelayed(
                {
                    pasteInProgress = false
                }, 100L
            )

        } catch (e: Exception) {
            e.printStackTrace()
            pasteInProgress = false
        }

    }

    /** Whether the text is being pasted. */
    val isPaste: Boolean get() = pasteInProgress
    /** Whether a paste is under way: [pasteInProgress] as a call. */
    fun isPasting(): Boolean = pasteInProgress
}
