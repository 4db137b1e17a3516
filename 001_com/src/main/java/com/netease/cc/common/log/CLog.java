/*
 * Every call goes through log, which prints to the Android log and then hands one LogData to each
 * appender, in the order the appenders were added. sLogger is the single instance that all the
 * static methods use.
 */
package com.netease.cc.common.log;

import android.util.Log;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The CC log: writes to the Android log and hands each line to the added appenders. The short
 * forms (i, w, e) take a format and arguments; the long forms (info, warn, error) take a plain
 * message.
 */
public class CLog {

    private static final CLog sLogger = new CLog();

    /**
     * A copy-on-write list lets appenders be added or removed while log is looping, because each
     * loop walks a snapshot.
     */
    private final List<Appender> appenders = new CopyOnWriteArrayList<>();

    public static CLog getLogger() {
        return sLogger;
    }

    public void addAppender(Appender appender) {
        // Null and an appender already present are ignored, so each appender receives every line
        // once.
        if (appender != null && !appenders.contains(appender)) {
            appenders.add(appender);
        }
    }

    public void removeAppender(Appender appender) {
        appenders.remove(appender);
    }

    private void log(int level, String tag, String msg) {
        // The Android log gets "null" for a null message, while the appenders receive the null
        // itself.
        Log.println(level, tag, msg == null ? "null" : msg);
        LogData data = new LogData(level, tag, msg);
        for (Appender appender : appenders) {
            appender.append(data);
        }
    }

    private static String format(String fmt, Object... args) {
        // Without arguments the format is returned as it is, so a message with a stray % is not
        // parsed.
        if (fmt == null || args == null || args.length == 0) {
            return fmt;
        }
        try {
            return String.format(Locale.US, fmt, args);
        } catch (Exception e) {
            // A format that does not fit its arguments, e.g. "%d items" with a String, is logged
            // raw instead of throwing.
            return fmt;
        }
    }

    public static void i(String tag, String fmt, Object... args) {
        sLogger.log(Log.INFO, tag, format(fmt, args));
    }

    public static void w(String tag, String fmt, Object... args) {
        sLogger.log(Log.WARN, tag, format(fmt, args));
    }

    public static void w(String tag, Throwable tr) {
        sLogger.log(Log.WARN, tag, Log.getStackTraceString(tr));
    }

    public static void e(String tag, String fmt, Object... args) {
        sLogger.log(Log.ERROR, tag, format(fmt, args));
    }

    public static void info(String tag, String msg) {
        sLogger.log(Log.INFO, tag, msg);
    }

    public static void infoFormat(String tag, String fmt, Object... args) {
        sLogger.log(Log.INFO, tag, format(fmt, args));
    }

    public static void warn(String tag, String msg) {
        sLogger.log(Log.WARN, tag, msg);
    }

    public static void error(String tag, String msg) {
        sLogger.log(Log.ERROR, tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        // The stack trace follows the message on a new line.
        sLogger.log(Log.ERROR, tag, msg + "\n" + Log.getStackTraceString(tr));
    }
}
