/*
 * Wraps android.util.Log so that callers never pass null to it. A null or zero-length tag becomes
 * DEFAULT_TAG, and a null message becomes the text null. The methods fall into two groups: log, d,
 * v, i, w and debug check IS_DEBUG on each call, while info, warn, error and logException write
 * unconditionally. IS_DEBUG is a public static field, so setDebug or a direct assignment switches
 * the first group at once for every caller.
 */
package com.netease.cbgbase.common;

import android.util.Log;

/**
 * Static logging helper. Everything goes through android.util.Log; debug-level output
 * (log, d, v, i, debug, w) is only written while {@link #IS_DEBUG} is on.
 */
public class LogHelper {

    public static final String DEFAULT_TAG = "cbg";

    /** Turns the debug-level output on or off. */
    public static boolean IS_DEBUG = false;

    private LogHelper() {
    }

    public static void setDebug(boolean debug) {
        IS_DEBUG = debug;
    }

    /**
     * Replaces a null message with the literal text null before it reaches Log.
     */
    private static String safe(String s) {
        return s == null ? "null" : s;
    }

    /**
     * A zero-length tag counts as missing, just like null, so both fall back to the default tag
     * cbg.
     */
    private static String tag(String tag) {
        return tag == null || tag.length() == 0 ? DEFAULT_TAG : tag;
    }

    public static void log(String msg) {
        log(DEFAULT_TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (IS_DEBUG) {
            Log.d(tag(tag), safe(msg));
        }
    }

    public static void log(String tag, String msg, Throwable tr) {
        if (IS_DEBUG) {
            Log.d(tag(tag), safe(msg), tr);
        }
    }

    /** Debug output with a tag, shorthand of {@link #log(String, String)}. */
    public static void d(String tag, String msg) {
        log(tag, msg);
    }

    public static void d(String msg) {
        log(DEFAULT_TAG, msg);
    }

    /** Verbose-level debug output. */
    public static void v(String tag, String msg) {
        if (IS_DEBUG) {
            Log.v(tag(tag), safe(msg));
        }
    }

    /** Info-level debug output. */
    public static void i(String tag, String msg) {
        if (IS_DEBUG) {
            Log.i(tag(tag), safe(msg));
        }
    }

    public static void w(String msg) {
        if (IS_DEBUG) {
            Log.w(DEFAULT_TAG, safe(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (IS_DEBUG) {
            Log.w(tag(tag), safe(msg));
        }
    }

    public static void debug(String tag, String msg) {
        if (IS_DEBUG) {
            Log.d(tag(tag), safe(msg));
        }
    }

    /**
     * Unlike the debug-level methods, info, warn and the error overloads write whatever IS_DEBUG
     * holds.
     */
    public static void info(String tag, String msg) {
        Log.i(tag(tag), safe(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag(tag), safe(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag(tag), safe(msg));
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag(tag), safe(msg), tr);
    }

    /**
     * A null throwable is ignored. Any other throwable is written at error level under DEFAULT_TAG
     * with its stack trace; a null message shows as null.
     */
    public static void logException(Throwable e) {
        if (e == null) {
            return;
        }
        Log.e(DEFAULT_TAG, safe(e.getMessage()), e);
    }
}
