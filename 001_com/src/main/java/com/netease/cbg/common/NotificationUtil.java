package com.netease.cbg.common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.netease.cbg.CbgApp;

import java.util.List;

import app.config.groups.NotificationChannelConfig;

/**
 * The app's notification channels.
 */
public class NotificationUtil {
    private NotificationUtil() {
    }

    /**
     * Creates (or renames) a notification channel for each entry; null or an empty list leaves
     * the channels as they are. Needs Android 8 or later.
     */
    public static void setChannels(List<NotificationChannelConfig.ChannelEntry> channels) {
        if (channels == null || channels.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        Context context = CbgApp.getContext();
        if (context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        for (NotificationChannelConfig.ChannelEntry entry : channels) {
            manager.createNotificationChannel(new NotificationChannel(entry.getChannelId(),
                    entry.getChannelName(), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
