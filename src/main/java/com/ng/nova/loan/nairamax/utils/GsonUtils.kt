/*
 * Wraps one lazily created Gson that every call shares. The first fromJson and toJson print the
 * stack trace on failure and return null or "". The Class-based fromJson lets Gson exceptions
 * reach the caller.
 */
package com.ng.nova.loan.nairamax.utils

import com.google.gson.Gson

/**
 * <p>Json转换工具</p>
 */
object GsonUtils {

    private val gsonLazy by lazy {
        Gson()
    }

    fun getGson() = gsonLazy

    fun <T> fromJson(json: String?, type: java.lang.reflect.Type): T? = try {
        getGson().fromJson<T>(json, type)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    fun toJson(json: Any?): String {
        try {
            return getGson().toJson(json)
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    fun <T> fromJson(type: Class<T>, json: String?): T = getGson().fromJson(json, type)

    fun to(json: Any?): String = toJson(json)
}
