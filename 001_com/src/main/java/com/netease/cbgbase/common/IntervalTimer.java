package com.netease.cbgbase.common;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keyed interval timer. The start mark is kept per key for the whole process, so a timer built
 * again with the same key sees the mark of an earlier instance. The interval is in seconds.
 */
public class IntervalTimer {

    private static final Map<String, Long> sMarks = new ConcurrentHashMap<>();

    private final String mKey;
    private final long mIntervalMillis;

    public IntervalTimer(String key, float intervalSeconds) {
        mKey = key;
        mIntervalMillis = (long) (intervalSeconds * 1000L);
    }

    static long now() {
        return SystemClock.elapsedRealtime();
    }

    /** True when never started, or when the interval has passed since the last start mark. */
    public boolean isElapsed() {
        Long mark = sMarks.get(mKey);
        return mark == null || now() - mark >= mIntervalMillis;
    }

    public void markStarted() {
        sMarks.put(mKey, now());
    }

    public void reset() {
        sMarks.remove(mKey);
    }

    /** Milliseconds until the interval has passed, 0 when it already has. */
    public long getRemainingMillis() {
        Long mark = sMarks.get(mKey);
        if (mark == null) {
            return 0;
        }
        return Math.max(0, mIntervalMillis - (now() - mark));
    }

    public String getKey() {
        return mKey;
    }
}
