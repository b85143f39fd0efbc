package com.ng.nova.loan.nairamax.utils

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.constants.PrimaryConstants
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.CoroutineScope

/** Fetches the advertising id and keeps it in the settings store; without one, the stored id is removed. */
class AdvertisingIdFetcher(private val app: Application) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val adId = try {
            AdvertisingIdClient.getAdvertisingIdInfo(app).id
        } catch (e: Exception) {
            null
        }
        val key = stringPreferencesKey(PrimaryConstants.AD_ID_KEY)
        PreferenceStore.getSettingsStore(app).edit { if (adId.isNullOrEmpty()) it.remove(key) else it[key] = adId }
    }
}
