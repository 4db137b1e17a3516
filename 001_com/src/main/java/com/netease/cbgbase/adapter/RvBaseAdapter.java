/*
 * Single-layout adapter: the constructor registers view type 0 with the given layout and routes
 * binding to bindItem. Nothing here overrides the view type, and RecyclerView.Adapter returns 0 by
 * default, so every item uses this layout and binder.
 */
package com.netease.cbgbase.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;

import com.netease.loginapi.RvItemType;

import java.util.List;

public abstract class RvBaseAdapter<T> extends RvMultiTypeAdapter<T> {

    protected LayoutInflater inflater;
    protected Context context2;
    protected int layoutResId;

    public RvBaseAdapter(Context context, @LayoutRes final int layoutResId, List<T> initData) {
        super(context, initData);
        context2 = context;
        inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;
        registerItemType(0, new RvItemType<T>() {

            @Override
            public int getLayoutId() {
                return layoutResId;
            }

            @Override
            public void onBind(RvViewHolder holder, T t, int position) {
                bindItem(holder, t, position);
            }
        });
    }

    protected abstract void bindItem(RvViewHolder helper, T t, int position);
}
