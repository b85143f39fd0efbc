/*
 * Centre dialog that is configured through setters and then built from that configuration in
 * onCreate. Each setter family (type, title, message, confirm, cancel) has several alias names,
 * and all aliases in a family write the same field. customInfoText1 and customInfoText2 map onto
 * the title and message. The cancel and confirm buttons are wired through
 * CancelAccountConfirmListener with indexes 0 and 1. The close icon calls onClose and then
 * dismisses.
 */
package com.ng.nova.loan.nairamax.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.CommonUtils
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseCenterPopupView

/**
 * The confirm dialog of logout, account cancellation and account warnings: an icon for its [PopType], a title,
 * a message, and Confirm/Cancel buttons that call their listeners and close it.
 */
class CancelAccountConfirmPop(context: Context) : BaseCenterPopupView(context) {

    enum class PopType { Info, Success, Warning }

    @JvmField
    var popType: PopType = PopType.Info
    private var titleText: String? = null
    private var message: String? = null
    @JvmField
    var onConfirm: (() -> Unit)? = null
    @JvmField
    var onCancel: (() -> Unit)? = null
    private var onClose: (() -> Unit)? = null

    /** Shows the message in the error colour. */
    var showError = false
    var showCancelButton = true
    var showClose = false
    var cancelable = true
    /** An image resource shown instead of the type's icon. */
    var loadImg: Int? = null

    override fun getImplLayoutId(): Int = R.layout.pop_cancel_account_confirm

    /**
     * Every option is read here once, so setters must run before the pop is first created. Later
     * calls do not change the views already shown.
     */
    override fun onCreate() {
        super.onCreate()
        val icon = findViewById<ImageView>(R.id.pop_type_iv)
        // loadImg takes precedence over popType: when it is set, Glide loads that resource into
        // the icon and the type's icon is not used.
        if (loadImg == null) {
            icon.setImageResource(
                when (popType) {
                    PopType.Info -> R.drawable.ic_pop_info
                    PopType.Success -> R.drawable.ic_pop_success
                    PopType.Warning -> R.drawable.ic_pop_warning
                }
            )
        } else {
            Glide.with(icon).load(loadImg).into(icon)
        }
        findViewById<TextView>(R.id.pop_title_tv).apply {
            text = titleText
            // A null or empty title hides the title row instead of leaving a blank gap.
            visibility = if (titleText.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        findViewById<TextView>(R.id.pop_content_tv).apply {
            text = message
            // The error colour is only applied, never reset here. With showError false, the text
            // keeps the layout's own colour.
            if (showError) setTextColor(ContextCompat.getColor(context, R.color.error_text_color))
        }
        val cancel = findViewById<TextView>(R.id.pop_cancel_tv)
        // Only the cancel button's visibility changes; its listener is attached either way.
        cancel.visibility = if (showCancelButton) View.VISIBLE else View.GONE
        CommonUtils.t(cancel, CancelAccountConfirmListener(this, 0))
        CommonUtils.t(findViewById(R.id.pop_confirm_tv), CancelAccountConfirmListener(this, 1))
        findViewById<ImageView>(R.id.pop_close_iv).apply {
            visibility = if (showClose) View.VISIBLE else View.GONE
            setOnClickListener {
                onClose?.invoke()
                dismiss()
            }
        }
        // The flag b stays true only if it was already true and cancelable is set. Setting
        // cancelable to false clears it, and setting it to true cannot turn it on.
        popupInfo?.b = popupInfo?.b == true && cancelable
    }

    fun setType(type: PopType) {
        popType = type
    }

    fun setPopType(type: PopType) = setType(type)

    fun type(type: PopType) = setType(type)

    fun setTitle(title: String?) {
        titleText = title
    }

    fun setTitleText(title: String?) = setTitle(title)

    fun title(title: String?) = setTitle(title)

    fun setMessage(content: String?) {
        message = content
    }

    fun setContent(content: String?) = setMessage(content)

    fun content(content: String?) = setMessage(content)

    fun setOnConfirm(listener: () -> Unit) {
        onConfirm = listener
    }

    fun setOnConfirmClick(listener: () -> Unit) = setOnConfirm(listener)

    fun setOnConfirmListener(listener: () -> Unit) = setOnConfirm(listener)

    fun setConfirmClickListener(listener: () -> Unit) = setOnConfirm(listener)

    fun okListener(listener: () -> Unit) = setOnConfirm(listener)

    fun setOnCancel(listener: () -> Unit) {
        onCancel = listener
    }

    fun setOnCancelListener(listener: () -> Unit) = setOnCancel(listener)

    fun setCancelClickListener(listener: () -> Unit) = setOnCancel(listener)

    fun cancelListener(listener: () -> Unit) = setOnCancel(listener)

    fun setOnCloseClick(listener: () -> Unit) {
        onClose = listener
    }

    /** The title and message under the names the logout dialog sets them by. */
    var customInfoText1: String?
        get() = titleText
        set(value) = setTitle(value)
    var customInfoText2: String?
        get() = message
        set(value) = setMessage(value)
}
