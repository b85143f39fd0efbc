/*
 * An EditText that calls an optional callback when the user picks paste from its text context
 * menu, before the default paste handling runs.
 */
package com.ng.nova.loan.nairamax.widget

import android.content.Context
import android.util.AttributeSet

class PasteDetectEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : BaseEditText(context, attrs, defStyleAttr) {

    var onPasteDetected: (() -> Unit)? = null

    override fun onTextContextMenuItem(id: Int): Boolean {
        if (id == android.R.id.paste) {
            // The callback fires before the paste is applied, so the field's text does not yet
            // hold the pasted content.
            onPasteDetected?.invoke()
        }
        return super.onTextContextMenuItem(id)
    }
}
