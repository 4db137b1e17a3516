/*
 * Runs background work on a fixed-size ThreadPoolExecutor, created lazily as a process-wide
 * singleton. Subclasses such as TaskThreaPool get their own executor through the protected
 * constructor. execute wraps each task so that a throwable is logged and never escapes. submit
 * passes the task straight to the executor, which keeps any failure in the returned Future.
 */
package com.netease.cbgbase.common;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared general purpose thread pool. Idle threads time out, so the pool costs nothing when
 * unused.
 */
public class ThreadPool {

    /**
     * Volatile for double-checked locking: a thread that skips the lock still sees a fully built
     * pool.
     */
    private static volatile ThreadPool sInstance;

    private final ThreadPoolExecutor mExecutor;

    protected ThreadPool(String name, int coreSize) {
        // Core size equals max size and the queue is unbounded, so the pool never grows past
        // coreSize and extra tasks wait in the queue. Because core timeout is allowed, even core
        // threads exit after 30 idle seconds.
        mExecutor = new ThreadPoolExecutor(coreSize, coreSize, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(name));
        mExecutor.allowCoreThreadTimeOut(true);
    }

    public static ThreadPool getInstance() {
        if (sInstance == null) {
            synchronized (ThreadPool.class) {
                if (sInstance == null) {
                    // The CPU count is clamped to the range 2 to 4, so 8 cores give 4 threads and
                    // 1 core gives 2.
                    int cpu = Runtime.getRuntime().availableProcessors();
                    sInstance = new ThreadPool("cbg-pool", Math.max(2, Math.min(cpu, 4)));
                }
            }
        }
        return sInstance;
    }

    public static ThreadPool instance() {
        return getInstance();
    }

    /** Runs the task on a pool thread; a throwing task is logged and does not kill the pool. */
    public void execute(final Runnable runnable) {
        if (runnable == null) {
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Throwable e) {
                    LogHelper.logException(e);
                }
            }
        });
    }

    public Future<?> submit(Runnable runnable) {
        return mExecutor.submit(runnable);
    }

    public <T> Future<T> submit(Callable<T> callable) {
        return mExecutor.submit(callable);
    }

    public ExecutorService getExecutor() {
        return mExecutor;
    }

    static final class NamedThreadFactory implements ThreadFactory {
        private final String mName;
        private final AtomicInteger mCount = new AtomicInteger(1);

        NamedThreadFactory(String name) {
            mName = name;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, mName + "-" + mCount.getAndIncrement());
            // Daemon threads do not keep the JVM alive when only they remain.
            t.setDaemon(true);
            return t;
        }
    }
}
