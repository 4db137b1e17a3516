/*
 * Exposes one boolean switch telling whether batch sharing is supported, read under
 * batch_share_config.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfigItem

class BatchShareConfigGroup(configSource: ConfigSource) :
    ConfigGroup("batch_share_config", configSource) {

    val batchShareSupport = BooleanConfigItem("is_support_batch_share", this)
}
