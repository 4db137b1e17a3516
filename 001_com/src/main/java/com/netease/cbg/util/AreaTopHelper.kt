package com.netease.cbg.util

import com.netease.cbg.common.ProductFactory
import com.netease.cbg.models.ServerArea

/**
 * Moves the areas the game's area_top_config pins (getAreaTopConfig) to the front of a server
 * picker's area list, in the config's order; the other areas keep their order behind them.
 */
object AreaTopHelper {

    /**
     * [normal] picks top_area_ids, otherwise (a channel search) chl_top_area_ids. The list is
     * reordered in place; nothing changes when the config is off or names no area.
     */
    @JvmStatic
    @JvmOverloads
    fun sortTop(normal: Boolean, areas: MutableList<ServerArea>,
                productFactory: ProductFactory? = ProductFactory.getCurrent()) {
        val config = productFactory?.getConfig()?.getAreaTopConfig()?.value ?: return
        if (!config.isEnabled() || areas.isEmpty()) {
            return
        }
        val topIds = config.getTopAreaIds(normal)
        if (topIds.isEmpty()) {
            return
        }
        val top = ArrayList<ServerArea>()
        for (id in topIds) {
            areas.filterTo(top) { it.areaid == id && !top.contains(it) }
        }
        if (top.isEmpty()) {
            return
        }
        val rest = areas.filter { !top.contains(it) }
        areas.clear()
        areas.addAll(top)
        areas.addAll(rest)
    }
}
