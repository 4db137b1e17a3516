package com.netease.cbg.inneraction;

import android.content.Context;

import com.netease.xyqcbg.model.ActionEvent;

/**
 * A native action the page can call by name through its bridge. When several actions share a
 * name, the one with the higher priority runs. A subclass overrides handle, or onAction which the
 * default handle calls.
 */
public abstract class InnerAction {
    private final String name;
    private final int priority;

    public InnerAction(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }

    public String getName() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    public void handle(Context context, ActionEvent event) {
        onAction(context, event);
    }

    public void onAction(Context context, ActionEvent event) {
    }
}
