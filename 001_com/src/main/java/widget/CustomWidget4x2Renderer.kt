/*
 * Builds the RemoteViews for a 4x2 home-screen widget from a JSON configuration.
 * loadBackgroundAndUpdate asks ImageLoader for the backgroundTemplate image. Its callback class
 * falls back to a bundled drawable when the load fails or yields no bitmap, then calls
 * renderWidget. renderWidget fills up to three slots from the visible modules and colours each
 * slot by whether its value is positive. It then blurs the background, wires one click intent per
 * slot plus one for the whole widget, and pushes the views to the widget manager.
 * showUnconfiguredWidget is the separate path that shows the placeholder panel bound to the
 * edit_widget target.
 */
package widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.RemoteViews

import com.netease.cbg.R
import com.netease.cbg.modules.smallwidget.WidgetBitmapUtils
import com.netease.cbg.modules.smallwidget.intent.WidgetPendingIntentFactory
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.net.ImageLoader

import org.json.JSONObject

/**
 * 自定义 4x2 小组件渲染器
 */
object CustomWidget4x2Renderer {

    /**
     * 渲染 4x2 自定义小组件
     */
    private fun renderWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        backgroundBitmap: Bitmap,
        fullJsonConfig: JSONObject,
        dataMap: Map<String, String>
    ) {
        // Each render starts from a fresh RemoteViews of the same layout that
        // showUnconfiguredWidget uses, so the content and not-config visibility must be set
        // explicitly each time.
        val remoteViews = RemoteViews(context.packageName, R.layout.widget_cbg_custom_4x2)
        remoteViews.setViewVisibility(R.id.layout_content, android.view.View.VISIBLE)
        remoteViews.setViewVisibility(R.id.layout_not_config, android.view.View.GONE)
        
        // 解析 modules 数组
        val modules = parseModules(fullJsonConfig)
        // The four id lists are indexed by slot, so slot i uses the i-th entry of each. They must
        // stay as long as the 0..2 loops and the three-module cap in parseModules.
        val textIds = listOf(R.id.text1, R.id.text2, R.id.text3)
        val labelIds = listOf(R.id.tv_label1, R.id.tv_label2, R.id.tv_label3)
        val valueIds = listOf(R.id.tv_value1, R.id.tv_value2, R.id.tv_value3)
        val iconIds = listOf(R.id.icon1, R.id.icon2, R.id.icon3)

        for (i in 0..2) {
            val module = modules.getOrNull(i)
            if (module != null) {
                // 获取 label - 从 config 对象中获取
                val config = module.optJSONObject("config")
                // A module without a config object or without a label shows an empty label.
                val label = config?.optString("label") ?: ""

                val type = module.optString("type")
                val unit = module.optString("unit")

                var rawValue: String? = null
                // random_draw_page takes its text from config.value. Any other type is looked up
                // in dataMap by its type name and shows 0 when the key is missing, e.g. type
                // orders with dataMap {orders=5} shows 5, and without that key shows 0.
                if (type == "random_draw_page") {
                    // 特殊处理：直接用 config 中的 value
                    rawValue = config?.optString("value") ?: ""
                } else {
                    // 使用 dataMap 数据
                    rawValue = if (dataMap.containsKey(type)) dataMap[type] else "0"
                }
                val value = rawValue
                // Text that is not a whole number, such as abc or 3.5, counts as 0 for styling,
                // while the original text is still displayed.
                val numValue = rawValue?.toIntOrNull() ?: 0
                val viewId = textIds[i]
                val labelId = labelIds[i]
                val valueId = valueIds[i]
                val iconId = iconIds[i]
                // 根据数值动态设置样式
                if (numValue <= 0) {
                    remoteViews.setInt(viewId, "setBackgroundResource", R.drawable.bg_small_widget_text_info)
                    remoteViews.setTextColor(labelId, android.graphics.Color.parseColor("#FFFFFF"))
                    remoteViews.setImageViewResource(iconId, R.drawable.ic_widget_txt_left_white)
                    remoteViews.setTextColor(valueId, android.graphics.Color.parseColor("#80FFFFFF"))
                } else {
                    remoteViews.setInt(viewId, "setBackgroundResource", R.drawable.bg_small_widget_text_info_no)
                    remoteViews.setTextColor(labelId, android.graphics.Color.parseColor("#000000"))
                    remoteViews.setImageViewResource(iconId, R.drawable.ic_widget_txt_left_black)
                    remoteViews.setTextColor(valueId, android.graphics.Color.parseColor("#7F000000"))
                }
                remoteViews.setTextViewText(labelId, label)
                // The unit is appended with no separator, e.g. value 12 and unit h give 12h; a
                // missing unit adds nothing.
                remoteViews.setTextViewText(valueId, "${value}${unit}")
                remoteViews.setViewVisibility(viewId, android.view.View.VISIBLE)
            } else {
                // 隐藏未配置的模块
                remoteViews.setViewVisibility(textIds[i], android.view.View.GONE)
            }
        }
        // 模糊背景并设置
        remoteViews.setImageViewBitmap(R.id.img_bg, WidgetBitmapUtils.blur(context, backgroundBitmap, 10f))
        // 绑定点击事件
        for (i in 0..2) {
            // Slots with no module or an empty type get no click intent of their own. Slot request
            // codes are appWidgetId * 10 + slot + 1, e.g. widget 7 gives 71, 72 and 73, which stay
            // distinct from that widget's container code 70 and from other widgets' codes.
            val module = modules.getOrNull(i)
            if (module != null) {
                val type = module.optString("type")
                if (type.isNotEmpty()) {
                    val pendingIntent = WidgetPendingIntentFactory.createPendingIntent(context, type, appWidgetId * 10 + i + 1)
                    remoteViews.setOnClickPendingIntent(textIds[i], pendingIntent)
                }
            }
        }
        // 整个小组件的点击事件,点击进首页
        val homePendingIntent = WidgetPendingIntentFactory.createPendingIntent(context, "home", appWidgetId * 10)
        remoteViews.setOnClickPendingIntent(R.id.widget_container, homePendingIntent)
        WidgetBitmapUtils.updateWidget(appWidgetManager, appWidgetId, remoteViews)
    }

    /**
     * 解析 modules 数组,过滤 visible 为 true 的模块
     */
    private fun parseModules(fullJsonConfig: JSONObject): List<JSONObject> {
        // A missing or non-array modules key yields no modules, so all three slots are hidden.
        // getJSONObject throws JSONException for an element that is not an object.
        val modulesArray = fullJsonConfig.optJSONArray("modules") ?: return emptyList()
        val result = mutableListOf<JSONObject>()
        
        for (i in 0 until modulesArray.length()) {
            val moduleObj = modulesArray.getJSONObject(i)
            // visible defaults to true, so only an explicit false hides a module, and visible
            // modules after the third are dropped. E.g. flags [true, false, true, true, true] keep
            // indices 0, 2 and 3.
            val visible = moduleObj.optBoolean("visible", true)
            if (visible && result.size < 3) {
                result.add(moduleObj)
            }
        }
        return result
    }

    /**
     * 加载背景图并更新小组件
     */
    fun loadBackgroundAndUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        fullJsonConfig: JSONObject,
        dataMap: Map<String, String>
    ) {
        // A missing backgroundTemplate key becomes an empty URL string, which is still passed to
        // ImageLoader.
        val backgroundTemplateUrl = fullJsonConfig.optString("backgroundTemplate")
        ImageLoader.getInstance().load(
            backgroundTemplateUrl, 
            WidgetBackgroundCallback(
                context = context,
                appWidgetManager = appWidgetManager,
                appWidgetId = appWidgetId,
                fullJsonConfig = fullJsonConfig,
                dataMap = dataMap
            )
        )
    }

    /**
     * 背景图加载回调
     */
    private class WidgetBackgroundCallback(
        private val context: Context,
        private val appWidgetManager: AppWidgetManager,
        private val appWidgetId: Int,
        private val fullJsonConfig: JSONObject,
        private val dataMap: Map<String, String>
    ) : ImageLoader.LoadCallback {

        /**
         * A null bitmap on success is handled like a failure and replaced by the bundled default,
         * so both callbacks give renderWidget the same fallback background.
         */
        override fun onBitmapLoaded(bitmap: Bitmap?) {
            val finalBitmap = bitmap ?: BitmapFactory.decodeResource(context.resources, R.drawable.bg_small_widget_default)
            renderWidget(context,appWidgetManager,appWidgetId,finalBitmap,fullJsonConfig,dataMap)
        }

        override fun onLoadFailed(errorInfo: Any?) {
            LogHelper.warn("CustomWidget4x2Renderer", "背景图下载失败，使用默认图")
            val defaultBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.bg_small_widget_default)
            renderWidget(context,appWidgetManager,appWidgetId,defaultBitmap,fullJsonConfig,dataMap)
        }
    }

    /**
     * 显示未配置的小组件
     */
    fun showUnconfiguredWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        // Uses the same layout as renderWidget but shows the not-configured panel instead; no
        // module slots or per-slot intents are set.
        val remoteViews = RemoteViews(context.packageName, R.layout.widget_cbg_custom_4x2)
        remoteViews.setViewVisibility(R.id.layout_content, android.view.View.GONE)
        remoteViews.setViewVisibility(R.id.layout_not_config, android.view.View.VISIBLE)
        // 设置默认背景
        val defaultBg = WidgetBitmapUtils.blurResource(context, R.drawable.bg_small_widget_default, 10f)
        remoteViews.setImageViewBitmap(R.id.img_bg, defaultBg)
        // 整个小组件点击跳转到编辑模板页面
        val editPendingIntent = WidgetPendingIntentFactory.createPendingIntent(context, "edit_widget", appWidgetId * 10)
        remoteViews.setOnClickPendingIntent(R.id.widget_container, editPendingIntent)
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }
}
