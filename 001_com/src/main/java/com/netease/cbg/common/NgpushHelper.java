package com.netease.cbg.common;

import android.content.Context;

import com.netease.cbg.module.push.FloatLayerMessageManager;

import push.PushClient;

/**
 * Starts the app's push service; its messages go to FloatLayerMessageManager.
 */
public class NgpushHelper {
    private static boolean sStarted;

    public static synchronized void startService(Context context) {
        if (context == null || sStarted) {
            return;
        }
        sStarted = true;
        PushClient.start(FloatLayerMessageManager::onPushMessage);
    }
}
