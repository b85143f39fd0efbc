/*
 * A bottom popup that shows the amount and bank details for an offline repayment and lets the user
 * copy the account number. Views are looked up lazily, so they resolve against the inflated layout
 * when onCreate first reads them. The amount and the OfflineBean fields are written into those
 * views once, in onCreate.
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
import com.ng.nova.loan.nairamax.base.BaseBottomPopupView
import com.ng.nova.loan.nairamax.bean.OfflineBean
import com.ng.nova.loan.nairamax.ui.RepayActivity
import util.ViewUtils
import app.util.StringDecoder

class RepayOfflinePop(
    activity: RepayActivity,
    val amount: String,
    val offlineRepayBean: OfflineBean
) : BaseBottomPopupView(activity) {

    var callback: ((String?) -> Unit)? = null

    /**
     * The title view's id is resolved by name at runtime through getIdentifier, so it comes out
     * null, and the title is skipped, when no matching resource exists.
     */
    val titleTv: TextView? by
        lazy { findViewById<TextView>(resources.getIdentifier(StringDecoder.decode("", ""), StringDecoder.decode("", ""), context.packageName)) }
    val closeIv: ImageView? by
        lazy { findViewById<ImageView>(com.ng.nova.loan.nairamax.R.id.iv_close) }
    val amountTv: TextView? by
        lazy { findViewById<TextView>(com.ng.nova.loan.nairamax.R.id.tv_amount) }
    val bankNameTv: TextView? by
        lazy { findViewById<TextView>(com.ng.nova.loan.nairamax.R.id.tv_bank_name) }
    val accountNameTv: TextView? by
        lazy { findViewById<TextView>(com.ng.nova.loan.nairamax.R.id.tv_account_name) }
    val accountNoTv: TextView? by
        lazy { findViewById<TextView>(com.ng.nova.loan.nairamax.R.id.tv_account_no) }

    override fun getImplLayoutId(): Int {
        return com.ng.nova.loan.nairamax.R.layout.pop_repay_offline_layout
    }

    /**
     * Caps the popup at 60% of the screen height, for example 2000 px gives 1200.
     */
    override fun getMaxHeight(): Int {
        return (ViewUtils.screenHeight() * 0.6).toInt()
    }

    /**
     * super.onCreate must run first so that the layout is inflated before the lazy lookups below
     * read it.
     */
    override fun onCreate() {
        super.onCreate()
        titleTv?.setText(StringDecoder.decode("", ""))
        amountTv?.setText(amount)
        bankNameTv?.setText(offlineRepayBean.bankName)
        accountNameTv?.setText(offlineRepayBean.accountName)
        accountNoTv?.setText(offlineRepayBean.accountNumber)
        // The close button only dismisses the popup, and it is wired only when that view exists.
        closeIv?.let {
            CommonUtils.t(it) {
                dismiss()
            }
        }
        CommonUtils.t(findViewById<View>(com.ng.nova.loan.nairamax.R.id.copy)) {
            // When the bean's account number is null, an empty string is copied, and the toast
            // still shows.
            context?.let {
                val clipboard = it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText(StringDecoder.decode("", ""), offlineRepayBean.accountNumber ?: ""))
                Toast.makeText(it, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        /** Read by the view lookups of [RepayOfflinePopViewProvider]; it has no other use. */
        @JvmField
        val DEFAULT_FLAGS = 0
    }
}
