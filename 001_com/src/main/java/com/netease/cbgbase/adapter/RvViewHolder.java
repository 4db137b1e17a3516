/*
 * Holder that caches child views by id in a SparseArray: findView searches the root once per id
 * and reuses the result, and each chained setter goes through it.
 */
package com.netease.cbgbase.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

public class RvViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private View rootView;
    private SparseArray<View> viewCache;

    public RvViewHolder(Context context, View rootView) {
        super(rootView);
        this.context = context;
        this.rootView = rootView;
        viewCache = new SparseArray<>();
    }

    public static RvViewHolder create(Context context, View view) {
        return new RvViewHolder(context, view);
    }

    public static RvViewHolder inflate(Context context, ViewGroup parent, @LayoutRes int layoutId) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new RvViewHolder(context, view);
    }

    public View getRootView() {
        return rootView;
    }

    public <T extends View> T findView(int viewId) {
        View view = viewCache.get(viewId);
        // A missing id caches null, which reads back as a miss, so that id is searched again on
        // every call.
        if (view == null) {
            view = rootView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        // Unchecked cast, so a wrong type argument fails where the caller uses the result, not
        // here.
        return (T) view;
    }

    public RvViewHolder setVisible(int viewId, boolean isVisible) {
        // false means GONE rather than INVISIBLE, so the view also leaves the layout.
        findView(viewId).setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Throws ClassCastException if the view under viewId is not a TextView.
     */
    public RvViewHolder setText(int viewId, String text) {
        ((TextView) findView(viewId)).setText(text);
        return this;
    }

    public RvViewHolder setClickListener(int viewId, View.OnClickListener clickListener) {
        findView(viewId).setOnClickListener(clickListener);
        return this;
    }
}
