/*
 * Declares, by key under the appstore_praise group, the switches, day intervals and count caps for
 * the app store praise prompt. The class holds no logic, so how these values combine is decided
 * wherever they are read.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfig
import configitem.ConfigLongItem
import configitem.IntConfig

class AppStorePraiseConfigGroup(configSource: ConfigSource) :
    ConfigGroup("appstore_praise", configSource) {
    val appStorePraiseSwitch = BooleanConfig("support_appstore_praise", this)
    val appStorePraiseTransformSwitch = BooleanConfig("support_appstore_praise_transform", this)
    val dayIntervalSameScene = IntConfig("day_interval_same_scene", this)
    val appStorePraiseInstalmentSwitch = BooleanConfig("support_appstore_praise_instalment", this)
    /**
     * Unlike the other day intervals, this one is a long item, so readers get a long rather than
     * an int.
     */
    val dayIntervalEachTimeNoPraise = ConfigLongItem("day_interval_each_time_no_praise", this)
    val dayIntervalNoPraise = IntConfig("day_interval_no_praise", this)
    val minCollectCountToShow = IntConfig("min_collect_count_to_show", this)
    val maxCountAllSceneNoPraise = IntConfig("max_count_all_scene_no_praise", this)
    val maxCountSameSceneNoPraise = IntConfig("max_count_same_scene_no_praise", this)
    val dayIntervalAllScene = IntConfig("day_interval_all_scene", this)
    val appStorePraiseRepriceSwitch = BooleanConfig("support_appstore_praise_reprice", this)
    val appStorePraiseCollectSwitch = BooleanConfig("support_appstore_praise_collect", this)
}
