package com.netease.loginapi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Same as {@link ViewCreator}: a framework view from its tag name.
 */
public final class ViewFactory {

    private ViewFactory() {
    }

    public static View createView(Context context, AttributeSet attrs, String tagName) {
        return ViewCreator.createView(context, attrs, tagName);
    }
}
