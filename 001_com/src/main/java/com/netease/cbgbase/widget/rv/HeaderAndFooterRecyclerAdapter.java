/*
 * Lays out positions as headers first, then inner items, then footers. Each header or footer view
 * gets its own view type, so onCreateViewHolder can find the view again from the type alone. These
 * types live in mFixedViewsByType, which getItemViewType fills lazily and which is cleared for a
 * view when it is removed. The inner adapter's own types and positions pass through, shifted by
 * the header count. Adding or removing a header or footer refreshes the whole list.
 */
package com.netease.cbgbase.widget.rv;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter and shows header views above and footer views below its items. Changes of
 * the inner adapter are passed on with positions shifted by the header count.
 */
public class HeaderAndFooterRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fixed types count up from here: the first header or footer asked for gets Integer.MIN_VALUE,
     * the next one gets one more.
     */
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;

    private final Context mContext;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();
    private final SparseArray<View> mFixedViewsByType = new SparseArray<>();
    /**
     * The next type to hand out; types of removed views are not handed out again.
     */
    private int mNextFixedType = TYPE_HEADER_BASE;
    @SuppressWarnings("rawtypes")
    private RecyclerView.Adapter mInnerAdapter;

    /**
     * Passes on the inner adapter's changes. A range change at inner position 0 with two headers
     * becomes a change at position 2, and a move is passed on as a full refresh.
     */
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    public HeaderAndFooterRecyclerAdapter(Context context) {
        mContext = context;
    }

    @SuppressWarnings("rawtypes")
    public void setInnerAdapter(RecyclerView.Adapter adapter) {
        // The old adapter is unregistered so that its later changes no longer reach this adapter.
        if (mInnerAdapter != null) {
            mInnerAdapter.unregisterAdapterDataObserver(mObserver);
        }
        mInnerAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        notifyDataSetChanged();
    }

    @SuppressWarnings("rawtypes")
    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    public void addHeaderView(View view) {
        // Null and a view already in the list are ignored, so a view appears at most once as a
        // header.
        if (view != null && !mHeaderViews.contains(view)) {
            mHeaderViews.add(view);
            notifyDataSetChanged();
        }
    }

    public void removeHeaderView(View view) {
        if (mHeaderViews.remove(view)) {
            forgetFixedType(view);
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        if (view != null && !mFooterViews.contains(view)) {
            mFooterViews.add(view);
            notifyDataSetChanged();
        }
    }

    public void removeFooterView(View view) {
        if (mFooterViews.remove(view)) {
            forgetFixedType(view);
            notifyDataSetChanged();
        }
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFooterViews.size();
    }

    private int fixedTypeOf(View view) {
        // SparseArray.indexOfValue compares by identity, so the same View always gets back the
        // type it was first given.
        int index = mFixedViewsByType.indexOfValue(view);
        if (index >= 0) {
            return mFixedViewsByType.keyAt(index);
        }
        int type = mNextFixedType++;
        mFixedViewsByType.put(type, view);
        return type;
    }

    private void forgetFixedType(View view) {
        int index = mFixedViewsByType.indexOfValue(view);
        if (index >= 0) {
            mFixedViewsByType.removeAt(index);
        }
    }

    private int getInnerCount() {
        return mInnerAdapter == null ? 0 : mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getInnerCount() + getFootersCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeadersCount();
        if (position < headers) {
            return fixedTypeOf(mHeaderViews.get(position));
        }
        int inner = getInnerCount();
        if (position < headers + inner) {
            return mInnerAdapter.getItemViewType(position - headers);
        }
        // With 2 headers and 10 inner items, position 5 asks the inner adapter for its item 3, and
        // position 12 is footer 0.
        return fixedTypeOf(mFooterViews.get(position - headers - inner));
    }

    private boolean isHeaderType(int viewType) {
        View view = mFixedViewsByType.get(viewType);
        // A type counts as a header type only while its view is mapped and is still in the header
        // list.
        return view != null && mHeaderViews.contains(view);
    }

    private boolean isFooterType(int viewType) {
        View view = mFixedViewsByType.get(viewType);
        return view != null && mFooterViews.contains(view);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (isHeaderType(viewType)) {
            // The view is taken out of any parent it has before it is wrapped, since a view can
            // have only one parent.
            return new FixedViewHolder(detach(mFixedViewsByType.get(viewType)));
        }
        if (isFooterType(viewType)) {
            return new FixedViewHolder(detach(mFixedViewsByType.get(viewType)));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are built by the caller and have nothing to bind.
        if (holder instanceof FixedViewHolder) {
            return;
        }
        // The same shift as in getItemViewType: the position minus the header count.
        mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    /** The holder of a header or footer view. */
    static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
