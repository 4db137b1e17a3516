/*
 * Connects a config group to a ProductAdvertiseLoader holder: the group's validity check decides
 * which advertise is accepted, and each update passes the current advertise to the group.
 */
package app.advertise.config

import com.netease.cbg.common.ProductAdvertiseLoader
import com.netease.cbgbase.advertise.Advertise

class AdvertiseConfigLoader<T : AdvertiseConfig>(productAdvertiseLoader: ProductAdvertiseLoader, private val advertiseConfig: T, tid: String, flag: Boolean) : ProductAdvertiseLoader.AdvertiseHolder(productAdvertiseLoader, tid, flag) {
    override fun acceptAdvertise(advertise: Advertise): Boolean {
        return advertiseConfig.isAdvertiseValid(advertise)
    }

    override fun onAdvertiseUpdated() {
        // The parent's update runs first, and only then does the group receive the current
        // advertise.
        super.onAdvertiseUpdated()
        advertiseConfig.setAdvertise(getAdvertise())
    }

    fun getAdvertiseConfig(): T {
        // Calls load() on every call, then returns the same group instance.
        load()
        return advertiseConfig
    }
}
