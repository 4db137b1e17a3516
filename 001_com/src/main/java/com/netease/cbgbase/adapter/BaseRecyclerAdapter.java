package com.netease.cbgbase.adapter;

import android.content.Context;

/**
 * View-holder list adapter, see {@link AbsViewHolderAdapter}.
 */
public abstract class BaseRecyclerAdapter<T, VH> extends AbsViewHolderAdapter<T, VH> {

    public BaseRecyclerAdapter(Context context) {
        super(context);
    }
}
