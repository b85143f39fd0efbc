/*
 * Keeps tracking events that have not been uploaded as one Gson JSON list under a single string
 * key of the settings store. Each public operation does its read-modify-write inside one Mutex, so
 * appends and removals in this process cannot overwrite each other's changes.
 */
package com.ng.nova.loan.nairamax.utils

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import com.ng.nova.loan.nairamax.bean.BuriedPointBean.BuriedPointInfo
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Tracking events not yet uploaded, kept as one JSON list in the settings store. */
object BuriedPointCache {
    @JvmField
    val buriedPointsKey: Preferences.Key<String> = stringPreferencesKey("buried_points")

    @JvmField
    val gson = Gson()

    private val lock = Mutex()

    /** Appends [info] to the cached events. */
    fun saveBuriedPoint(context: Context, info: BuriedPointInfo) = runBlocking {
        // runBlocking blocks the calling thread until the new list has been written.
        lock.withLock { save(context, read(context) + info) }
    }

    suspend fun loadBuriedPoints(context: Context): List<BuriedPointInfo> = lock.withLock { read(context) }

    /** Drops [points] from the cached events. */
    suspend fun removeBuriedPoints(context: Context, points: List<BuriedPointInfo>) = lock.withLock {
        // Removal is by equality, so every cached event equal to one in points is dropped,
        // including duplicates.
        save(context, read(context) - points.toSet())
    }

    private suspend fun read(context: Context): List<BuriedPointInfo> {
        // With no stored JSON the result is an empty list; a null from Gson also becomes an empty
        // list.
        val json = PreferenceStore.getSettingsStore(context).data.first()[buriedPointsKey] ?: return emptyList()
        return gson.fromJson<List<BuriedPointInfo>>(json, BuriedPointListTypeToken().type) ?: emptyList()
    }

    private suspend fun save(context: Context, list: List<BuriedPointInfo>) {
        PreferenceStore.getSettingsStore(context).edit { it[buriedPointsKey] = gson.toJson(list) }
    }
}
