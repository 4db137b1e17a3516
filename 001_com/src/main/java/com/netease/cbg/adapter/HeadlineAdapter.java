/*
 * A RecyclerView adapter for articles with an optional header row at position 0. getItemCount,
 * getItemViewType and onBindViewHolder all shift positions by one when mHasHeader is set. The
 * header's view and its binding come from the attached RecyclerView's header item. The adapter
 * must therefore be attached to a RvLoadMoreHelper.HeaderRecyclerView before a header row is
 * created or bound.
 */
package com.netease.cbg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cbg.R;
import com.netease.cbg.headline.library.model.Headline;
import com.netease.cbg.helper.RvLoadMoreHelper;

import java.util.ArrayList;
import java.util.List;

import v7.BaseViewItem;

/**
 * Rows of articles: the title and, unless turned off, the article's column. With a header, row 0
 * is the list's header item (RvLoadMoreHelper.HeaderRecyclerView), bound again on each change.
 */
public class HeadlineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ARTICLE = 0;
    private static final int TYPE_HEADER = 1;

    private final Context mContext;
    private final List<Headline> mDatas;
    private boolean mShowColumn = true;
    private boolean mHasHeader;
    private RecyclerView mRecyclerView;

    public HeadlineAdapter(Context context, List<Headline> datas) {
        mContext = context;
        // Copies the given list. getDatas returns this copy, not the caller's list.
        mDatas = new ArrayList<>(datas);
    }

    public void setShowColumn(boolean showColumn) {
        // Takes effect at the next bind; nothing is notified here.
        mShowColumn = showColumn;
    }

    public void setHasHeader(boolean hasHeader) {
        mHasHeader = hasHeader;
        // Adding or removing the header shifts every position, so the whole list is redrawn.
        notifyDataSetChanged();
    }

    public List<Headline> getDatas() {
        return mDatas;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        // For example, 3 articles with a header give 4 rows.
        return mDatas.size() + (mHasHeader ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return mHasHeader && position == 0 ? TYPE_HEADER : TYPE_ARTICLE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == TYPE_HEADER
                ? headerItem().onCreateView(parent)
                : LayoutInflater.from(mContext).inflate(R.layout.item_headline, parent, false);
        // The holder has no fields, so onBindViewHolder looks up its views on each bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            headerItem().onBindData(holder.itemView);
            return;
        }
        // With a header, position 1 shows mDatas[0] and position 3 shows mDatas[2].
        Headline headline = mDatas.get(mHasHeader ? position - 1 : position);
        ((TextView) holder.itemView.findViewById(R.id.tv_headline_title)).setText(headline.title);
        TextView column = holder.itemView.findViewById(R.id.tv_headline_column);
        column.setText(headline.kind_name);
        // Visibility is set on every bind so recycled rows follow the current mShowColumn.
        column.setVisibility(mShowColumn ? View.VISIBLE : View.GONE);
    }

    private BaseViewItem headerItem() {
        // Requires mRecyclerView to be set by onAttachedToRecyclerView and to be a
        // HeaderRecyclerView; the cast depends on both.
        return ((RvLoadMoreHelper.HeaderRecyclerView) mRecyclerView).getHeaderItem();
    }
}
