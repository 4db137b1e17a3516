/*
 * Paging keeps three pieces of state: mPage (the last page that loaded), mLoading (a request is
 * out) and mNoMore (the end was reached). loadPage checks mLoading and mNoMore and sets mPage.
 * initView must run before loadData, setAdapter or any state setter, since they all use its views.
 * setAdapter must come before addAllData. On each response the owner's listener appends items with
 * addAllData and calls successReset, setNotMoreData, setDataEmpty or errorReset.
 */
package com.netease.cbg.helper;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.adapter.HeadlineAdapter;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.headline.library.model.Headline;
import com.netease.cbg.network.CbgAsyncHttpResponseHandler;
import com.netease.cbg.network.ErrorInfo;
import com.netease.cbgbase.widget.refresh.CbgRefreshLayout;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import v7.BaseViewItem;

/**
 * A page-by-page list of the current game's server: {@link #initView()} puts a pull-to-refresh
 * list into the activity's layout_con; {@link #loadData} asks for page 1, a pull asks for page 1
 * again and scrolling to the end asks for the next page, until the page's owner says
 * {@link #setNotMoreData()} or {@link #setDataEmpty()}. The owner reads each page in its
 * {@link CallbackResultListener} and hands the items over.
 */
public class RvLoadMoreHelper {

    /**
     * page is the page that was asked for; on page 1 the adapter's items were already cleared, so
     * the listener only appends.
     */
    public interface CallbackResultListener {
        void onSuccess(JSONObject result, int page);

        void onError(ErrorInfo error);
    }

    private final Activity mActivity;
    private final boolean mRefreshEnabled;
    private CbgRefreshLayout mRefreshLayout;
    private HeaderRecyclerView mRecyclerView;
    private TextView mStateView;
    private HeadlineAdapter mAdapter;
    private String mPath;
    private Map<String, String> mParams;
    private CallbackResultListener mListener;
    /**
     * This stays 0 until page 1 arrives, which keeps the scroll listener from asking for page 2
     * before then.
     */
    private int mPage;
    /**
     * While true, pulls and scroll events start no second request.
     */
    private boolean mLoading;
    /**
     * This stops requests for pages after 1 but never for page 1, so a pull still reloads;
     * successReset clears it.
     */
    private boolean mNoMore;

    public RvLoadMoreHelper(Activity activity, boolean refreshEnabled) {
        mActivity = activity;
        mRefreshEnabled = refreshEnabled;
    }

    public void initView() {
        mRefreshLayout = new CbgRefreshLayout(mActivity);
        mRefreshLayout.setRefreshEnabled(mRefreshEnabled);
        mRefreshLayout.setOnRefreshListener(new CbgRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(1);
            }
        });
        mRecyclerView = new HeaderRecyclerView(mActivity);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false at the bottom: after page 2 loaded, reaching the
                // end asks for page 3. This fires on every scroll event at the end; loadPage drops
                // repeats while one is loading.
                if (mPage > 0 && !recyclerView.canScrollVertically(1)) {
                    loadPage(mPage + 1);
                }
            }
        });
        mStateView = new TextView(mActivity);
        mStateView.setGravity(Gravity.CENTER);
        // The list goes at index 0 and the state text is added after it, so the text is drawn over
        // the list along its bottom edge.
        mRefreshLayout.addView(mRecyclerView, 0);
        mRefreshLayout.addView(mStateView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        ((ViewGroup) mActivity.findViewById(R.id.layout_con)).addView(mRefreshLayout);
    }

    public HeaderRecyclerView getRecycleView() {
        return mRecyclerView;
    }

    public CbgRefreshLayout getCbgRefreshLayout() {
        return mRefreshLayout;
    }

    public void loadData(String path, Map<String, String> params, CallbackResultListener listener) {
        mPath = path;
        mParams = params;
        mListener = listener;
        loadPage(1);
    }

    private void loadPage(final int page) {
        // The spinner is stopped even though nothing is sent, so a pull during a load or past the
        // end does not hang.
        if (mLoading || (page > 1 && mNoMore)) {
            mRefreshLayout.setRefreshing(false);
            return;
        }
        mLoading = true;
        // A copy, so the page key is not written into the caller's map; mParams must come from
        // loadData first.
        Map<String, String> params = new HashMap<>(mParams);
        params.put("page", String.valueOf(page));
        product().Http.get(mPath, params, new CbgAsyncHttpResponseHandler(mActivity) {
            @Override
            public void onSuccess(JSONObject result) {
                // mPage moves only on success, so a failed page N+1 is asked for again on the next
                // scroll to the end.
                mPage = page;
                // Clearing here makes page 1 replace the list; the notify comes from addAllData.
                if (page == 1 && mAdapter != null) {
                    mAdapter.getDatas().clear();
                }
                mListener.onSuccess(result, page);
            }

            @Override
            public void onError(ErrorInfo error) {
                mListener.onError(error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // This frees the helper for the next request and ends the pull spinner.
                mLoading = false;
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    private ProductFactory product() {
        // The activity's own game when it is a CbgBaseActivity, otherwise the current one.
        return mActivity instanceof CbgBaseActivity
                ? ((CbgBaseActivity) mActivity).getNonNullProductFactory() : ProductFactory.getCurrent();
    }

    public void setAdapter(HeadlineAdapter adapter) {
        mAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
    }

    public void addAllData(List<Headline> data) {
        // This appends after the items of earlier pages and redraws the whole list.
        mAdapter.getDatas().addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    /** A page came in: more may follow. */
    public void successReset() {
        mNoMore = false;
        mStateView.setText("");
    }

    /** A page could not be read. */
    public void errorReset() {
        mStateView.setText("加载失败，下拉重试");
    }

    public void setDataEmpty() {
        mNoMore = true;
        mStateView.setText("暂无内容");
    }

    public void setNotMoreData() {
        mNoMore = true;
        mStateView.setText("没有更多了");
    }

    /** The list of the helper; it may show a header item above the items. */
    public static class HeaderRecyclerView extends RecyclerView {
        private BaseViewItem mHeaderItem;

        public HeaderRecyclerView(Context context) {
            super(context);
        }

        /** The header shown by an adapter that has a header (see HeadlineAdapter.setHasHeader). */
        public void setHeaderItem(BaseViewItem headerItem) {
            mHeaderItem = headerItem;
        }

        public BaseViewItem getHeaderItem() {
            return mHeaderItem;
        }
    }
}
