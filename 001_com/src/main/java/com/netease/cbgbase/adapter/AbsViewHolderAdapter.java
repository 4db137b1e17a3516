package com.netease.cbgbase.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cbgbase.R;

import java.lang.reflect.Field;

/**
 * List adapter that works through view holders: a holder is created once per row view by
 * {@link #createViewHolder(int, ViewGroup)}, kept in the row view's keyed tag, and bound again on every
 * getView by {@link #setUpdateView(Object, int)}.
 */
public abstract class AbsViewHolderAdapter<T, VH> extends AbsListAdapter<T> {

    public AbsViewHolderAdapter(Context context) {
        super(context);
    }

    protected abstract VH createViewHolder(int viewType, ViewGroup parent);

    protected abstract void setUpdateView(VH holder, int position);

    /**
     * The row view of a holder: its public {@code mView} field (AbsViewHolder), or the itemView of
     * a RecyclerView holder. Subclasses whose holders keep the view elsewhere override this.
     */
    protected View getHolderView(VH holder) {
        if (holder instanceof RecyclerView.ViewHolder) {
            return ((RecyclerView.ViewHolder) holder).itemView;
        }
        if (holder instanceof View) {
            return (View) holder;
        }
        try {
            Field field = holder.getClass().getField("mView");
            return (View) field.get(holder);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalStateException("view holder without mView: " + holder.getClass(), e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder = null;
        if (convertView != null) {
            holder = (VH) convertView.getTag(R.id.cbgbase_tag_view_holder);
        }
        View view;
        if (holder == null) {
            holder = createViewHolder(getItemViewType(position), parent);
            view = getHolderView(holder);
            view.setTag(R.id.cbgbase_tag_view_holder, holder);
        } else {
            view = convertView;
        }
        setUpdateView(holder, position);
        return view;
    }
}
