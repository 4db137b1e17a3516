package com.netease.cbgbase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * BaseAdapter over a list of items. The list is owned by the adapter: setDatas copies the given
 * items, so later changes to the caller's list do not leak in. Changing the data does not notify;
 * callers call notifyDataSetChanged when done.
 */
public abstract class AbsListAdapter<T> extends BaseAdapter implements DataListAdapter<T> {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mDatas = new ArrayList<>();

    public AbsListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public void setDatas(List<T> datas) {
        mDatas = new ArrayList<>();
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    @Override
    public List<T> getDatas() {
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

    public void add(int index, T item) {
        mDatas.add(index, item);
    }

    public T remove(int position) {
        if (position < 0 || position >= mDatas.size()) {
            return null;
        }
        return mDatas.remove(position);
    }

    public boolean remove(T item) {
        return mDatas.remove(item);
    }

    public void removeAll() {
        mDatas.clear();
    }

    public void clear() {
        mDatas.clear();
    }

    public boolean isEmpty() {
        return mDatas.isEmpty();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
