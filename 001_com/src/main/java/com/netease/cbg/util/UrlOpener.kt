/*
 * Passes url to whichever app handles ACTION_VIEW for it.
 */
package com.netease.cbg.util

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens a link outside the app's screens.
 */
object UrlOpener {

    fun open(context: Context, url: String) {
        // The new-task flag lets a non-Activity context start the screen.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            // With no handling app this throws; the error is logged instead.
            context.startActivity(intent)
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }
}
