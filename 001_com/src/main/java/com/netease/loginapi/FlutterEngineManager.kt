package com.netease.loginapi

import android.content.Context
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineGroup

/**
 * Holds the app's Flutter engine group; each Flutter page gets its engine from it.
 */
class FlutterEngineManager private constructor() {

    @Volatile
    private var engineGroup: FlutterEngineGroup? = null

    fun setEngineGroup(engineGroup: FlutterEngineGroup) {
        this.engineGroup = engineGroup
    }

    /** A new engine of the group, or null before a group is installed. */
    fun createEngine(context: Context): FlutterEngine? =
        engineGroup?.createAndRunDefaultEngine(context)

    fun hasEngineGroup(): Boolean = engineGroup != null

    companion object {
        @JvmField
        val instance = FlutterEngineManager()
    }
}
