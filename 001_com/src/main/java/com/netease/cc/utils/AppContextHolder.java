package com.netease.cc.utils;

import android.app.Application;
import android.content.Context;

import com.netease.cbg.CbgApp;

/**
 * Holds the application context for the CC code. Until one is set it is the app's own.
 */
public class AppContextHolder {

    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        if (sContext == null) {
            setContext(CbgApp.getContext());
        }
        return sContext;
    }

    public static Application getApplication() {
        Context context = getContext();
        return context instanceof Application ? (Application) context : null;
    }
}
