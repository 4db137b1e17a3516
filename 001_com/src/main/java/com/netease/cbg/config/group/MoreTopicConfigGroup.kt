/*
 * Provides two boolean switches from the "more_topic" group, one for more topics and one for
 * showing the topic rank. Each switch is a single item instance owned by this group and returned
 * unchanged by its getter.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfigItem

class MoreTopicConfigGroup(configSource: ConfigSource) : ConfigGroup(
    groupKey = "more_topic",
    configSource = configSource
) {
    fun getHasMoreTopic(): BooleanConfigItem {
        return hasMoreTopic
    }
    fun getShowTopicRank(): BooleanConfigItem {
        return showTopicRank
    }

    private val hasMoreTopic = BooleanConfigItem(
        "has_more_topic",
        this,
    )

    //显示话题榜
    private val showTopicRank = BooleanConfigItem(
        "show_topic_rank",
        this
    )
}
