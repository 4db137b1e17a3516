package com.netease.cbg.config.group

/** A group registered on a ConfigSource; refreshAndNotify returns whether its match changed. */
interface ConfigGroupListener {
    val key: String

    fun refreshAndNotify(): Boolean
}
