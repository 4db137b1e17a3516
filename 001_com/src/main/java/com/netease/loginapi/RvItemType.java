package com.netease.loginapi;

import com.netease.cbgbase.adapter.RvViewHolder;

/**
 * One view type of a multi-type RecyclerView adapter: its layout and how to bind a model.
 */
public interface RvItemType<T> {
    int getLayoutId();

    void onBind(RvViewHolder holder, T model, int position);
}
