package com.netease.loginapi

import androidx.lifecycle.MutableLiveData

/**
 * Event bus of named LiveData channels. A channel is created on first use and lives for the
 * process.
 */
class Bike {
    companion object {
        private val channels: MutableMap<String, MutableLiveData<*>> = HashMap()

        /** The channel for key, created when missing. */
        @Suppress("UNCHECKED_CAST")
        fun <T> with(key: String): MutableLiveData<T> = synchronized(channels) {
            channels.getOrPut(key) { MutableLiveData<T>() } as MutableLiveData<T>
        }

        /** Number of channels created so far. */
        fun getBikeSize(): Int = synchronized(channels) { channels.size }
    }
}
