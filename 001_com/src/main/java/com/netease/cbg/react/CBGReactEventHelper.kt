package com.netease.cbg.react

import com.facebook.react.bridge.Arguments
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.netease.cbgbase.common.LogHelper

/**
 * Sends native events to the JS side through the device event emitter. The event carries
 * {"type": type, "data": {...}}.
 */
object CBGReactEventHelper {
    private const val TAG = "CBGReactEventHelper"

    /** Sends the event; it is dropped when no React context runs. */
    @JvmStatic
    fun sendEvent(eventName: String, type: String, data: Map<String, Any?>) {
        val reactContext = CbgReactNativeManager.instance.getReactContext()
        if (reactContext == null || !reactContext.hasActiveReactInstance()) {
            LogHelper.d(TAG, "no react context, drop $eventName/$type")
            return
        }
        val params = Arguments.createMap()
        params.putString("type", type)
        params.putMap("data", Arguments.makeNativeMap(data))
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(eventName, params)
    }
}
