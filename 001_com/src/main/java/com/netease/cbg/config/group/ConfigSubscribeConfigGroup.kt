/*
 * Declares the subscription settings of the "config_subscribe" group. It combines two private
 * flags into one answer through isSubscribeSupported. Because both raw flags are private, callers
 * can read support only through that method.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfig
import configitem.IntConfig
import configitem.StringConfig
import com.netease.cbg.common.ProductFactory

class ConfigSubscribeConfigGroup(configSource: ConfigSource) : ConfigGroup("config_subscribe", configSource) {
    private val isSubscribeSupport = BooleanConfig(
        key = "is_subscribe_support",
        configGroup = this,
        defaultValue = false
    )

    private val isSupportUrsGrey = BooleanConfig(
        key = "is_support_urs_grey",
        configGroup = this,
        defaultValue = false
    )

    val isSimpleDefaultName = BooleanConfig(
        key = "is_simple_default_name",
        configGroup = this,
        defaultValue = false
    )

    /**
     * Defaults to 5 when the source gives no value.
     */
    val numShowSubscribeEntrance = IntConfig(
        key = "num_show_subscribe_entrance",
        configGroup = this,
        defaultValue = 5
    )

    val subscribeNameEditHint = StringConfig(
        key = "subscribe_name_edit_hint",
        configGroup = this
    )

    val subscribeHelpUrl = StringConfig(
        key = "subscribe_help_url",
        configGroup = this
    )

    /**
     * When is_support_urs_grey is on, the answer comes from the current product's own
     * supportSubscribe flag, and is_subscribe_support is ignored. A missing product, config or
     * flag gives false, since the nullable chain is compared with true.
     */
    fun isSubscribeSupported(): Boolean {
        return if (isSupportUrsGrey.value) {
            ProductFactory.getCurrent()?.getConfig()?.mBoolean_supportSubscribe?.isEnabled() == true
        } else isSubscribeSupport.value
    }
}
