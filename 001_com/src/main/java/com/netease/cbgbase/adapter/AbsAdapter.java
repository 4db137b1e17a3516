package com.netease.cbgbase.adapter;

import android.content.Context;

/**
 * Generic list adapter; subclasses build their rows in getView.
 */
public abstract class AbsAdapter<T> extends AbsListAdapter<T> {

    public AbsAdapter(Context context) {
        super(context);
    }
}
