/*
 * Handles a user toggle of a custom authorization option. It first builds a click event tagged
 * with the option's title and the switch view, then applies the new state. Turning the option off
 * when it has a defaultTip asks for confirmation: one dialog callback saves false, and the other
 * turns the switch back on. Every other change is saved at once, together with the option's
 * visible flag.
 */
package com.netease.cbg.activities

import android.content.DialogInterface
import android.text.TextUtils
import android.widget.CompoundButton
import tracking.ClickEvents
import com.netease.cbg.databinding.LayoutCustomAuthOptionsBinding
import com.netease.cbgbase.utils.ConfirmDialogs

class CreateCustomOptionV2Action(
    private val view: CompoundButton,
    private val isChecked: Boolean,
    private val customAuthOption: AuthorizeActivity.CustomAuthOption,
    private val activity: AuthorizeActivity,
    private val binding: LayoutCustomAuthOptionsBinding,
) : () -> Unit {

    override fun invoke() {
        ClickEvents.CUSTOM_AUTH_OPTION.clone().apply {
            putTitle(customAuthOption.title)
            attachView(view)
        }
        // Only switching off with a non-empty tip opens the dialog; switching on, or switching off
        // with no tip, goes to the else branch.
        if (!isChecked && !TextUtils.isEmpty(customAuthOption.defaultTip)) {
            ConfirmDialogs.showConfirmDialog(
                activity.context,
                customAuthOption.defaultTip,
                "",
                "",
                { _: DialogInterface, _: Int ->
                    activity.setAuthority(
                        customAuthOption.settingKey,
                        false
                    )
                },
            ) { _: DialogInterface, _: Int ->
                // Re-check the switch without reacting to the change
                activity.suppressListeners = true
                binding.toggleButton.isChecked = true
                // This is reset so that later user toggles are handled again.
                activity.suppressListeners = false
            }
        } else {
            activity.setAuthority(
                customAuthOption.settingKey,
                isChecked,
                customAuthOption.visible
            )
        }
    }
}
