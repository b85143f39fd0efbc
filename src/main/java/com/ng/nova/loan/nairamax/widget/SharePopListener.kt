/*
 * Handles the share pop's buttons by index: 0 cancels, 1 to 3 each hand pop.shareContent to
 * ShareHelper for one ShareChannel, and any other index copies the content to the clipboard. Each
 * branch reports its outcome to selectListener with a matching Constants value. Only the cancel
 * branch dismisses the pop, so sharing or copying leaves it open.
 */
package com.ng.nova.loan.nairamax.widget

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.Toast
import app.util.StringDecoder
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.utils.ShareChannel
import com.ng.nova.loan.nairamax.utils.ShareHelper
import app.constants.Constants

class SharePopListener(
    val pop: SharePop,
    val index: Int,
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        when (index) {
            0 -> {
                pop.selectListener?.invoke(Constants.SHARE_CANCEL)
                pop.dismiss()
            }
            1 -> {
                val context = pop.context
                // selectListener is told SHARE_WHATSAPP right after the call, and no result from
                // shareToFirstInstalled is checked first.
                ShareHelper.shareToFirstInstalled(context, ShareChannel.WHATSAPP, pop.shareContent)
                pop.selectListener?.invoke(Constants.SHARE_WHATSAPP)
            }
            2 -> {
                val context = pop.context
                ShareHelper.shareToFirstInstalled(context, ShareChannel.INSTAGRAM, pop.shareContent)
                pop.selectListener?.invoke(Constants.SHARE_INSTAGRAM)
            }
            3 -> {
                val context = pop.context
                ShareHelper.shareToFirstInstalled(context, ShareChannel.MESSENGER, pop.shareContent)
                pop.selectListener?.invoke(Constants.SHARE_MESSENGER)
            }
            else -> {
                // The clip is labelled with the app_name string. If the clipboard service is
                // unavailable, nothing is copied, yet the toast and the SHARE_COPY callback still
                // run.
                val clip = ClipData.newPlainText(pop.resources.getString(R.string.app_name), pop.shareContent)
                val clipboard = androidx.core.content.ContextCompat.getSystemService(pop.context, ClipboardManager::class.java) as ClipboardManager?
                clipboard?.setPrimaryClip(clip)
                Toast.makeText(pop.context, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show()
                pop.selectListener?.invoke(Constants.SHARE_COPY)
            }
        }
    }
}
