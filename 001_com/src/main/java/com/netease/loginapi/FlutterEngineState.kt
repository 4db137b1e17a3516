package com.netease.loginapi

/**
 * Whether Flutter pages can get an engine: true once the engine group is installed.
 */
object FlutterEngineState {
    @JvmStatic
    fun isReady(): Boolean = FlutterEngineManager.instance.hasEngineGroup()
}
