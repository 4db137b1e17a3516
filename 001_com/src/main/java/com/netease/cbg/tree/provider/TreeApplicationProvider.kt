/*
 * Holds the layout tracker's shared state and installs the tracker at process start: when Android
 * creates this provider, onCreate registers an ActivityLifecycleTracker on the Application. The
 * provider serves no data, so its query, type, insert, delete and update methods return null or 0.
 */
package com.netease.cbg.tree.provider

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.view.ViewTreeObserver

class TreeApplicationProvider : ContentProvider() {

    companion object {
        /**
         * ActivityLifecycleTracker reads this gate; while it is false, no listener is registered
         * and each activity destroy clears the map.
         */
        var isInitialized: Boolean = false
        val listeners = HashMap<String, ViewTreeObserver.OnGlobalLayoutListener>()
    }

    override fun onCreate(): Boolean {
        val app = context!!.applicationContext as Application
        registerLifecycleCallbacks(app)
        return true
    }

    private fun registerLifecycleCallbacks(application: Application) {
        application.registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }
}
