/*
 * Looks up guide-download permissions in the "guide_download_check_config" group. The group is
 * built with multiMatch, so its data is read as an array of JSON objects through multiMatchArray.
 */
package app.config.groups

import com.netease.cbg.config.group.ConfigGroup
import com.netease.cbg.config.group.ConfigSource
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

/**
 * 导流下载控制配置.
 */
class GuideDownloadCheckConfig(configSource: ConfigSource) : ConfigGroup(
    groupKey = "guide_download_check_config",
    configSource = configSource,
    multiMatch = true,
) {
    /**
     * Scans the array in order and returns the first entry whose "guide_download_key" equals
     * guideKey. A missing "can_guide_download" reads as false, and a missing "forbid_guide_tips"
     * reads as an empty string. Returns null when the array is null or no entry matches, unless
     * the hook supplies the result.
     */
    fun getGuideDownloadInfo(guideKey: String): GuideDownloadInfo? {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any>(guideKey), types, this, thunder, false, 893)) {
                return ThunderUtil.drop(arrayOf<Any>(guideKey), types, this, thunder, false, 893) as GuideDownloadInfo?
            }
        }
        ThunderUtil.canTrace(893)
        multiMatchArray?.let { array ->
            for (i in 0 until array.length()) {
                val obj = array.optJSONObject(i)
                if (obj.optString("guide_download_key") == guideKey) {
                    return GuideDownloadInfo(
                        canGuideDownload = obj.optBoolean("can_guide_download"),
                        forbidTips = obj.optString("forbid_guide_tips")
                    )
                }
            }
        }
        return null
    }

    inner class GuideDownloadInfo(
        val canGuideDownload: Boolean,
        val forbidTips: String,
    )

    companion object {
        // Patch hook: when set, ThunderUtil may replace the methods of this class
        @JvmField
        var thunder: Thunder? = null
    }
}
