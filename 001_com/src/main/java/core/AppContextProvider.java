package core;

import android.util.Log;

import java.util.Map;

/**
 * App-wide hooks of the web jump code: exception logging and an optional event tracker.
 */
public final class AppContextProvider {
    private static final String TAG = "AppContextProvider";

    /** Receives tracked events. */
    public interface EventTracker {
        void trackEvent(String type, Map<String, String> params);
    }

    /** Set by the app to receive events; null drops them. */
    public static volatile EventTracker eventTracker;

    private AppContextProvider() {
    }

    /** Logs e with the place it was caught and records it with crash.CrashReporter. */
    public static void logException(Throwable e, String where) {
        if (e == null) {
            return;
        }
        try {
            Log.w(TAG, "exception in " + where, e);
        } catch (RuntimeException ignore) {
            // android.util.Log is unavailable in plain JVM runs
        }
        crash.CrashReporter.report(e, false, where);
    }
}
