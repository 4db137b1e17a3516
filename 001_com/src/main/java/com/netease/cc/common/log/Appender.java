package com.netease.cc.common.log;

/**
 * Receives every line logged through CLog once added to CLog.getLogger().
 */
public interface Appender {
    void append(LogData event);

    void flush(boolean async);

    void release(boolean async);
}
