package com.netease.cc.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that takes one click at a time: clicks within 500 ms of the last are dropped.
 */
public abstract class ViewClickListener implements View.OnClickListener {

    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime == 0 || now - lastClickTime >= 500) {
            lastClickTime = now;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
