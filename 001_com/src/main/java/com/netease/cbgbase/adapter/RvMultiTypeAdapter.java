/*
 * Multi-type RecyclerView adapter over its own copy of the data list, where registerItemType maps
 * a view type value to an RvItemType that supplies the layout and the bind step.
 * onCreateViewHolder inflates the registered layout and attaches a root click listener.
 * onBindViewHolder passes the item at that position to dispatchBindItem, which calls the type's
 * onBind. The adapter also builds a HeaderAndFooterRecyclerAdapter around itself, which header
 * views are added to and which getWrappedAdapter returns.
 */
package com.netease.cbgbase.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cbgbase.widget.rv.HeaderAndFooterRecyclerAdapter;
import com.netease.loginapi.RvItemType;
import com.netease.loginapi.RvItemTypeManager;

import java.util.ArrayList;
import java.util.List;

public class RvMultiTypeAdapter<T> extends RecyclerView.Adapter<RvViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View v, RecyclerView.ViewHolder holder, int position);
    }

    protected List<T> datas = new ArrayList<>();
    protected Context context;
    protected RvItemTypeManager typeManager;
    protected OnItemClickListener itemClickListener;

    private HeaderAndFooterRecyclerAdapter headerFooterAdapter;

    /**
     * Holds the position RecyclerView is binding while onBindViewHolder runs and NO_POSITION
     * otherwise, so dispatchBindItem prefers the supplied position over the holder's adapter
     * position.
     */
    private int bindingPosition = RecyclerView.NO_POSITION;

    public RvMultiTypeAdapter(Context context, List<T> initDatas) {
        this.context = context;
        // initDatas must not be null; its elements are copied, so later changes to the caller's
        // list are not seen.
        datas.addAll(initDatas);
        typeManager = new RvItemTypeManager<>();
        headerFooterAdapter = new HeaderAndFooterRecyclerAdapter(context);
        headerFooterAdapter.setInnerAdapter(this);
    }

    public void addHeaderView(View view) {
        headerFooterAdapter.addHeaderView(view);
    }

    public RvMultiTypeAdapter registerItemType(int typeValue, RvItemType<T> rvItemType) {
        typeManager.register(typeValue, rvItemType);
        return this;
    }

    public void dispatchBindItem(RvViewHolder holder, T model) {
        // Unregistered view types bind nothing. Inside onBindViewHolder the position passed is its
        // argument; otherwise it is the holder's adapter position.
        RvItemType itemType = typeManager.get(holder.getItemViewType());
        if (itemType == null) {
            return;
        }
        int position = bindingPosition != RecyclerView.NO_POSITION ? bindingPosition : holder.getAdapterPosition();
        itemType.onBind(holder, model, position);
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return headerFooterAdapter;
    }

    /**
     * Returns the internal list itself, so edits through it change what the adapter shows.
     */
    public List<T> getDatas() {
        return datas;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(RvViewHolder helper, int position) {
        bindingPosition = position;
        try {
            dispatchBindItem(helper, datas.get(position));
        } finally {
            // Reset in finally so that an exception from a bind does not leave a stale position
            // for later direct dispatchBindItem calls.
            bindingPosition = RecyclerView.NO_POSITION;
        }
    }

    @Override
    public RvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RvItemType itemType = typeManager.get(viewType);
        if (itemType == null) {
            // An unregistered type gets a bare TextView holder with no click listener and no
            // onViewHolderCreated call.
            return RvViewHolder.create(context, new TextView(context));
        }
        int layoutId = itemType.getLayoutId();
        final RvViewHolder holder = RvViewHolder.inflate(context, parent, layoutId);
        onViewHolderCreated(holder, holder.getRootView());
        bindClickListener(parent, holder, viewType);
        return holder;
    }

    protected void bindClickListener(ViewGroup parent, final RvViewHolder holder, int viewType) {
        if (!isClickEnabled(viewType)) {
            return;
        }
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener == null) {
                    return;
                }
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The header count is subtracted to turn the holder's position into a data index:
                // with 2 headers, position 5 reports item 3.
                itemClickListener.onItemClick(v, holder, position - headerFooterAdapter.getHeadersCount());
            }
        });
    }

    protected boolean isClickEnabled(int viewType) {
        return true;
    }

    public void onViewHolderCreated(RvViewHolder holder, View itemView) {

    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public void removeAll() {
        datas.clear();
    }

    public void setDatas(List<T> list) {
        // Passing the internal list itself returns early, because clearing it first would also
        // empty the source, and null just clears. Neither this method nor removeAll notifies the
        // RecyclerView.
        if (list == datas) {
            return;
        }
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
    }
}
