package com.netease.cbg.util

import android.content.Context
import com.netease.cbg.CbgApp

/**
 * Shares made from the app: each is kept in the "share_record" settings, by kind, as the share
 * count and the time of the last share of one item.
 */
object ShareUtil {
    private const val PREFS = "share_record"

    /** Records a share of the item [id] of the kind [type]. */
    @JvmStatic
    fun recordShare(type: String, id: String) {
        val context = CbgApp.getContext() ?: return
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val countKey = "$type|count"
        prefs.edit()
            .putInt(countKey, prefs.getInt(countKey, 0) + 1)
            .putLong(id, System.currentTimeMillis())
            .apply()
    }
}
