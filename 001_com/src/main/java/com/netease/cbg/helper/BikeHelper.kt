package com.netease.cbg.helper

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.netease.cbg.bike.BikeLiveData

/**
 * In-process event bus: one BikeLiveData per key. Events without a payload carry their key as
 * text, so String observers can listen to them.
 */
object BikeHelper {

    @JvmStatic
    val instance: BikeHelper
        get() = this

    private val channels: MutableMap<String, BikeLiveData<Any?>> = HashMap()

    @JvmStatic
    fun with(key: String): BikeLiveData<Any?> = synchronized(channels) {
        channels.getOrPut(key) { BikeLiveData() }
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> observe(key: String, owner: LifecycleOwner, observer: Observer<T>) {
        with(key).observe(owner, observer as Observer<in Any?>)
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> observeForever(key: String, observer: Observer<T>) {
        with(key).observeForever(observer as Observer<in Any?>)
    }

    @JvmStatic
    fun postValue(key: String, value: Any?) {
        with(key).dispatchValue(value)
    }

    /** An event without payload. */
    @JvmStatic
    fun post(key: String) {
        postValue(key, key)
    }

    @JvmStatic
    fun sendEvent(key: String) {
        post(key)
    }

    @JvmStatic
    fun notifyChanged(key: String) {
        post(key)
    }

    @JvmStatic
    fun trace(key: String) {
        post(key)
    }

    @JvmStatic
    fun logEvent(key: String) {
        post(key)
    }

    fun trackEvent(key: String, value: Any?) {
        postValue(key, value ?: key)
    }

    /** Tells the observers of a red-point key that the point is gone. */
    @JvmStatic
    fun clearRedPoint(key: String) {
        postValue(key, false)
    }
}
