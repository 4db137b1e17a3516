/*
 * Declares one text item, "content", in the "personalize_reco_intro" config group, read from the
 * given config source.
 */
package app.config.groups

import com.netease.cbg.config.group.ConfigGroup
import com.netease.cbg.config.group.ConfigSource
import configitem.StringConfig

/**
 * 个性化推荐说明：授权管理页"查看具体说明"弹出的文案
 */
class PersonalizeRecoIntroConfig(configSource: ConfigSource) : ConfigGroup("personalize_reco_intro", configSource) {

    fun content(): StringConfig = StringConfig("content", this)
}
