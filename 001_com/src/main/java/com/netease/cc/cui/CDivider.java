package com.netease.cc.cui;

import android.content.Context;
import android.view.View;

/**
 * A thin dividing line; its colour is its background.
 */
public class CDivider extends View {

    public CDivider(Context context) {
        super(context);
    }
}
