/*
 * Forwards a value only when the live data's version is newer than the last one this wrapper saw
 * and, if the live data names an owner, only to a matching owner.
 */
package com.netease.cbg.bike

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

class BikeObserverWrapper<T>(private val observer: Observer<in T>, private val liveData: BikeLiveData<T>) :
    Observer<T> {
    private var version: Int
    private var owner: LifecycleOwner? = null
    fun setOwner(owner: LifecycleOwner?) {
        this.owner = owner
    }

    override fun onChanged(t: T) {
        if (version >= liveData.version) {
            return
        }
        version = liveData.version
        if (liveData.lifecycleOwner != null && liveData.lifecycleOwner != owner) {
            return
        }
        observer.onChanged(t)
    }

    /**
     * Starting at the current version means a value already set, e.g. version 3, is skipped, while
     * version 4 is delivered.
     */
    init {
        version = -1
        version = liveData.version
    }
}
