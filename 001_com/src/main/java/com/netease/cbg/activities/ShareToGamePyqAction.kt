/*
 * Deferred action that hands the captured switch state to setAuthority under one fixed key.
 */
package com.netease.cbg.activities

class ShareToGamePyqAction(
    private val activity: AuthorizeActivity,
    private val isChecked: Boolean,
) : () -> Unit {

    override fun invoke() {
        activity.setAuthority("share_to_game_pyq", isChecked)
    }
}
