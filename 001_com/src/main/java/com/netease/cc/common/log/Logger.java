package com.netease.cc.common.log;

/**
 * The plain-message form of the CC log; it writes through CLog.
 */
public class Logger {

    public static void info(String tag, String msg) {
        CLog.info(tag, msg);
    }

    public static void error(String tag, String msg) {
        CLog.error(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        CLog.error(tag, msg, tr);
    }
}
