package com.netease.cbgbase.adapter;

import android.content.Context;

/**
 * List adapter whose subclasses build their rows in getView.
 */
public abstract class BaseListAdapter<T> extends AbsListAdapter<T> {

    public BaseListAdapter(Context context) {
        super(context);
    }
}
