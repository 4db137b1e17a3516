package flutterweb

import android.content.Context
import com.netease.cbg.CbgApp

/**
 * The Flutter web bundle that the app keeps: fetch() tells what is installed (its md5, empty when
 * none is).
 */
object FlutterWebManager {
    private const val PREFS = "flutter_web"

    class Bundle(val md5: String)

    fun fetch(): Bundle {
        val prefs = CbgApp.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return Bundle(prefs.getString("md5", "") ?: "")
    }
}
