/*
 * Reads the game list settings of the "independent_xyq_game_list" group and starts a silent
 * pre-download of the first supported game. After each config change, onConfigChanged posts
 * checkTopGamePreDownload to the main thread. That method refreshes the remote game list and, if
 * an activity is on top, calls tryPreDownloadTopGame. tryPreDownloadTopGame runs a chain of
 * guards, then queues an idle-time preload. The preload callback records each successful product
 * in a JSON list kept in settings. The volatile isPreDownloading flag is shared by the companion
 * methods and the callback, and stops a second preload from being queued while one is in flight.
 * Separate hooks cover the instance methods, the companion methods and the callback.
 */
package app.config.groups

import android.content.Context
import android.os.Looper
import configitem.BooleanConfig
import configitem.ConfigJsonItem
import configitem.ListConfigItem
import com.netease.cbg.common.ResultCallback2
import com.netease.cbg.config.ConfigManager
import com.netease.cbg.config.RemoteConfig
import com.netease.cbg.config.group.ConfigGroup
import com.netease.cbg.config.group.ConfigSource
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.react.helper.ReactHelperForGame
import com.netease.cbg.setting.SettingHolder
import com.netease.cbgbase.common.ActivityStack
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.utils.JsonUtils
import com.netease.cbgbase.utils.MainHandlerHolder

class XyqGameListConfig(configSource: ConfigSource) : ConfigGroup(
    groupKey = "independent_xyq_game_list",
    configSource = configSource,
) {
    private val supportProductList =
        ListConfigItem<String>(
            "support_product_list",
            this,
            ListConfigItem.DEFAULT
        )
    /**
     * JSON object mapping product keys to switch labels, read by getSwitchLabel.
     */
    private val switchLabelMap = ConfigJsonItem("switch_label_map", this)

    val supportSilentDownloadConfig =
        BooleanConfig("support_silent_download_config", this)

    /**
     * Posting to the main handler defers the pre-download check until after this call returns and
     * the base handling has run, and runs the check on the main thread.
     */
    override fun onConfigChanged() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 902)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 902)
            return
        }
        ThunderUtil.canTrace(902)
        super.onConfigChanged()
        MainHandlerHolder.getMainHandler().post {
            checkTopGamePreDownload()
        }
    }

    /**
     * Returns null when the configured list is empty.
     */
    fun getFirstSupportProduct(): String? {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 900)) {
            return ThunderUtil.drop(arrayOf<Any>(), null, this, thunder, false, 900) as String?
        }
        ThunderUtil.canTrace(900)
        val list = supportProductList.getDatas()
        return list.firstOrNull()
    }

    /**
     * Returns an empty string when the map is null or has no entry for product, since optString
     * gives "" for an absent name.
     */
    fun getSwitchLabel(product: String): String {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any>(product), types, this, thunder, false, 901)) {
                return ThunderUtil.drop(arrayOf<Any>(product), types, this, thunder, false, 901) as String
            }
        }
        ThunderUtil.canTrace(901)
        val map = switchLabelMap.value()
        return map?.optString(product) ?: ""
    }

    companion object {
        // Patch hooks: when set, ThunderUtil may replace the methods below
        @JvmField
        var thunder: Thunder? = null

        @JvmField
        var companionThunder: Thunder? = null

        @JvmField
        var preDownloadCallbackThunder: Thunder? = null

        /**
         * Set just before a preload is queued, and cleared only in the preload callback, whether
         * the preload succeeded or failed.
         */
        @Volatile
        private var isPreDownloading = false

        /**
         * Uses the top activity as the context. With no activity on top, the method stops after
         * refreshing the game list. The hook here is checked with a null receiver.
         */
        private fun checkTopGamePreDownload() {
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, null, thunder, true, 903)) {
                ThunderUtil.dropVoid(arrayOf<Any>(), null, null, thunder, true, 903)
                return
            }
            ThunderUtil.canTrace(903)
            RemoteConfig.refreshGameList()
            val context = ActivityStack.getInstance().getTopActivity() ?: return
            tryPreDownloadTopGame(context)
        }

        /**
         * Each of these ends the call, in this order: a preload already in flight, no first
         * supported product, no game info from RemoteConfig for it, silent download switched off,
         * or the product already listed as pre-downloaded.
         */
        fun tryPreDownloadTopGame(context: Context) {
            if (companionThunder != null) {
                val types = arrayOf<Class<*>?>(Context::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any>(context), types, this, companionThunder, false, 904)) {
                    ThunderUtil.dropVoid(arrayOf<Any>(context), types, this, companionThunder, false, 904)
                    return
                }
            }
            ThunderUtil.canTrace(904)
            if (isPreDownloading) return
            // Reads through ConfigManager's shared xyqGameListConfig, because companion code has
            // no receiving instance.
            val topGame = ConfigManager.getInstance().xyqGameListConfig.getFirstSupportProduct() ?: return
            val topGameInfo = RemoteConfig.getInstance().getGameInfo(topGame) ?: return
            if (!ConfigManager.getInstance().xyqGameListConfig.supportSilentDownloadConfig.isEnabled()) return
            // The setting holds a JSON array of product strings. Any exception while reading or
            // parsing gives an empty mutable list, so the check continues as if nothing had been
            // pre-downloaded.
            val preDownloadProductList: MutableList<String> = try {
                JsonUtils.parseList(
                    SettingHolder.getInstance().preDownloadProducts.getString(),
                    Array<String>::class.java
                )
            } catch (e: Throwable) {
                mutableListOf<String>()
            }
            if (preDownloadProductList.contains(topGame)) {
                LogHelper.log("checkTopGamePreDownloadConfig: $topGame has pre download")
                return
            }
            // Set before queuing, so a config change that arrives before the idle handler runs
            // stops at the first guard.
            isPreDownloading = true
            LogHelper.log(
                "checkTopGamePreDownloadConfig: $topGame enqueue pre download"
            )
            // The handler runs when the main queue has no pending messages. Returning false
            // removes it, so the preload starts only once per queuing.
            Looper.getMainLooper().queue.addIdleHandler {
                if (companionThunder != null) {
                    val types = arrayOf<Class<*>?>(String::class.java, Context::class.java, List::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any>(topGame, context, preDownloadProductList), types, null, companionThunder, true, 905)) {
                        return@addIdleHandler ThunderUtil.drop(arrayOf<Any>(topGame, context, preDownloadProductList), types, null, companionThunder, true, 905) as Boolean
                    }
                }
                ThunderUtil.canTrace(905)
                LogHelper.log(
                    "checkTopGamePreDownloadConfig: $topGame begin pre download"
                )
                ReactHelperForGame.preloadGame(
                    context,
                    topGame,
                    false,
                    true,
                    object : ResultCallback2<Boolean> {
                        override fun onResult(success: Boolean) {
                            if (preDownloadCallbackThunder != null) {
                                val types = arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType)
                                if (ThunderUtil.canDrop(arrayOf<Any>(success), types, this, preDownloadCallbackThunder, false, 906)) {
                                    ThunderUtil.dropVoid(arrayOf<Any>(success), types, this, preDownloadCallbackThunder, false, 906)
                                    return
                                }
                            }
                            ThunderUtil.canTrace(906)
                            if (success) {
                                LogHelper.log(
                                    "checkTopGamePreDownloadConfig: $topGame pre download success"
                                )
                                // Appends to the same list parsed earlier and saves it. A stored
                                // ["a"] with top game "b" becomes ["a","b"], so the next check for
                                // "b" stops at the already-downloaded guard.
                                preDownloadProductList.add(topGame)
                                SettingHolder.getInstance().preDownloadProducts.setString(
                                    JsonUtils.toJson(preDownloadProductList)
                                )
                            } else {
                                LogHelper.log(
                                    "checkTopGamePreDownloadConfig: $topGame pre download fail"
                                )
                            }
                            // Cleared on both outcomes, so after a failure a later config change
                            // or direct call can queue the preload again.
                            isPreDownloading = false
                        }
                    }
                )
                return@addIdleHandler false
            }
        }
    }

}
