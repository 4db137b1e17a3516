/*
 * Exposes the in_review flag of group android_in_review_config as one BooleanConfig registered on
 * this group.
 */
package app.config.groups

import configitem.BooleanConfig
import com.netease.cbg.config.group.ConfigGroup
import com.netease.cbg.config.group.ConfigSource

/**
 * 审核包配置
 */
class InReviewConfig(configSource: ConfigSource) : ConfigGroup("android_in_review_config", configSource) {

    val inReview = BooleanConfig("in_review", this)
}
