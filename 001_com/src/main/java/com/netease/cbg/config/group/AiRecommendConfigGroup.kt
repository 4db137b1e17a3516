/*
 * Declares three string settings in the "ai_recommend_config" group, passing the key and the group
 * positionally instead of by name.
 */
package com.netease.cbg.config.group

import configitem.StringConfig

class AiRecommendConfigGroup(configSource: ConfigSource) : ConfigGroup("ai_recommend_config", configSource){
    val closedTip = StringConfig("ai_recommend_closed_tip", this)
    val closeAlertTip = StringConfig("ai_recommend_close_alert_tip", this)
    val openingTip = StringConfig("ai_recommend_opening_tip", this)
}
