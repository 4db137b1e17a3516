/*
 * Wraps the list of a FlowListView in a CbgRefreshLayout, so that pulling the list down runs
 * loadData.
 */
package com.netease.cbgbase.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.cbgbase.widget.refresh.CbgRefreshLayout;

/** A {@link FlowListView} that loads page 1 again when the user pulls it down. */
public class SwipeRefreshFlowListView extends FlowListView {

    public SwipeRefreshFlowListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final CbgRefreshLayout refreshLayout = new CbgRefreshLayout(context);
        // The list is removed first because a view can have only one parent. Index 0 makes it the
        // first child of the refresh layout, ahead of its spinner, and the layout the first child
        // here.
        removeView(getListView());
        refreshLayout.addView(getListView(), 0);
        addView(refreshLayout, 0);
        refreshLayout.setOnRefreshListener(new CbgRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The layout's spinner is hidden at once, before loadData runs, so a later pull is
                // not blocked by the refreshing state.
                refreshLayout.setRefreshing(false);
                loadData();
            }
        });
    }
}
