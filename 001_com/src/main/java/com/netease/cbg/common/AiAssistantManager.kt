package com.netease.cbg.common

import com.netease.cbgbase.common.ActivityTracker

/**
 * A game's AI assistant: its H5 page, opened over the top screen with the scene's keys.
 */
class AiAssistantManager(private val product: ProductFactory) {

    /** Opens the assistant with keys as query parameters; auto tells the page nobody tapped. */
    fun openAssistant(keys: Map<String, String>, auto: Boolean) {
        val activity = ActivityTracker.getInstance().topActivity ?: return
        val builder = product.getConfig().h5AppPathConfig.getAiAssistantV2Path().newBuilder()
            .setQueryParams(HashMap<String?, String?>(keys))
        builder.addQueryParam("auto_open", if (auto) "1" else "0").open(activity)
    }
}
