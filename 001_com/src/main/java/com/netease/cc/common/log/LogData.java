package com.netease.cc.common.log;

/**
 * One logged line as handed to the appenders.
 */
public class LogData {
    public final int level;
    public final String tag;
    public final String msg;
    public final long time;

    public LogData(int level, String tag, String msg) {
        this.level = level;
        this.tag = tag;
        this.msg = msg;
        this.time = System.currentTimeMillis();
    }
}
