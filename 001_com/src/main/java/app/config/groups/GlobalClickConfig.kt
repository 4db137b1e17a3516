/*
 * Passes the click-throttling settings of the "global_click_event_enable" group to
 * ClickTreeManager. On each config change, onConfigChanged runs the base handling first. It then
 * hands over the minimum click interval and two exemption lists, one for pages and one for views.
 * Only globalClickEnable is read directly by callers. Each guarded block defers to the hook when
 * canDrop accepts the call.
 */
package app.config.groups

import configitem.BooleanConfig
import configitem.ConfigLongItem
import configitem.ListConfigItem
import com.netease.cbg.config.group.ConfigGroup
import com.netease.cbg.config.group.ConfigSource
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.tree.ClickTreeManager
import org.json.JSONArray

class GlobalClickConfig(configSource: ConfigSource) : ConfigGroup(
    groupKey = "global_click_event_enable",
    configSource = configSource,
) {

    val globalClickEnable =
        BooleanConfig("global_click_enable", this)
    private val minClickInterval =
        ConfigLongItem("min_click_interval", this)

    /**
     * The parser lambda turns element index of the JSONArray into a String with optString. This
     * gives text for non-string values and an empty string for a missing slot. The hook is checked
     * here with a null receiver.
     */
    private val ignoreMinClickIntervalPageList = ListConfigItem<String>(
        "android_ignore_min_click_interval_page_list", this,
        { array, index ->
            val types = arrayOf<Class<*>?>(JSONArray::class.java, Int::class.javaPrimitiveType)
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(array, index), types, null, thunder, true, 891)) {
                ThunderUtil.drop(arrayOf<Any>(array, index), types, null, thunder, true, 891) as String
            } else {
                ThunderUtil.canTrace(891)
                array.optString(index)
            }
        }
    )
    /**
     * Parses each element the same way as the page list, under its own hook id.
     */
    private val ignoreMinClickIntervalViewList = ListConfigItem<String>(
        "android_ignore_min_click_interval_view_list", this,
        { array, index ->
            val types = arrayOf<Class<*>?>(JSONArray::class.java, Int::class.javaPrimitiveType)
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(array, index), types, null, thunder, true, 892)) {
                ThunderUtil.drop(arrayOf<Any>(array, index), types, null, thunder, true, 892) as String
            } else {
                ThunderUtil.canTrace(892)
                array.optString(index)
            }
        }
    )

    /**
     * If the hook takes this call, ClickTreeManager receives nothing, so the interval settings it
     * already holds stay in effect.
     */
    override fun onConfigChanged() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 890)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 890)
            return
        }
        ThunderUtil.canTrace(890)
        super.onConfigChanged()
        ClickTreeManager.setClickIntervalConfig(
            minCostTimeMS = minClickInterval.value(),
            ignoreMinCostTimePageList = ignoreMinClickIntervalPageList.getDatas(),
            ignoreMinCostTimeViewList = ignoreMinClickIntervalViewList.getDatas(),
        )
    }

    companion object {
        // Patch hook: when set, ThunderUtil may replace the methods of this class
        @JvmField
        var thunder: Thunder? = null
    }
}
