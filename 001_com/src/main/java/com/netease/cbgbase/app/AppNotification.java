package com.netease.cbgbase.app;

import android.view.View;

/**
 * An in-app notification: a short message shown over the current page for a while. Clicking it
 * runs the optional click listener.
 */
public class AppNotification {

    public static final long DEFAULT_DURATION = 3000L;

    public String id;
    public String title;
    public String content;
    public String icon;
    public String url;
    /** How long the notification stays shown, in milliseconds. */
    public long duration = DEFAULT_DURATION;
    public View.OnClickListener onClickListener;

    public AppNotification() {
    }

    public AppNotification(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public long getDuration() {
        return duration;
    }

    public AppNotification setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public AppNotification setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
        return this;
    }
}
