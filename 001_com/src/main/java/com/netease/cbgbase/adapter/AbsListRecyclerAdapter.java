/*
 * Keeps the adapter's items in its own ArrayList and reports that list's size as the item count,
 * while subclasses supply the view holders. No mutator here notifies RecyclerView, so each batch
 * of changes must be followed by a notify call.
 */
package com.netease.cbgbase.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of items. setDatas copies the given items; changing the data
 * does not notify, callers call notifyDataSetChanged when done.
 */
public abstract class AbsListRecyclerAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> implements DataListAdapter<T> {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mDatas = new ArrayList<>();

    public AbsListRecyclerAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public void setDatas(List<T> datas) {
        // A fresh list is made, so later edits to the caller's list never reach the adapter, and a
        // null argument simply empties it.
        mDatas = new ArrayList<>();
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    @Override
    public List<T> getDatas() {
        // Returns the live list, not a copy, so edits through it change what the adapter shows.
        return mDatas;
    }

    public void addDatas(Collection<? extends T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    public void add(T item) {
        mDatas.add(item);
    }

    public T remove(int position) {
        // Out-of-range positions return null instead of throwing; getItem has no such check and
        // lets List.get throw.
        if (position < 0 || position >= mDatas.size()) {
            return null;
        }
        return mDatas.remove(position);
    }

    public void removeAll() {
        mDatas.clear();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
