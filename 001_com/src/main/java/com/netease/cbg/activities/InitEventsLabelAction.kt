/*
 * Handles a video play mode pick: saves the index to videoPlayMode, shows its label, and traces a
 * position-specific click event.
 */
package com.netease.cbg.activities

import com.netease.cbg.common.ClickTracker
import tracking.ClickEvents
import com.netease.cbg.setting.SettingHolder

class InitEventsLabelAction(private val activity: AuthorizeActivity) : (Int, String) -> Unit {

    override fun invoke(index: Int, label: String) {
        SettingHolder.getInstance().videoPlayMode.setValue(index)
        activity.binding.tvVideoPlaySetting.text = label
        // Only indices 0 to 2 are traced; other indices, negatives included, are still saved and
        // shown.
        when (index) {
            0 -> ClickTracker.getInstance().trace(ClickEvents.AUTH_LABEL_FIRST)
            1 -> ClickTracker.getInstance().trace(ClickEvents.AUTH_LABEL_SECOND)
            2 -> ClickTracker.getInstance().trace(ClickEvents.AUTH_LABEL_THIRD)
            else -> {}
        }
    }
}
