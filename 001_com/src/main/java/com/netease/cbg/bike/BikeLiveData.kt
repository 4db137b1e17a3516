/*
 * A MutableLiveData that wraps each observer in a BikeObserverWrapper and stamps each setValue
 * with an increasing version, so wrappers skip values set before they existed. It also registers
 * itself on each observing owner's lifecycle so it can drop that owner's entries on ON_DESTROY.
 * Registration and posted values are moved onto the main thread, and the wrapperMap monitor guards
 * both maps.
 */
package com.netease.cbg.bike

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.netease.loginapi.Bike
import com.netease.loginapi.MainThreadUtil

class BikeLiveData<T : Any?> : MutableLiveData<T>(), LifecycleEventObserver {
    private var traceEnabled = false
    /**
     * Keyed by the caller's own observer, so removeObserver can find the wrapper that LiveData
     * actually holds.
     */
    val wrapperMap: HashMap<Observer<*>, BikeObserverWrapper<*>> = HashMap()
    // 每次 setValue 递增，观察者据此跳过已分发过的值
    var version = -1
        private set
    /**
     * When set, wrappers forward values only to observers registered with this same owner;
     * observers of other owners still advance their version but are skipped.
     */
    var lifecycleOwner: LifecycleOwner? = null
    /**
     * Per-owner list of registered observers, used only to clear wrapperMap when that owner is
     * destroyed; guarded by the wrapperMap lock.
     */
    private val ownerObservers: MutableMap<LifecycleOwner, MutableList<Observer<*>>> = HashMap()

    /**
     * Only clears this class's maps; LiveData itself detaches lifecycle-bound wrappers when the
     * owner is destroyed.
     */
    private fun onDestroy(owner: LifecycleOwner){
        synchronized(wrapperMap) {
            val observers: MutableList<Observer<*>>? = ownerObservers[owner]
            observers?.run {
                for (observer in observers) {
                    wrapperMap.remove(observer)
                    if (traceEnabled) {
                        Log.d("YatMingTest", "remove   $observer")
                    }
                }
            }
            if (traceEnabled) {
                Log.d("YatMingTest", "mObserverMaps.size " + wrapperMap.size)
                Log.d("YatMingTest", "Bike.getBikeSize " + Bike.Companion.getBikeSize())
            }
            ownerObservers.remove(owner)
        }
    }

    fun enableTrace(isTrace: Boolean): com.netease.cbg.bike.BikeLiveData<T> {
        traceEnabled = isTrace
        return this
    }

    fun dispatchValue(value:T) {
        if (MainThreadUtil.Companion.isMainThread()){
            setValue(value)
        }else{
            postValue(value)
        }
    }


    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val wrapper = BikeObserverWrapper(observer,this)
        wrapper.setOwner(owner)
        synchronized(wrapperMap) {
            wrapperMap[observer] = wrapper
            if (traceEnabled) {
                Log.d("YatMingTest", "add  $observer")
            }
            if (!ownerObservers.containsKey(owner)) {
                ownerObservers[owner] = ArrayList()
            }
            ownerObservers[owner]?.add(observer)
        }
        // Each observe call re-adds this instance to the owner's lifecycle.
        // super.observe must run on the main thread, so off-thread registration is reposted to the
        // main handler.
        if (MainThreadUtil.Companion.isMainThread()){
            owner.lifecycle.addObserver(this)
            super.observe(owner, wrapper)
        }else {
            MainThreadUtil.Companion.getMainHandler().post {
                owner.lifecycle.addObserver(this)
                super.observe(
                    owner,
                    wrapper
                )
            }
        }
    }


    /**
     * Forever observers get a wrapper but no owner entry, so they stay in wrapperMap until
     * removeObserver is called.
     */
    override fun observeForever(observer: Observer<in T>) {
        val wrapper = BikeObserverWrapper(observer,this)
        synchronized(wrapperMap) {
            wrapperMap[observer] = wrapper
        }
        if (MainThreadUtil.Companion.isMainThread()){
            super.observeForever(wrapper)
        }else {
            MainThreadUtil.Companion.getMainHandler().post {
                super.observeForever(
                    wrapper
                )
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun removeObserver(observer: Observer<in T>) {
        // If the caller passes an observer that was never wrapped, for instance the wrapper
        // itself, it is handed to LiveData unchanged.
        val wrapper = synchronized(wrapperMap) { wrapperMap.remove(observer) }
        super.removeObserver((wrapper ?: observer) as Observer<in T>)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY){
            onDestroy(source)
        }
    }

    override fun setValue(value: T) {
        version++
        super.setValue(value)
    }

    /**
     * Unlike LiveData.postValue, posts are not merged: each post schedules its own setValue, so
     * every posted value bumps version and is dispatched.
     */
    override fun postValue(value: T) {
        MainThreadUtil.Companion.getMainHandler().post { setValue(value) }
    }


}
