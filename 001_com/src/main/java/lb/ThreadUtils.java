package lb;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread.
 */
public final class ThreadUtils {
    private static volatile Handler sHandler;

    private ThreadUtils() {
    }

    private static Handler handler() {
        if (sHandler == null) {
            synchronized (ThreadUtils.class) {
                if (sHandler == null) {
                    sHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return sHandler;
    }

    /** Posts task to the end of the main thread's queue, even when called on it. */
    public static boolean post(Runnable task) {
        return task != null && handler().post(task);
    }
}
