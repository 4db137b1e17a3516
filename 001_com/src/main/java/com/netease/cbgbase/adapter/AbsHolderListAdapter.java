package com.netease.cbgbase.adapter;

import android.content.Context;

/**
 * View-holder list adapter, see {@link AbsViewHolderAdapter}.
 */
public abstract class AbsHolderListAdapter<T, VH> extends AbsViewHolderAdapter<T, VH> {

    public AbsHolderListAdapter(Context context) {
        super(context);
    }
}
