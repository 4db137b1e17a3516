package com.netease.cbg.modules.smallwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.RemoteViews

/**
 * Bitmaps and updates of the home-screen widgets.
 */
object WidgetBitmapUtils {

    /**
     * A blurred copy of bitmap, of the same size: shrunk by radius and scaled back up with
     * filtering.
     */
    @JvmStatic
    fun blur(context: Context, bitmap: Bitmap, radius: Float): Bitmap {
        val scale = radius.coerceAtLeast(1f)
        val small = Bitmap.createScaledBitmap(
            bitmap,
            (bitmap.width / scale).toInt().coerceAtLeast(1),
            (bitmap.height / scale).toInt().coerceAtLeast(1),
            true
        )
        return Bitmap.createScaledBitmap(small, bitmap.width, bitmap.height, true)
    }

    @JvmStatic
    fun blurResource(context: Context, resId: Int, radius: Float): Bitmap =
        blur(context, BitmapFactory.decodeResource(context.resources, resId), radius)

    @JvmStatic
    fun updateWidget(appWidgetManager: AppWidgetManager, appWidgetId: Int, remoteViews: RemoteViews) {
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }
}
