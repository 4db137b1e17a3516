/*
 * Holds the in-app upgrade settings of the "android_upgrade_config_extra" group. Each setting is a
 * typed item bound to this group, with a default used when nothing is configured. Most items are
 * public and read directly by callers. The two diff-size limits are private and are only combined
 * in isDiffUpgradeAllowed. That method follows the pattern used across these groups: if the hook
 * is set and canDrop accepts the arguments and id, drop's result is returned; otherwise
 * canTrace(id) runs and the normal body follows.
 */
package app.config.groups

import configitem.BooleanConfig
import configitem.DoubleConfig
import configitem.IntConfig
import com.netease.cbg.config.group.ConfigGroup
import com.netease.cbg.config.group.ConfigSource
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

class AndroidUpgradeConfig(configSource: ConfigSource) : ConfigGroup(
    groupKey = "android_upgrade_config_extra",
    configSource = configSource,
) {
    val silentDownloadMinDaysInFullRelease = DoubleConfig(
        "silent_download_min_days_in_full_release",
        this,
        1.0,
    )

    val silentDownloadMinDaysInGrayRelease = DoubleConfig(
        "silent_download_min_days_in_gray_release",
        this,
        10.0,
    )

    val silentDownloadEnable = BooleanConfig(
        "silent_download_enable",
        this,
        false,
    )

    val enableDiffUpgrade = BooleanConfig(
        "enable_diff_upgrade",
        this,
        false
    )

    val disableDownloadInApp = BooleanConfig(
        "disable_download_in_app",
        this,
        false
    )

    /**
     * Absolute cap on the diff in megabytes; zero or less switches this cap off.
     */
    private val diffUpgradeMaxSizeM = IntConfig(
        "diff_upgrade_max_size_m",
        this,
        0
    )

    /**
     * Cap on the diff as a fraction of the full package; a value of zero or less, or 1.0 or more,
     * switches this cap off.
     */
    private val diffUpgradeMaxSizeRatioLimit = DoubleConfig(
        "diff_upgrade_max_size_ratio_limit",
        this,
        0.0
    )

    val upgradeReminderInterval = IntConfig(
        "upgrade_reminder_interval",
        this,
        0
    )

    val closeUpgradeAutoCheck = BooleanConfig(
        "close_upgrade_auto_check",
        this,
        false
    )

    /**
     * Allows the diff only when both caps pass. The megabyte cap is multiplied by 1024*1024, so
     * diffSize is compared as bytes. Example: with cap 30, ratio 0.3 and a 100 MB full package, a
     * 25 MB diff passes both checks (25 ≤ 30) and returns true. A 35 MB diff fails both and
     * returns false.
     */
    fun isDiffUpgradeAllowed(fullSize: Long, diffSize: Long): Boolean {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(Long::class.javaPrimitiveType, Long::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any>(fullSize, diffSize), types, this, thunder, false, 883)) {
                return ThunderUtil.drop(arrayOf<Any>(fullSize, diffSize), types, this, thunder, false, 883) as Boolean
            }
        }
        ThunderUtil.canTrace(883)
        val maxSizeLimit: Int = diffUpgradeMaxSizeM.value()
        val maxSizeLimitPassed =
            maxSizeLimit <= 0 || diffSize <= maxSizeLimit * 1024 * 1024
        val maxSizeRatio: Double = diffUpgradeMaxSizeRatioLimit.value()
        val maxSizeRatioPassed =
            maxSizeRatio <= 0.0 || maxSizeRatio >= 1.0 || diffSize <= fullSize * maxSizeRatio
        return maxSizeLimitPassed && maxSizeRatioPassed
    }

    companion object {
        // Patch hook: when set, ThunderUtil may replace the methods of this class
        @JvmField
        var thunder: Thunder? = null
    }
}
