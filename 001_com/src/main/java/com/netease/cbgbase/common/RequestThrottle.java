package com.netease.cbgbase.common;

/**
 * Keyed request throttle: after markRequested, the key is not ready again until the interval (in
 * seconds) has passed, or until release() is called (for example when the request failed).
 */
public class RequestThrottle {

    private final IntervalTimer mTimer;

    public RequestThrottle(String key, float intervalSeconds) {
        mTimer = new IntervalTimer("throttle_" + key, intervalSeconds);
    }

    public boolean isReady() {
        return mTimer.isElapsed();
    }

    public void markRequested() {
        mTimer.markStarted();
    }

    public void release() {
        mTimer.reset();
    }
}
