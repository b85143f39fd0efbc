package com.ng.nova.loan.nairamax.utils

import android.app.Application
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Fetches the advertising id and hands it to [SaveAdIdTask], which keeps it in the settings store or removes it. */
class AdvertisingIdFetcher(private val app: Application) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val adId = try {
            AdvertisingIdClient.getAdvertisingIdInfo(app).id
        } catch (e: Exception) {
            null
        }
        suspendCoroutineUninterceptedOrReturn<Any?> { SaveAdIdTask(adId, null).invoke(scope, it) }
    }
}
