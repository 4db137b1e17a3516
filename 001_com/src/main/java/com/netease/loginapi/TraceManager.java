/*
 * Keeps one shared, bounded list of log lines. Each public method builds a line with a kind prefix
 * (trace, client_action, click, exception) and hands it to record, which appends it, trims the
 * list and writes the line to logcat. getRecords returns a snapshot, so readers never see the list
 * change under them.
 */
package com.netease.loginapi;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Records trace events, clicks and reported exceptions in memory (newest {@value #MAX_RECORDS})
 * and to the log.
 */
public final class TraceManager {
    private static final String TAG = "TraceManager";
    static final int MAX_RECORDS = 200;
    private static final TraceManager INSTANCE = new TraceManager();

    private final List<String> records = new ArrayList<>();

    private TraceManager() {
    }

    public static TraceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized with getRecords; once the list holds more than MAX_RECORDS the oldest line is
     * dropped, so the 201st line evicts the first.
     */
    private synchronized void record(String line) {
        records.add(line);
        if (records.size() > MAX_RECORDS) {
            records.remove(0);
        }
        Log.i(TAG, line);
    }

    public void trace(String event) {
        if (event != null) {
            record("trace " + event);
        }
    }

    public void sendClientAction(com.netease.cbg.statis.ClickAction action) {
        if (action != null) {
            record("client_action " + action);
        }
    }

    /** Records a click on view; the view's id name is kept when it has one. */
    public void traceClick(View view, String event) {
        if (event == null) {
            return;
        }
        String viewName = "";
        if (view != null && view.getId() != View.NO_ID) {
            try {
                // Ids not defined in resources, such as generated ones, throw here, and the
                // numeric id is used instead.
                viewName = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                viewName = String.valueOf(view.getId());
            }
        }
        record("click " + event + (viewName.isEmpty() ? "" : " view=" + viewName));
    }

    public void reportException(Throwable e) {
        if (e == null) {
            return;
        }
        Log.e(TAG, "reported exception", e);
        // A null message appears as the word null.
        record("exception " + e.getClass().getName() + ": " + e.getMessage());
    }

    /** A copy of the recorded lines, oldest first. */
    public synchronized List<String> getRecords() {
        return Collections.unmodifiableList(new ArrayList<>(records));
    }
}
