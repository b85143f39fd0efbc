/*
 * A code cell whose long click is reported as handled without running any action.
 */
package com.ng.nova.loan.nairamax.widget

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("AppCompatCustomView")
class OtpDigitEditText(context: Context) : BaseEditText(context) {
    override fun performLongClick(): Boolean {
        // Cancel long click
        return true
    }
}
