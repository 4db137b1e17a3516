/*
 * Writes the captured switch state to the equipVideoEnabled setting, then passes it to
 * EquipVideoFragment.setVideoEnabled.
 */
package com.netease.cbg.activities

import com.netease.cbg.fragment.EquipVideoFragment
import com.netease.cbg.setting.SettingHolder

class EquipVideoAction(
    private val isChecked: Boolean,
) : () -> Unit {

    override fun invoke() {
        SettingHolder.getInstance().equipVideoEnabled.setValue(isChecked)
        EquipVideoFragment.setVideoEnabled(isChecked)
    }
}
