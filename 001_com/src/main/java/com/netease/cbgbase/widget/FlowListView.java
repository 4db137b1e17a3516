/*
 * Wraps a ListView and drives paging through a FlowListHelper.Config. loadData and refresh call
 * Config.reload for page 1. The scroll listener asks for the next page whenever the last item is
 * visible, and the Config decides whether a request is actually made. After a result is applied,
 * the Config calls updateEmptyView back.
 */
package com.netease.cbgbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * A list that loads its items page by page through its {@link FlowListHelper.Config}: page 1 on
 * {@link #loadData()} and {@link #refresh()}, the next page when it is scrolled to its end. The
 * empty view shows while a loaded list has no items.
 */
public class FlowListView extends FrameLayout {
    private final ListView mListView;
    private FlowListHelper.Config<?> mConfig;
    private View mEmptyView;
    private AbsListView.OnScrollListener mExtraOnScrollListener;

    public FlowListView(Context context) {
        this(context, null);
    }

    public FlowListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mListView = new ListView(context);
        addView(mListView);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mExtraOnScrollListener != null) {
                    mExtraOnScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Example: first 10, visible 5 and total 15 reach the end. This fires on every
                // scroll callback at the end, so repeats rely on Config.request ignoring calls
                // while loading or after the last page. Config.loadNextPage also does nothing
                // before a page has loaded.
                if (mConfig != null && total > 0 && first + visible >= total) {
                    mConfig.loadNextPage();
                }
                if (mExtraOnScrollListener != null) {
                    mExtraOnScrollListener.onScroll(view, first, visible, total);
                }
            }
        });
    }

    /**
     * The adapter is read once here, so it must be set on the Config first. attach lets the Config
     * reach updateEmptyView.
     */
    public void setConfig(FlowListHelper.Config<?> config) {
        mConfig = config;
        config.attach(this);
        mListView.setAdapter(config.getAdapter());
    }

    /**
     * Needs setConfig first, otherwise mConfig is null.
     */
    public void loadData() {
        mConfig.reload();
    }

    public void refresh() {
        loadData();
    }

    public ListView getListView() {
        return mListView;
    }

    public Object getItem(int position) {
        // Out-of-range positions return null instead of letting the adapter throw.
        return position >= 0 && position < mConfig.getAdapter().getCount() ? mConfig.getAdapter().getItem(position) : null;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    public void setExtraOnScrollListener(AbsListView.OnScrollListener listener) {
        mExtraOnScrollListener = listener;
    }

    /**
     * The new view starts hidden until a result arrives. It is only added here when it has no
     * parent, so a view already placed elsewhere stays where it is.
     */
    public void setEmptyView(View emptyView) {
        if (mEmptyView != null) {
            removeView(mEmptyView);
        }
        mEmptyView = emptyView;
        emptyView.setVisibility(GONE);
        if (emptyView.getParent() == null) {
            addView(emptyView);
        }
    }

    void updateEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(mConfig.getAdapter().isEmpty() ? VISIBLE : GONE);
        }
    }
}
