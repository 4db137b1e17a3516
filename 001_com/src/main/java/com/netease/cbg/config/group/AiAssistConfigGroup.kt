/*
 * Declares the AI assistant entrance and popover switches and the reconnect limits, which default
 * to 5 and, after a failed reconnect, to 2.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfig
import configitem.IntConfig

class AiAssistConfigGroup(configSource: ConfigSource) : ConfigGroup("ai_assist_config", configSource) {

    /**
     * 是否展示AI助手入口
     */
    val showAiAssistBargainEntrance: BooleanConfig = BooleanConfig("show_ai_assist_bargain_enterance", this)

    /**
     * 是否支持AI助手出价弹窗
     */
    val supportAiAssistBargainPopover: BooleanConfig = BooleanConfig("support_ai_assist_bargain_popover", this)

    /**
     * 最大可重连的次数
     */
    val maxReconnectCount: IntConfig = IntConfig("max_reconnect_count", this, 5)

    /**
     * 重连失败后的最大重连次数
     */
    val maxReconnectCountAfterReconnectFailed: IntConfig = IntConfig("max_reconnect_count_after_reconnect_failed", this, 2)

    /**
     * Kept private and exposed through the getters below, which hand callers these same item
     * instances.
     */
    private val toolbarEntry: BooleanConfig = BooleanConfig("show_toolbar_entry", this)
    private val autoOpen: BooleanConfig = BooleanConfig("auto_open", this)

    /** 页面标题栏是否展示AI助手入口 */
    fun getToolbarEntry(): BooleanConfig = toolbarEntry

    /** 进入页面后是否自动打开AI助手 */
    fun getAutoOpen(): BooleanConfig = autoOpen
}
