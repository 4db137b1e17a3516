// Stand-in for the CC live SDK's pull-to-refresh list: only its scroll listeners, told when the
// list cannot scroll further down.
package com.netease.cc.widget.pulltorefresh;

import androidx.recyclerview.widget.RecyclerView;

public class PullToRefreshRecyclerView {

    public abstract static class a_2 extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (!recyclerView.canScrollVertically(1)) {
                a();
            }
        }

        public abstract void a();
    }

    public abstract static class LoadMoreScrollListener extends a_2 {
        @Override
        public final void a() {
            onScrollToEnd();
        }

        public abstract void onScrollToEnd();
    }
}
