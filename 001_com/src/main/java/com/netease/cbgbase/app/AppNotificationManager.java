package com.netease.cbgbase.app;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Queue of in-app notifications, shown one at a time through the installed view helper (the
 * current page sets its own helper on resume, or null when it shows none). Notifications queue up
 * while no helper is installed and are shown once one is.
 */
public class AppNotificationManager {

    private static final AppNotificationManager sInstance = new AppNotificationManager();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<AppNotification> mQueue = new ArrayList<>();
    private AppNotificationViewHelper mViewHelper;
    private AppNotification mShowing;

    private AppNotificationManager() {
    }

    public static AppNotificationManager getInstance() {
        return sInstance;
    }

    public void setAppNotificationViewHelper(AppNotificationViewHelper helper) {
        runOnMain(() -> {
            if (mViewHelper != null && mViewHelper != helper) {
                mViewHelper.hideNotification();
            }
            mViewHelper = helper;
            mShowing = null;
            showNext();
        });
    }

    public AppNotificationViewHelper getAppNotificationViewHelper() {
        return mViewHelper;
    }

    public void addNotification(AppNotification notification) {
        if (notification == null) {
            return;
        }
        runOnMain(() -> {
            mQueue.add(notification);
            showNext();
        });
    }

    /** Drops the notification (hiding it when it is the one shown) and shows the next one. */
    public void removeNotification(AppNotification notification) {
        runOnMain(() -> {
            mQueue.remove(notification);
            if (mShowing == notification) {
                mShowing = null;
                if (mViewHelper != null) {
                    mViewHelper.hideNotification();
                }
            }
            showNext();
        });
    }

    public void clear() {
        runOnMain(() -> {
            mQueue.clear();
            mShowing = null;
            if (mViewHelper != null) {
                mViewHelper.hideNotification();
            }
        });
    }

    public List<AppNotification> getNotifications() {
        return new ArrayList<>(mQueue);
    }

    private void showNext() {
        if (mViewHelper == null || mShowing != null || mQueue.isEmpty()) {
            return;
        }
        mShowing = mQueue.get(0);
        mViewHelper.showNotification(mShowing);
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mHandler.post(r);
        }
    }
}
