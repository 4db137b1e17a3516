/*
 * Base config group that takes its JSON from an Advertise's extra config; subclasses can override
 * the validity check, which accepts every advertise by default.
 */
package app.advertise.config

import com.netease.cbgbase.advertise.Advertise
import com.netease.cbgbase.common.ConfigGroupBase

open class AdvertiseConfig : ConfigGroupBase() {

    private var advertise: Advertise? = null

    fun setAdvertise(advertise: Advertise?) {
        // Only a changed advertise resets configJson, and a null one clears it.
        if (this.advertise != advertise) {
            this.advertise = advertise
            this.configJson = if (advertise != null) advertise.extraConfig else null
        }
    }

    open fun isAdvertiseValid(advertise: Advertise): Boolean {
        return true
    }

}
