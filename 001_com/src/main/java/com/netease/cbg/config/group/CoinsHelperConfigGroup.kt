/*
 * Gathers the coin trading settings of the "coins_helper_config" group: strings, booleans, longs
 * with defaults, and two lists built from JSON arrays. ListConfigItem calls each list's companion
 * parser with the array and an index, so a parser reads only one element per call. Every item
 * binds to this group and reads from the config source passed in.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfig
import configitem.ConfigLongItem
import configitem.ListConfigItem
import configitem.StringConfig
import org.json.JSONArray

class CoinsHelperConfigGroup(configSource: ConfigSource) : ConfigGroup("coins_helper_config", configSource) {
    companion object {
        /**
         * Reads element i as a Long. Because org.json's optLong is used, a missing or non-numeric
         * element yields 0 instead of throwing.
         */
        private fun parseCoinShortcut(array: JSONArray, i: Int): Long {
            return array.optLong(i)
        }

        /**
         * Reads element i as text. optString converts non-string elements and gives a fallback for
         * a missing one instead of failing.
         */
        private fun parseCoinIcon(array: JSONArray, i: Int): String {
            return array.optString(i)
        }
    }

    val coinNickname = StringConfig(
        key = "coin_nickname",
        configGroup = this
    )

    val coinUnit = StringConfig(
        key = "coin_unit",
        configGroup = this
    )

    val coinName = StringConfig(
        key = "coin_name",
        configGroup = this
    )

    val coinShortcutArray = ListConfigItem(
        key = "coin_shortcut_array",
        configGroup = this,
        parser = Companion::parseCoinShortcut
    )

    //可购买最小币量
    val coinBuyMin = ConfigLongItem(
        key = "coin_buy_min",
        configGroup = this,
        defaultValue = 0
    )

    //可购买最大币量
    val coinBuyMax = ConfigLongItem(
        key = "coin_buy_max",
        configGroup = this,
        defaultValue = 0
    )

    val coinRoleIcon = StringConfig(
        key = "coin_role_icon",
        configGroup = this
    )

    val coinAverageUnit = StringConfig(
        key = "coin_average_unit",
        configGroup = this
    )

    /**
     * This long defaults to 10000, while the purchase bounds above default to 0.
     */
    val coinBuyerHelperAmountUnit=ConfigLongItem(
        key="coin_buyer_helper_amount_unit",
        configGroup=this,
        defaultValue=10000
    )

    val headerTips = StringConfig(
        key = "header_tips",
        configGroup = this
    )

    val headerNewMask = BooleanConfig(
        key = "header_new_mask",
        configGroup = this
    )

    // 是否支持币交易使用默认收货人
    val coinSupportCoinUseDefaultReceiver = BooleanConfig(
        key = "coin_support_coin_use_default_receiver",
        configGroup = this
    )
    // 是否隐藏选区选服
    val coinHideServerChoice = BooleanConfig(
        key = "coin_hide_server_choice",
        configGroup = this
    )

    /**
     * The element type is given explicitly here. coinShortcutArray instead infers Long from the
     * return type of its parser.
     */
    val coinIcons = ListConfigItem<String>(
        key = "coin_icons",
        configGroup = this,
        parser = Companion::parseCoinIcon
    )

    val canBuyCoinWithUrs = BooleanConfig(
        key = "can_buy_coin_with_urs",
        configGroup = this
    )

    val supportCoinsHelper = BooleanConfig(
        key = "support_coins_helper",
        configGroup = this
    )

    val useUnitValueUpperInputLimit = BooleanConfig(
        key = "use_unit_value_upper_input_limit",
        configGroup = this
    )

    // 平均值单位是否为分
    private val averageValueUnitIsFen = BooleanConfig(
          key = "average_value_unit_is_fen",
          configGroup = this
    )
    val isSupportCoinCrossBuy = BooleanConfig(
         key = "is_support_coin_cross_buy",
         configGroup = this
    )

}
