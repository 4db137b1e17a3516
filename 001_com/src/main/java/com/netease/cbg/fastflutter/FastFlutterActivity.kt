package com.netease.cbg.fastflutter

import android.content.Context
import com.netease.loginapi.FlutterEngineManager
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.systemchannels.NavigationChannel

/**
 * The app's base of Flutter pages: each page takes a fresh engine from the shared engine group
 * and pushes its pages on that engine's navigation channel.
 */
open class FastFlutterActivity : FlutterActivity() {

    private var engine: FlutterEngine? = null

    override fun provideFlutterEngine(context: Context): FlutterEngine? {
        return engine ?: FlutterEngineManager.instance.createEngine(context).also { engine = it }
    }

    override fun shouldDestroyEngineWithHost(): Boolean = true

    /** The navigator of this page's engine. */
    fun flutterBoostInstance(): NavigationChannel {
        return (flutterEngine ?: provideFlutterEngine(this) ?: FlutterEngine(this)).navigationChannel
    }
}
