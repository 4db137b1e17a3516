package com.netease.cbgbase.widget;

import android.content.Context;

import com.netease.cbgbase.adapter.AbsListAdapter;

import org.json.JSONObject;

import java.util.List;

/**
 * The paging of a {@link FlowListView}: its {@link Config} asks for a page in {@link Config#loadPage}
 * and hands the page back with {@link Config#setLoadingResult}; page 1 replaces the items, later
 * pages add to them, and the paging stops at a page that comes back empty or whose reply's paging
 * says is_last_page.
 */
public class FlowListHelper {

    public abstract static class Config<T> {
        protected final Context mContext;
        private AbsListAdapter<T> mAdapter;
        private FlowListView mListView;
        private int mPage;
        private int mRequestPage;
        private boolean mLoading;
        private boolean mLastPage;
        private boolean mReloadPending;

        public Config(Context context) {
            mContext = context;
        }

        /** Requests the page; the answer comes back through setLoadingResult. */
        public abstract void loadPage(int page);

        /** The reply of page 1, after its items replaced the list's. */
        protected void onLoadFirstPage(List<T> list, JSONObject result) {
        }

        public void setAdapter(AbsListAdapter<T> adapter) {
            mAdapter = adapter;
        }

        public AbsListAdapter<T> getAdapter() {
            return mAdapter;
        }

        void attach(FlowListView listView) {
            mListView = listView;
        }

        /** Page 1 again, in place of the items shown. */
        void reload() {
            mLastPage = false;
            if (mLoading && mRequestPage != 1) {
                mReloadPending = true;
                return;
            }
            mLoading = false;
            request(1);
        }

        void loadNextPage() {
            if (mPage > 0) {
                request(mPage + 1);
            }
        }

        private void request(int page) {
            if (mLoading || mLastPage) {
                return;
            }
            mLoading = true;
            mRequestPage = page;
            loadPage(page);
        }

        public void setLoadingStart() {
            mLoading = true;
        }

        public void setLoadingFinish() {
            mLoading = false;
            if (mReloadPending) {
                mReloadPending = false;
                request(1);
            }
        }

        public void setLoadingResult(List<T> list, JSONObject result) {
            if (mReloadPending) {
                return;
            }
            mLoading = false;
            JSONObject paging = result == null ? null : result.optJSONObject("paging");
            mLastPage = list == null || list.isEmpty() || (paging != null && paging.optBoolean("is_last_page"));
            mPage = mRequestPage;
            if (mRequestPage == 1) {
                mAdapter.clear();
            }
            if (list != null) {
                mAdapter.addDatas(list);
            }
            mAdapter.notifyDataSetChanged();
            if (mListView != null) {
                mListView.updateEmptyView();
            }
            if (mRequestPage == 1 && result != null) {
                onLoadFirstPage(list, result);
            }
        }
    }
}
