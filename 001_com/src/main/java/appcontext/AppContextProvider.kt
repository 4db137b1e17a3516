package appcontext

import android.app.Application
import android.content.Context

/**
 * The application context, set by [init] or, until then, found from the running ActivityThread.
 */
object AppContextProvider {
    @Volatile
    private var context: Context? = null

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    /** The application context; throws IllegalStateException when none is available. */
    @JvmStatic
    fun getContext(): Context {
        context?.let { return it }
        val app = try {
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application?
        } catch (e: Throwable) {
            null
        }
        if (app != null) {
            context = app
            return app
        }
        throw IllegalStateException("AppContextProvider has no context; call init first")
    }
}
