/*
 * Returns a BaseEditText's current text as a String, or an empty string when the text is null.
 */
package com.ng.nova.loan.nairamax.widget

class EditTextContentGetter : (BaseEditText) -> String {
    override fun invoke(editText: BaseEditText): String = editText.text?.toString().orEmpty()
}
