/*
 * Declares the on-sale settings of the "onsale_config" group: tip strings, distribution link
 * strings and flags about the appointed role ID. The later flags use the positional
 * BooleanConfig(key, group) form, which binds the same way as the named-argument form used above.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfig
import configitem.StringConfig

class OnsaleConfigGroup(configSource: ConfigSource) : ConfigGroup("onsale_config", configSource) {
    val bargainAutoAgreeTips = StringConfig(
        key = "bargain_auto_agree_tips",
        configGroup = this
    )
    val bargainNotRemindTips = StringConfig(
        key = "bargain_not_remind_tips",
        configGroup = this
    )
    val sellerPdgActivityTips = StringConfig(
        key = "seller_pdg_activity_tips",
        configGroup = this
    )
    val distributionTip = StringConfig(
        key = "distribution_tip",
        configGroup = this
    )
    /**
     * 分销指引链接
     */
    val distributionGuideUrl = StringConfig(
        key = "distribution_guide_url",
        configGroup = this
    )
    /**
     * 分销规范链接
     */
    val distributionRuleUrl = StringConfig(
        key = "distribution_rule_url",
        configGroup = this
    )

    /**
     * 角色ID
     * 显示内容由服务端下发
     */
    val appointRoleFromServer =
        BooleanConfig("appoint_role_from_server", this)

    /**
     * 是否可迁移Equip表appoint_role_id
     */
    val canMigrateEquipAppointRoleId =
        BooleanConfig("can_migrate_equip_appoint_role_id", this)

    /**
     * 是否使用新的角色ID样式
     */
    val useNewAppointRoleIdStyle =
        BooleanConfig("use_new_appoint_role_id_style", this)

    /**
     * 是否可修改角色ID
     */
    val canAppointRoleIdModify =
        BooleanConfig("can_appoint_role_id_modify", this)
}
