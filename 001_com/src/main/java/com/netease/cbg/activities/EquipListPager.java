/*
 * Loads one list URL into a ListView page by page. The pager owns the adapter and sets itself as
 * the list's scroll listener; each loadNextPage asks for page mPage+1 with the fixed params plus
 * page and count. mPage, mLoading and mLastPage are shared between the request callback and
 * onScroll. mLoading blocks a second request while one is out, and onScroll asks for more only
 * after a first page has come back, so loading starts only from loadFirstPage.
 */
package com.netease.cbg.activities;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.cbg.adapter.EquipListAdapter;
import com.netease.cbg.models.Equip;
import com.netease.cbg.network.CbgAsyncHttpResponseHandler;
import com.netease.cbgbase.net.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the items of a list URL page by page into a ListView: page 1 on {@link #loadFirstPage()},
 * the next page when the list is scrolled to its end, until the reply's paging says
 * is_last_page (or a page comes back empty). The empty view shows once page 1 has no items.
 */
class EquipListPager implements AbsListView.OnScrollListener {
    /**
     * Sent as the "count" param of every page request.
     */
    static final int PAGE_SIZE = 15;

    private final Context mContext;
    private final HttpClient mHttp;
    private final String mUrl;
    private final Map<String, String> mParams;
    private final ListView mListView;
    private final TextView mEmptyView;
    private final EquipListAdapter mAdapter;

    private int mPage = 0;
    private boolean mLoading = false;
    private boolean mLastPage = false;

    EquipListPager(Context context, HttpClient http, String url, Map<String, String> params,
                   ListView listView, TextView emptyView) {
        mContext = context;
        mHttp = http;
        mUrl = url;
        // A null params map becomes an empty one; the map is only read, and each request copies
        // it.
        mParams = params == null ? new HashMap<String, String>() : params;
        mListView = listView;
        mEmptyView = emptyView;
        mAdapter = new EquipListAdapter(context);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);
    }

    EquipListAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Resets the pager to before page 1 and empties the adapter. mLoading is not reset, so a call
     * made while a request is out returns early from loadNextPage without asking for page 1.
     */
    void loadFirstPage() {
        mPage = 0;
        mLastPage = false;
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
        loadNextPage();
    }

    private void loadNextPage() {
        if (mLoading || mLastPage) {
            return;
        }
        mLoading = true;
        // page is captured final, so the callback records the page this request asked for rather
        // than whatever mPage holds when the answer arrives.
        final int page = mPage + 1;
        // The copy keeps page and count out of the shared map, so every request starts from the
        // same base. For example, {keyword=sword} on the third page is sent as {keyword=sword,
        // page=3, count=15}.
        Map<String, String> params = new HashMap<>(mParams);
        params.put("page", String.valueOf(page));
        params.put("count", String.valueOf(PAGE_SIZE));
        // The loading text is shown only for page 1; later pages load without it.
        mHttp.get(mUrl, params, new CbgAsyncHttpResponseHandler(mContext, page == 1 ? "加载中..." : null) {
            @Override
            public void onSuccess(JSONObject result) {
                List<Equip> items = null;
                try {
                    items = Equip.parseListFromRequest(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // mPage advances even when parsing failed; in that case items is null, mLastPage
                // becomes true, and no further page is asked for.
                mPage = page;
                JSONObject paging = result.optJSONObject("paging");
                // Paging stops on a parse failure, an empty page, or paging.is_last_page being
                // true. A reply with no paging object does not stop paging by itself.
                mLastPage = items == null || items.isEmpty()
                        || (paging != null && paging.optBoolean("is_last_page"));
                if (items != null) {
                    mAdapter.addDatas(items);
                    mAdapter.notifyDataSetChanged();
                }
                showEmptyIfNeeded();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // mLoading is cleared here rather than in onSuccess; until this runs, every
                // loadNextPage call returns early.
                mLoading = false;
            }
        });
    }

    private void showEmptyIfNeeded() {
        if (mEmptyView != null) {
            // Rechecked after each page, so the empty view shows only while the adapter holds no
            // rows at all.
            mEmptyView.setVisibility(mAdapter.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires once the last row is on screen. For example, with 15 rows, first visible 9 and 6
        // visible, 9+6=15 ≥ 15 asks for the next page. mPage>0 stops it from firing before page 1
        // answers, and repeated scroll calls are absorbed by mLoading.
        if (mPage > 0 && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadNextPage();
        }
    }
}
