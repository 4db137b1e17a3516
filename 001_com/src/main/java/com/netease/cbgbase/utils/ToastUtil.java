package com.netease.cbgbase.utils;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.cbgbase.common.ActivityLifecycleCallbacksAdapter;

/**
 * Shows short messages. Calls are safe from any thread: the toast is shown on the main thread, and
 * a new toast replaces the one still showing.
 */
public class ToastUtil {

    /**
     * A message shown as a small dim-free popup that closes itself after {@link #duration} ms.
     * {@link #cancelable} lets back close it early and {@link #canceledOnTouchOutside} a touch
     * outside it. Without an Activity to host the popup, the message is shown as a plain toast.
     */
    public static class Config {
        public String message;
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;
        /** How long the popup stays, in milliseconds. */
        public long duration = 2000L;
    }

    private static Toast sCurrentToast;

    protected ToastUtil() {
    }

    public static void show(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * @param duration {@link Toast#LENGTH_SHORT} or {@link Toast#LENGTH_LONG}
     */
    public static void show(Context context, final String message, final int duration) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        final Context appContext = appContext(context);
        if (appContext == null) {
            return;
        }
        MainHandlerHolder.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (sCurrentToast != null) {
                    sCurrentToast.cancel();
                }
                sCurrentToast = Toast.makeText(appContext,
                        message, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                sCurrentToast.show();
            }
        });
    }

    public static void show(final Context context, final Config config) {
        if (config == null || TextUtils.isEmpty(config.message)) {
            return;
        }
        final Activity activity = findActivity(context);
        if (activity == null) {
            show(context, config.message,
                    config.duration > 2000L ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            return;
        }
        MainHandlerHolder.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                TextView textView = new TextView(activity);
                int padding = DimenUtil.dip2px(activity, 16f);
                textView.setPadding(padding, padding / 2, padding, padding / 2);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setGravity(Gravity.CENTER);
                textView.setText(config.message);
                GradientDrawable background = new GradientDrawable();
                background.setColor(0xCC000000);
                background.setCornerRadius(DimenUtil.dip2px(activity, 8f));
                textView.setBackground(background);
                dialog.setContentView(textView);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    window.setDimAmount(0f);
                }
                dialog.setCancelable(config.cancelable);
                dialog.setCanceledOnTouchOutside(config.canceledOnTouchOutside);
                final Application.ActivityLifecycleCallbacks callbacks = new ActivityLifecycleCallbacksAdapter() {
                    @Override
                    public void onActivityDestroyed(Activity a) {
                        if (a == activity && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                };
                activity.getApplication().registerActivityLifecycleCallbacks(callbacks);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        activity.getApplication().unregisterActivityLifecycleCallbacks(callbacks);
                    }
                });
                dialog.show();
                MainHandlerHolder.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog.isShowing() && !activity.isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                }, Math.max(0L, config.duration));
            }
        });
    }

    /**
     * Same as {@link #show(Context, String)}.
     */
    public static void showToast(Context context, String message) {
        show(context, message);
    }

    /**
     * A failure message; stays on screen for the long duration.
     */
    public static void showErrorToast(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    private static Context appContext(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            return app != null ? app : context;
        }
        try {
            return ContextHolder.get();
        } catch (IllegalStateException e) {
            return null;
        }
    }

    static Activity findActivity(Context context) {
        Context current = context;
        while (current != null) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            if (current instanceof ContextWrapper) {
                Context base = ((ContextWrapper) current).getBaseContext();
                if (base == current) {
                    return null;
                }
                current = base;
            } else {
                return null;
            }
        }
        return null;
    }
}
