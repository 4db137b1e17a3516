package com.netease.cbg.network;

import android.util.Log;

import com.netease.cbgbase.net.HttpClient;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells every registered {@link RequestHook} about each request that {@link HttpClient} sends. The
 * hooks are called on the thread that started the request, before it goes out; a hook that throws
 * is logged and skipped.
 */
public class RequestMonitor {
    private static final String TAG = "RequestMonitor";
    private static final RequestMonitor INSTANCE = new RequestMonitor();

    public interface RequestHook {
        void onRequest(String url, HttpClient.Method method);
    }

    private final CopyOnWriteArrayList<RequestHook> mHooks = new CopyOnWriteArrayList<>();

    public static RequestMonitor getInstance() {
        return INSTANCE;
    }

    public void addHook(RequestHook hook) {
        if (hook != null) {
            mHooks.addIfAbsent(hook);
        }
    }

    public void removeHook(RequestHook hook) {
        mHooks.remove(hook);
    }

    public void clearHooks() {
        mHooks.clear();
    }

    public void onRequest(String url, HttpClient.Method method) {
        for (RequestHook hook : mHooks) {
            try {
                hook.onRequest(url, method);
            } catch (Throwable e) {
                Log.w(TAG, "request hook failed: " + hook, e);
            }
        }
    }
}
