/*
 * Records every tracking call as a log line and keeps the newest MAX_EVENTS of them in memory. All
 * public methods funnel into the synchronized record method, which formats the call's parts with
 * Arrays.deepToString. getEvents hands out a copy of the list.
 */
package com.netease.cbg.common;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's event tracker: clicks, page shows, popups and reports. Each event is written to the
 * log and kept in a short in-memory list; the app has no analytics server here.
 */
public class ClickTracker {
    private static final String TAG = "ClickTracker";
    /**
     * Once the list reaches 201 entries, the oldest entry is dropped, so at most 200 are kept.
     */
    private static final int MAX_EVENTS = 200;
    private static final ClickTracker INSTANCE = new ClickTracker();

    /**
     * Guarded by this object's lock. Only the synchronized methods touch it.
     */
    private final List<String> events = new ArrayList<>();

    public static ClickTracker getInstance() {
        return INSTANCE;
    }

    public static ClickTracker instance() {
        return INSTANCE;
    }

    /** The latest events, oldest first. */
    public synchronized List<String> getEvents() {
        // Returns a copy, so callers can iterate it while new events are being recorded.
        return new ArrayList<>(events);
    }

    private synchronized void record(String kind, Object... parts) {
        // deepToString also flattens nested arrays. trackClick(v, "buy", "a", 1) passes extras as
        // one array part, giving "click [buy, [a, 1]]".
        String event = kind + " " + Arrays.deepToString(parts);
        Log.d(TAG, event);
        events.add(event);
        if (events.size() > MAX_EVENTS) {
            // Removes from the front of an ArrayList, which shifts the remaining entries.
            events.remove(0);
        }
    }

    public void trackClick(View view, Object event, Object... extras) {
        record("click", event, extras);
    }

    public void traceClick(View view, Object event) {
        record("click", event);
    }

    public void traceItemClick(View view, Object event) {
        record("item_click", event);
    }

    public void trackClickAction(View view, Object action) {
        record("click", action);
    }

    public void trackClickWithSource(View view, Object event, String source) {
        record("click", event, source);
    }

    /**
     * The event array is passed directly as the varargs parameter rather than wrapped in another
     * array, so track("a", "b") records "event [a, b]".
     */
    public void track(Object... event) {
        record("event", event);
    }

    public void trace(Object event) {
        record("event", event);
    }

    public void trackEvent(Object event) {
        record("event", event);
    }

    public void report(Object event) {
        record("report", event);
    }

    public void trackPage(Object... page) {
        record("page", page);
    }

    public void trackPageShow(Object page, String title) {
        record("page", page, title);
    }

    public void traceDialogShow(Object dialog, Object params) {
        record("dialog", dialog, params);
    }

    public void tracePopup(View view, Object dialog, Object params) {
        record("popup", dialog, params);
    }

    public void trackWarning(String message) {
        record("warning", message);
    }

    public void trackError(Object error, Object detail) {
        record("error", error, detail);
    }

    /** Notes that a tracked view went away. */
    public void releaseView(View view) {
        record("release", view == null ? null : view.getClass().getSimpleName());
    }
}
