package com.netease.cbg.common

/** Account lookups tied to the current game. */
object AccountUtil {

    /** The current game's identifier, or null when no game is chosen. */
    @JvmStatic
    fun getCurrentProduct(): String? = ProductFactory.getCurrent()?.getIdentifier()
}
