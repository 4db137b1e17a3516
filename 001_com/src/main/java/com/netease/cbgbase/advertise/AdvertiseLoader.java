package com.netease.cbgbase.advertise;

import android.os.Handler;
import android.os.Looper;

/**
 * Base of the advertise loaders: holds the listener told when the advertises change.
 */
public class AdvertiseLoader {

    /** Told on the main thread after the loaded advertises changed. */
    public interface OnAdvertiseUpdateListener {
        void onAdvertiseUpdate();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnAdvertiseUpdateListener mOnAdvertiseUpdateListener;

    public void setOnAdvertiseUpdateListener(OnAdvertiseUpdateListener listener) {
        mOnAdvertiseUpdateListener = listener;
    }

    public OnAdvertiseUpdateListener getOnAdvertiseUpdateListener() {
        return mOnAdvertiseUpdateListener;
    }

    /** Tells the listener, on the main thread, that the advertises changed. */
    public void notifyAdvertiseUpdate() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch();
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch();
                }
            });
        }
    }

    private void dispatch() {
        OnAdvertiseUpdateListener listener = mOnAdvertiseUpdateListener;
        if (listener != null) {
            listener.onAdvertiseUpdate();
        }
    }
}
