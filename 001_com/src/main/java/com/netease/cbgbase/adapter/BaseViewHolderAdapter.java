package com.netease.cbgbase.adapter;

import android.content.Context;

/**
 * View-holder list adapter, see {@link AbsViewHolderAdapter}.
 */
public abstract class BaseViewHolderAdapter<T, VH> extends AbsViewHolderAdapter<T, VH> {

    public BaseViewHolderAdapter(Context context) {
        super(context);
    }
}
