/*
 * Tells whether an H5 app message type is enabled by checking membership in an integer list read
 * under config_h5app_message.
 */
package com.netease.cbg.config.group

import configitem.ListConfigItem

class H5AppMessageConfigGroup(configSource: ConfigSource) :
    ConfigGroup("config_h5app_message", configSource) {

    private val messageTypeList = ListConfigItem<Int>("message_type_list", this, ListConfigItem.INT_PARSER)

    fun isMessageTypeEnabled(type: Int): Boolean {
        return messageTypeList.contains(type)
    }
}
