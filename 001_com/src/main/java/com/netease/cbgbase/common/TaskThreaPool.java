package com.netease.cbgbase.common;

/**
 * Single worker pool for ordered background tasks (file copies, static file updates...). Tasks run
 * one after another, in the order they were queued.
 */
public class TaskThreaPool extends ThreadPool {

    private static volatile TaskThreaPool sInstance;

    private TaskThreaPool() {
        super("cbg-task", 1);
    }

    public static TaskThreaPool get() {
        if (sInstance == null) {
            synchronized (TaskThreaPool.class) {
                if (sInstance == null) {
                    sInstance = new TaskThreaPool();
                }
            }
        }
        return sInstance;
    }

    public static TaskThreaPool getInstance() {
        return get();
    }
}
