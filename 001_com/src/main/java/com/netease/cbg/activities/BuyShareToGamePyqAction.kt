/*
 * Deferred action passing the captured switch state to setAuthority under one fixed key.
 */
package com.netease.cbg.activities

class BuyShareToGamePyqAction(
    private val activity: AuthorizeActivity,
    private val isChecked: Boolean,
) : () -> Unit {

    override fun invoke() {
        activity.setAuthority("buy_share_to_game_pyq", isChecked)
    }
}
