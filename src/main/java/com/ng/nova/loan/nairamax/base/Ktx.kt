/*
 * Captures the Application at process start by acting as a ContentProvider, whose onCreate Android
 * runs before Application.onCreate, and exposes it as Ktx.app and the top-level appContext. The
 * provider serves no data: query, getType, insert, delete and update all return null or zero.
 */
package com.ng.nova.loan.nairamax.base

import android.app.Application
import android.content.Context
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/** The application context, set when the app starts (see [Ktx]). */
val appContext: Context
    get() = Ktx.app

class Ktx : ContentProvider() {

    companion object {
        /**
         * lateinit, so any read before onCreate has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var app: Application

        var watchAppLife = false

        var watchActivityLife = false
    }

    override fun onCreate(): Boolean {
        // The !! fails if the provider has no context, and the cast assumes the application
        // context is an Application.
        install(context!!.applicationContext as Application)
        return true
    }


    private fun install(application: Application) {
        app = application
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
