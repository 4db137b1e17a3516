/*
 * Finishes the activity after five minutes without activity while the device runs on battery. One
 * finishTask is posted on the main looper, and onActivity removes it and posts it again. A
 * receiver for battery changes turns the countdown off when the device is plugged in and on again
 * when it is unplugged. onResume registers the receiver and restarts the countdown, onPause stops
 * both, and the registered flag keeps each register paired with one unregister.
 */
package com.dtr.zxing.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scan screen after five minutes without a read, so the camera does not drain the
 * battery; while the device is plugged in the screen stays.
 */
public class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BroadcastReceiver powerStatusReceiver = new PowerStatusReceiver();
    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            activity.finish();
        }
    };
    private boolean registered;
    /**
     * Starts true, so the constructor's onActivity posts the countdown before any battery news
     * arrives.
     */
    private boolean onBattery = true;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    /** Something happened on the screen: the countdown starts again. */
    public synchronized void onActivity() {
        // Removing first means at most one finishTask is pending at a time.
        cancel();
        if (onBattery) {
            handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
        }
    }

    public synchronized void onPause() {
        cancel();
        if (registered) {
            activity.unregisterReceiver(powerStatusReceiver);
            registered = false;
        }
    }

    public synchronized void onResume() {
        if (!registered) {
            // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current plug state soon
            // after it is registered.
            activity.registerReceiver(powerStatusReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            registered = true;
        }
        onActivity();
    }

    public void shutdown() {
        cancel();
    }

    private synchronized void cancel() {
        handler.removeCallbacks(finishTask);
    }

    private final class PowerStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // EXTRA_PLUGGED is 0 on battery and a plug type when plugged in; a missing extra
                // gives -1, which also counts as on battery.
                onBattery = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) <= 0;
                if (onBattery) {
                    onActivity();
                } else {
                    cancel();
                }
            }
        }
    }
}
