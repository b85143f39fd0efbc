/*
 * Stand-in for Google Play services' advertising-id client (not served by Maven Central): this host has no
 * Play services, so there is no advertising id to give.
 */
package com.google.android.gms.ads.identifier

import android.content.Context

object AdvertisingIdClient {
    class Info(val id: String?)

    @JvmStatic
    fun getAdvertisingIdInfo(context: Context): Info = Info(null)
}
