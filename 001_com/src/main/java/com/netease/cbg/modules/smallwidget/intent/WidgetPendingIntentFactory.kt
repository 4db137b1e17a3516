package com.netease.cbg.modules.smallwidget.intent

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.netease.cbg.activities.LoadingActivity

/**
 * What a click on a widget opens: the app from its start, told which part of the widget (its
 * type: a module's type, "home" or "edit_widget") was clicked.
 */
object WidgetPendingIntentFactory {
    const val EXTRA_WIDGET_TYPE = "widget_type"

    @JvmStatic
    fun createPendingIntent(context: Context, type: String, requestCode: Int): PendingIntent {
        val intent = Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(context, LoadingActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
            .putExtra(EXTRA_WIDGET_TYPE, type)
        return PendingIntent.getActivity(
            context, requestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}
