// Stand-in for the CC live SDK's pull-to-refresh list: L()/startLoadMore() ask the listener for the
// next page once at a time while pulling from the end is on; H() marks the load as done.
package com.netease.cc.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.cc.widget.recyclerview.NestedRecyclerView;

public class PullToRefreshNestedRecyclerView extends PullToRefreshBase<NestedRecyclerView> {

    private boolean loading;

    public PullToRefreshNestedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected NestedRecyclerView createRefreshableView(Context context) {
        return new NestedRecyclerView(context);
    }

    public void H() {
        loading = false;
    }

    public void L() {
        if (mode == Mode.PULL_FROM_END && !loading && listener != null) {
            loading = true;
            listener.e(this);
        }
    }

    public void startLoadMore() {
        L();
    }
}
