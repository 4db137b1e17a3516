package com.netease.cbg.modules.smallwidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import org.json.JSONObject
import widget.CustomWidget4x2Renderer

/**
 * The 4x2 home-screen widget. A widget with a saved config (its modules and backgroundTemplate,
 * kept under "config_<id>" with the module values under "data") is drawn by
 * CustomWidget4x2Renderer; one with none asks to be set up.
 */
class CustomWidget4x2Provider : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val data = JSONObject(prefs.getString(KEY_DATA, null) ?: "{}")
        val dataMap = data.keys().asSequence().associateWith { data.optString(it) }
        for (appWidgetId in appWidgetIds) {
            val config = prefs.getString(KEY_CONFIG + appWidgetId, null)
            if (config == null) {
                CustomWidget4x2Renderer.showUnconfiguredWidget(context, appWidgetManager, appWidgetId)
            } else {
                CustomWidget4x2Renderer.loadBackgroundAndUpdate(context, appWidgetManager, appWidgetId, JSONObject(config), dataMap)
            }
        }
    }

    companion object {
        const val PREFS = "small_widget"
        const val KEY_CONFIG = "config_"
        const val KEY_DATA = "data"
    }
}
