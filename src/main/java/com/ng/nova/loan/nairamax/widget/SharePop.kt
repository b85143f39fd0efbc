/*
 * A bottom popup for sharing. Each channel button passes a fixed index to SharePopListener and
 * then closes the popup, and copy link puts the configured share text on the clipboard. The share
 * text is read once, from the session's init data, when the popup is built.
 */
package com.ng.nova.loan.nairamax.widget

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.CommonUtils
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseBottomPopupView
import com.ng.nova.loan.nairamax.utils.UserSession
import app.util.StringDecoder

class SharePop(
    context: Context, callback: (String?) -> Unit
    ) : BaseBottomPopupView(context) {

    /** Told the event code of the share channel picked. */
    val selectListener: (String?) -> Unit = callback

    /**
     * Falls back to an empty string when the init data, its config list or the matching config
     * entry is absent.
     */
    val shareContent = UserSession.getInitData()?.mConfigs?.find { it.code == StringDecoder.decode("", "") }?.value ?: ""

    val titleTv: TextView? by
        lazy { findViewById<TextView>(resources.getIdentifier(StringDecoder.decode("", ""), StringDecoder.decode("", ""), context.packageName)) }
    val closeIv: ImageView? by
        lazy { findViewById<ImageView>(com.ng.nova.loan.nairamax.R.id.iv_close) }

    override fun getImplLayoutId(): Int {
        return com.ng.nova.loan.nairamax.R.layout.pop_bottom_about_us
    }

    /**
     * The indices passed to SharePopListener are 0 for close, 1 for WhatsApp, 2 for Instagram and
     * 3 for Messenger. The close button does not call dismiss here, while each channel button does
     * so after its listener call.
     */
    override fun onCreate() {
        super.onCreate()
        titleTv?.setText(StringDecoder.decode("", ""))
        closeIv?.let {
            CommonUtils.t(it) {
                SharePopListener(this, 0).invoke(it)
            }
        }
        CommonUtils.t(findViewById<View>(R.id.whats_app)) {
            SharePopListener(this, 1).invoke(it)
            dismiss()
        }
        CommonUtils.t(findViewById<View>(R.id.instagram)) {
            SharePopListener(this, 2).invoke(it)
            dismiss()
        }
        CommonUtils.t(findViewById<View>(R.id.messenger)) {
            SharePopListener(this, 3).invoke(it)
            dismiss()
        }
        CommonUtils.t(findViewById<View>(R.id.copy_link)) {
            // Copy link uses a null clip label and closes the popup even when context is null and
            // nothing is copied.
            context?.let {
                val clipboard = it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText(null, shareContent))
                Toast.makeText(it, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show()
            }
            dismiss()
        }
    }

    companion object {
        /** Read by the view lookups of [SharePopViewProvider]; it has no other use. */
        @JvmField
        val DEFAULT_FLAGS = 0
    }
}
