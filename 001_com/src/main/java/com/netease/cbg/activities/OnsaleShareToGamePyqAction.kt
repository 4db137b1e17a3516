/*
 * Deferred action passing the captured switch state to setAuthority under its own fixed key.
 */
package com.netease.cbg.activities

class OnsaleShareToGamePyqAction(
    private val activity: AuthorizeActivity,
    private val isChecked: Boolean,
) : () -> Unit {

    override fun invoke() {
        activity.setAuthority("onsale_share_to_game_pyq", isChecked)
    }
}
