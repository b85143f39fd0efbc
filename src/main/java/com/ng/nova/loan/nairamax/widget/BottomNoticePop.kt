/*
 * A bottom sheet notice with a title, a message and up to two buttons. Callers set its texts,
 * callbacks and single-button mode through setters before it is shown. onCreate binds the views
 * and applies the stored values. A button press marks the dismissal as caused by a button and
 * hands that button's callback to dismissWith, and onDismiss uses the mark to decide whether the
 * general dismiss listener runs. The dismiss listener therefore fires only for closes that neither
 * button started.
 */
package com.ng.nova.loan.nairamax.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import com.bumptech.glide.CommonUtils
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseBottomPopupView
import com.ng.nova.loan.nairamax.report.Page

class BottomNoticePop(context: Context, val title: String, val content: String, val popTrackedPage: Page?) : BaseBottomPopupView(context) {

    val mTitleTv: TextView? by lazy {
        findViewById<TextView>(R.id.title_tv)
    }
    val mContentTv: TextView? by lazy {
        findViewById<TextView>(R.id.content_tv)
    }
    var mNegativeTv: TextView? = null
    var mPositiveTv: TextView? = null
    var negativeClick: (() -> Unit)? = null
    var positiveClick: (() -> Unit)? = null
    var positiveTextValue: String? = null
    var negativeTextValue: String? = null
    var single: Boolean = false
    // Set when a button closed the popup, so the dismiss listener is skipped once
    var dismissedByButton = false
    private var dismissListener: (() -> Unit)? = null
    fun setOnDismiss(callback: () -> Unit) {
        this.dismissListener = callback
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_bottom_notice_layout
    }

    override fun getTrackedPage(): Page? {
        return popTrackedPage
    }

    override fun onCreate() {
        super.onCreate()
        mTitleTv?.text = title
        mContentTv?.text = content
        mNegativeTv = findViewById(R.id.negative_tv)
        mPositiveTv = findViewById(R.id.positive_tv)
        // Stored texts replace the layout's defaults only when they are non-blank; a null or blank
        // value leaves the layout text as it is.
        if (!positiveTextValue.isNullOrBlank()) {
            mPositiveTv?.text = positiveTextValue
        }
        if (!negativeTextValue.isNullOrBlank()) {
            mNegativeTv?.text = negativeTextValue
        }
        mNegativeTv?.let { negativeTv ->
            CommonUtils.t(negativeTv) {
                // This must be set before dismissWith so that onDismiss sees it and skips
                // dismissListener.
                dismissedByButton = true
                dismissWith {
                    negativeClick?.invoke()
                }
            }
        }
        mPositiveTv?.let { positiveTv ->
            CommonUtils.t(positiveTv) {
                dismissedByButton = true
                dismissWith {
                    positiveClick?.invoke()
                }
            }
        }
        // Visibility is applied only here, so single must be set before the popup is created;
        // later calls to setSingle do not change the button.
        mNegativeTv?.visibility = if(single) View.GONE else View.VISIBLE
    }

    override fun onDismiss() {
        super.onDismiss()
        if (!dismissedByButton) dismissListener?.invoke()
        // The flag is reset so that a later dismissal of the same instance is judged on its own.
        dismissedByButton = false
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    fun setNegativeListener(callback: () -> Unit){
        this.negativeClick = callback
    }

    fun setPositiveListener(callback: () -> Unit){
        this.positiveClick = callback
    }

    fun setNegativeText(value: String) {
        this.negativeTextValue = value
        // Before onCreate the view is still null, so only the stored value takes effect, and
        // onCreate applies it.
        mNegativeTv?.text = value
    }

    fun setPositiveText(value: String) {
        this.positiveTextValue = value
        mPositiveTv?.text = value
    }

    /**
     * The var single already generates a JVM setter named setSingle with this signature, so this
     * function needs another JVM name to avoid a clash.
     */
    @JvmName("applySingle")
    fun setSingle(single: Boolean) {
        this.single = single
    }

    /** The form that names the context `ctx` and the content `contentRes`; [single] hides the negative button. */
    constructor(ctx: Context, title: String, contentRes: String, popTrackedPage: Page?, single: Boolean = false) :
        this(ctx, title, contentRes, popTrackedPage) {
        this.single = single
    }

    /**
     * This is the same clash as with setSingle: the positiveClick property's generated setter has
     * this JVM signature, as does negativeClick's for the function below.
     */
    @JvmName("applyPositiveClick")
    fun setPositiveClick(callback: () -> Unit) = setPositiveListener(callback)

    @JvmName("applyNegativeClick")
    fun setNegativeClick(callback: () -> Unit) = setNegativeListener(callback)
}
