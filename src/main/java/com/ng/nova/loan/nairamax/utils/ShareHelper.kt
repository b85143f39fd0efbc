package com.ng.nova.loan.nairamax.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

/** The apps the share pop offers, each with the packages it may be installed under, in the order they are tried. */
enum class ShareChannel(vararg val packages: String) {
    WHATSAPP("com.whatsapp", "com.whatsapp.w4b"),
    INSTAGRAM("com.instagram.android"),
    MESSENGER("com.facebook.orca", "com.facebook.mlite"),
}

/** Shares a text through one app of a [ShareChannel]. */
object ShareHelper {

    /**
     * Sends [content] as plain text to the first package of [channel] that is installed.
     * Returns false when none of them is.
     */
    fun shareToFirstInstalled(context: Context, channel: ShareChannel, content: String?): Boolean {
        for (packageName in channel.packages) {
            val intent = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, content.orEmpty())
                .setPackage(packageName)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
                return true
            } catch (e: ActivityNotFoundException) {
                // Not installed: try the channel's next package
            }
        }
        return false
    }
}
