package task

import android.os.Handler
import android.os.Looper

/**
 * Runs tasks on the main thread after a delay.
 */
object DelayedTaskRunner {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /** Posts task to run on the main thread after delayMillis. */
    @JvmStatic
    fun postDelayed(task: Runnable, delayMillis: Long): Boolean = handler.postDelayed(task, delayMillis)

    /** Removes task if it has not run yet. */
    @JvmStatic
    fun cancel(task: Runnable) {
        handler.removeCallbacks(task)
    }

    /** Wraps block as a Runnable. */
    @JvmStatic
    fun wrap(block: () -> Unit): Runnable = Runnable { block() }
}
