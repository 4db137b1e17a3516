/*
 * Every toast passes through the three-argument show, which drops null contexts and empty messages
 * and makes sure Toast.makeText runs on the main looper.
 */
package com.netease.loginapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows short toasts; safe to call from any thread. Empty messages are ignored.
 */
public final class ToastUtil {
    /**
     * Bound to the main looper once, so a post from any thread reaches the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static void show(Context context, CharSequence msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int msgRes) {
        if (context == null) {
            return;
        }
        // The string is resolved with the caller's context, and a missing resource id throws here.
        show(context, context.getString(msgRes));
    }

    static void show(final Context context, final CharSequence msg, final int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context keeps a delayed toast from holding an activity; when it is null
        // the given context is used.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, msg, duration).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(app, msg, duration).show();
                }
            });
        }
    }
}
