package com.netease.cbgbase.common;

/**
 * Short-named entry to the shared {@link ThreadPool}, as called by hot-fix patches:
 * {@code j.b().a(runnable)} is {@code ThreadPool.getInstance().execute(runnable)}.
 */
public final class j {

    private static final j sInstance = new j();

    private j() {
    }

    public static j b() {
        return sInstance;
    }

    public void a(Runnable runnable) {
        ThreadPool.getInstance().execute(runnable);
    }
}
