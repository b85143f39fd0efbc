/*
 * Each store is created once per file path and kept in a map, so repeated calls with any context
 * share one DataStore. DataStore rejects two active instances on the same file. The static helpers
 * find their store through appContext and run on Dispatchers.IO inside runBlocking. A missing
 * value reads as 0L or an empty string.
 */
package com.ng.nova.loan.nairamax.utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * The app's local key-value stores (DataStore preferences): the cache store (user id, token, phone), the
 * settings store (times, advertising id) and the session store (init data). The read and write helpers block
 * until the store answers. A value stored under the key with another type reads as the default.
 */
object PreferenceStore {
    @JvmField
    val instance: PreferenceStore = this

    /**
     * Must be assigned before getContext or any static read or write helper runs; until then they
     * throw IllegalStateException.
     */
    @JvmStatic
    var appContext: Context? = null

    /** The application context; fails when it is not set yet. */
    @JvmStatic
    fun getContext(): Context = context()

    private val stores = HashMap<String, DataStore<Preferences>>()

    private fun store(context: Context, name: String): DataStore<Preferences> {
        // Going through applicationContext gives the same path for any context, so the map key
        // matches across callers.
        val file = context.applicationContext.preferencesDataStoreFile(name)
        // synchronized stops two threads from both creating a DataStore for the same file.
        return synchronized(stores) {
            stores.getOrPut(file.absolutePath) { PreferenceDataStoreFactory.create(produceFile = { file }) }
        }
    }

    @JvmStatic
    fun getCacheStore(context: Context): DataStore<Preferences> = store(context, "cache")

    @JvmStatic
    fun getSettingsStore(context: Context): DataStore<Preferences> = store(context, "settings")

    @JvmStatic
    fun getSessionStore(context: Context): DataStore<Preferences> = store(context, "session")

    private fun context(): Context = appContext ?: throw IllegalStateException("PreferenceStore.appContext is not set")

    private fun read(store: DataStore<Preferences>, key: Preferences.Key<*>): Any? =
        runBlocking(Dispatchers.IO) { store.data.first().asMap()[key] }

    private fun write(store: DataStore<Preferences>, block: (androidx.datastore.preferences.core.MutablePreferences) -> Unit) {
        // Blocks the caller until edit has persisted the change.
        runBlocking(Dispatchers.IO) { store.edit { block(it) } }
    }

    @JvmStatic
    fun readLong(key: String): Long = read(getSettingsStore(context()), longPreferencesKey(key)) as? Long ?: 0L

    @JvmStatic
    fun writeLong(key: String, value: Long) = write(getSettingsStore(context())) { it[longPreferencesKey(key)] = value }

    @JvmStatic
    fun getString(key: String): String = readCachedString(key)

    @JvmStatic
    fun readCachedString(key: String): String = read(getCacheStore(context()), stringPreferencesKey(key)) as? String ?: ""

    @JvmStatic
    fun writeString(key: String, value: String) = write(getCacheStore(context())) { it[stringPreferencesKey(key)] = value }

    @JvmStatic
    fun readCacheValue(store: PreferenceStore, key: String): String = store.readCachedString(key)

    @JvmStatic
    fun readSessionValue(store: PreferenceStore, key: String): String =
        read(getSessionStore(store.context()), stringPreferencesKey(key)) as? String ?: ""
}
