package com.netease.cbg.react.xrouter

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.uimanager.ViewManager
import org.json.JSONObject

/** The React Native pages' route calls: each goes to the app's [CommonRouterDispatcher] on the main thread. */
class XRouterModule(private val context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    private val dispatcher = CommonRouterDispatcher()

    override fun getName(): String = "XRouter"

    @ReactMethod
    fun dispatch(url: String, params: ReadableMap?, callback: Callback?, errorCallback: Callback?) {
        val passObj = JSONObject(params?.toHashMap() ?: emptyMap<String, Any>())
        // React Native calls from its own thread; the handlers show dialogs and open screens.
        UiThreadUtil.runOnUiThread { dispatcher.dispatch(context.currentActivity ?: context, url, passObj, callback, errorCallback) }
    }

    /** Hands the module to the React Native host. */
    class Package : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
            listOf(XRouterModule(reactContext))

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
    }
}
