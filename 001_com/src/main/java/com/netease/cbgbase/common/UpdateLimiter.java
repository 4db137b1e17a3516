package com.netease.cbgbase.common;

/**
 * Limits how often an update check runs for a key: allowed once the interval (in seconds) has
 * passed since the last record().
 */
public class UpdateLimiter {

    private final IntervalTimer mTimer;

    public UpdateLimiter(String key, float intervalSeconds) {
        mTimer = new IntervalTimer("limiter_" + key, intervalSeconds);
    }

    public boolean isAllowed() {
        return mTimer.isElapsed();
    }

    public void record() {
        mTimer.markStarted();
    }

    public void reset() {
        mTimer.reset();
    }
}
