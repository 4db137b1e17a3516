package com.netease.cbg.config

import com.netease.cbgbase.advertise.Advertise

/** Where the me tab takes its banners from: a game's advertises, or the app-wide config. */
interface MineAdvertiseConfig {
    /** The banners of the me tab, in the order to show; empty when there are none. */
    fun getMineBannerList(): List<Advertise>
}
