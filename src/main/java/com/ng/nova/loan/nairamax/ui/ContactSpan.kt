/*
 * Clickable span for a contact string: a tap opens email when the text matches
 * Constants.EMAIL_REGEX, and the dialer otherwise. It draws in the hint colour with no underline.
 */
package com.ng.nova.loan.nairamax.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.utils.AppUtils
import app.constants.Constants

/**
 * 可点击的链接 Span
 */
class ContactSpan(
    private val contact: String,
    private val activity: ProductStatusActivity
) : ClickableSpan() {
    override fun onClick(widget: View) {
        // matches tests the whole string, so an address with extra text around it goes to the
        // dialer.
        val isEmail = contact.matches(Constants.EMAIL_REGEX.toRegex())
        if (isEmail) {
            AppUtils.openEmail(activity, contact)
        } else {
            AppUtils.openDialer(activity, contact)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(activity, R.color.hint_text_color) // 设置颜色
        ds.isUnderlineText = false // 不显示下划线
    }
}
