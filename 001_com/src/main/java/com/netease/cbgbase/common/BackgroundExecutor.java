package com.netease.cbgbase.common;

import java.util.concurrent.Executor;

/**
 * Executor for short background jobs (image work, file writes). Backed by {@link ThreadPool}.
 */
public class BackgroundExecutor implements Executor {

    private static final BackgroundExecutor sInstance = new BackgroundExecutor();

    private BackgroundExecutor() {
    }

    public static BackgroundExecutor getInstance() {
        return sInstance;
    }

    @Override
    public void execute(Runnable command) {
        ThreadPool.getInstance().execute(command);
    }
}
