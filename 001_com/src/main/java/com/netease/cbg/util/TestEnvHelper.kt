package com.netease.cbg.util

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.text.TextUtils
import android.widget.EditText
import com.netease.cbg.CbgApp
import com.netease.cbg.common.Test
import com.netease.cbgbase.utils.ToastUtil

/**
 * The test environment: a server address set by hand in the server setting (Test). While one is
 * set, web resources are loaded from it and channel sign-in faults are shown instead of the
 * install dialog.
 */
class TestEnvHelper private constructor() {

    /** Whether a server address has been set by hand (the "server" settings or -Dcbg.server). */
    fun isTestEnv(context: Context? = CbgApp.getContext()): Boolean {
        if (!TextUtils.isEmpty(System.getProperty("cbg.server"))) {
            return true
        }
        return context != null && context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).contains(KEY_HTTP_URL_BASE)
    }

    /**
     * The address of a web resource in the test environment: a relative path is resolved against
     * the set server's address. Outside the test environment, or for a full address, the given url
     * is returned unchanged.
     */
    fun resolveUrl(url: String): String {
        val context = CbgApp.getContext() ?: return url
        if (!isTestEnv(context) || TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return url
        }
        return Test.getHttpUrlBase(context) + url.trimStart('/')
    }

    companion object {
        private const val PREFS = "server"
        private const val KEY_HTTP_URL_BASE = "http_url_base"

        @JvmStatic
        val instance: TestEnvHelper by lazy { TestEnvHelper() }

        /** Shows the server setting, where the server address can be changed or reset. */
        @JvmStatic
        fun showDebugMenu(activity: Activity) {
            val input = EditText(activity)
            input.setText(Test.getHttpUrlBase(activity))
            AlertDialog.Builder(activity)
                .setTitle("server")
                .setView(input)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    val base = Test.filterUrlBase(input.text.toString())
                    val prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    if (TextUtils.isEmpty(base)) prefs.remove(KEY_HTTP_URL_BASE) else prefs.putString(KEY_HTTP_URL_BASE, base)
                    prefs.apply()
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }

        /**
         * In the test environment shows the message and returns true, so the
         * caller skips its normal handling; otherwise returns false.
         */
        @JvmStatic
        fun handleTestEnv(context: Context, message: String): Boolean {
            if (!instance.isTestEnv(context)) {
                return false
            }
            ToastUtil.show(context, message)
            return true
        }
    }
}
