package com.netease.cbg.react

import android.app.Application
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactContext
import com.facebook.react.shell.MainReactPackage
import com.netease.cbg.react.config.ReactConfig
import com.netease.cbg.react.xrouter.XRouterModule

/**
 * Holds the app's one React Native host. The JS bundle is the one downloaded into
 * [ReactConfig.getBundleFile]; without it the host falls back to the bundle in the assets.
 */
class CbgReactNativeManager private constructor() {

    @Volatile
    private var host: ReactNativeHost? = null

    /** The host of the app, made on first use. */
    @Synchronized
    fun getReactNativeHost(application: Application): ReactNativeHost {
        return host ?: object : ReactNativeHost(application) {
            override fun getUseDeveloperSupport(): Boolean = false

            override fun getPackages(): List<ReactPackage> = listOf(MainReactPackage(), XRouterModule.Package())

            override fun getJSBundleFile(): String? {
                val bundle = ReactConfig.instance.getBundleFile(application)
                return if (bundle.exists()) bundle.absolutePath else null
            }
        }.also { host = it }
    }

    /** The running React context, or null while no React Native instance has started. */
    fun getReactContext(): ReactContext? {
        val current = host ?: return null
        if (!current.hasInstance()) {
            return null
        }
        return current.reactInstanceManager.currentReactContext
    }

    /** Reloads the JS bundle of a running instance; does nothing when none runs. */
    fun reload() {
        val current = host ?: return
        if (current.hasInstance()) {
            current.reactInstanceManager.recreateReactContextInBackground()
        }
    }

    companion object {
        @JvmField
        val instance = CbgReactNativeManager()
    }
}
