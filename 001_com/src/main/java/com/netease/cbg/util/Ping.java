/*
 * Sends one HTTP request to url on a new thread named "ping", so the caller never waits. It then
 * logs the response code and elapsed milliseconds, or the failure.
 */
package com.netease.cbg.util;

import android.content.Context;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reaches a server address once in the background, so that its connection is warm, and logs how
 * long it took.
 */
public class Ping {
    private static final String TAG = "Ping";

    public static void ping(Context context, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // Both connect and read give up after 5000 ms, so an unreachable host cannot
                    // hold the thread indefinitely.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    // getResponseCode is what sends the request and waits for the status line; the
                    // body is never read.
                    int code = connection.getResponseCode();
                    Log.d(TAG, url + " " + code + " in " + (System.currentTimeMillis() - start) + " ms");
                } catch (Exception e) {
                    Log.d(TAG, url + " failed: " + e);
                } finally {
                    // connection is still null when a malformed url fails before opening.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }, "ping").start();
    }
}
