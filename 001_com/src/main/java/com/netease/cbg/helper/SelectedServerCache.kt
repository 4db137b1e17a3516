package com.netease.cbg.helper

import com.netease.cbg.common.ProductFactory
import com.netease.cbg.models.Server

/**
 * The servers last chosen on the server picker when it was opened from a search filter, shared
 * in memory with the filter page; and the saving of a game's chosen server.
 */
object SelectedServerCache {

    private val selectedServers: MutableList<Server> = ArrayList()

    /** The shared list itself: callers clear and fill it in place. */
    @JvmStatic
    fun getSelectedServers(): MutableList<Server> = selectedServers

    /** Keeps [server] as the chosen area and server of the game, across runs. */
    @JvmStatic
    fun saveServer(server: Server, productFactory: ProductFactory?) {
        val factory = productFactory ?: return
        factory.Session.setAreaId(server.areaid)
                .setAreaName(server.area_name)
                .setServerId(server.serverid)
                .setServerName(server.server_name)
                .save()
    }
}
