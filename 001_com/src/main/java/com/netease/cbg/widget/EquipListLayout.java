/*
 * Shows a paged item list fetched from one URL and opens an item when it is clicked. The
 * constructor wires a FlowListView to a Pages config that is bound to the adapter from
 * initAdapter. Pages builds each request from the shared query parameters plus a page number and
 * hands the parsed items back to FlowListHelper. setParams changes the parameters of later
 * requests, and delItem edits the adapter and the empty view directly.
 */
package com.netease.cbg.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.cbg.activities.EquipInfoActivity;
import com.netease.cbg.adapter.EquipListAdapter;
import com.netease.cbg.models.Equip;
import com.netease.cbg.network.CbgAsyncHttpResponseHandler;
import com.netease.cbg.statis.ScanAction;
import com.netease.cbgbase.adapter.AbsListAdapter;
import com.netease.cbgbase.net.HttpClient;
import com.netease.cbgbase.widget.FlowListHelper;
import com.netease.cbgbase.widget.FlowListView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The items of a list URL, page by page in a {@link FlowListView}: page 1 on {@link #start()} and
 * {@link #refresh()}, the next page when the list is scrolled to its end. Subclasses may set their
 * own {@link #mAdapter} in {@link #initAdapter()}. A click opens the item with the scan action
 * given.
 */
public class EquipListLayout extends FrameLayout {
    protected AbsListAdapter<Equip> mAdapter;
    public final FlowListView mFlowListView;
    private final TextView mEmptyView;
    /**
     * The layout's own copy of the caller's parameters, so later changes to the caller's map are
     * not seen; setParams writes here.
     */
    private final Map<String, String> mParams;
    private final String mUrl;
    private ScanAction mScanAction;
    private String mEquipListKey;

    public EquipListLayout(Context context, Map<String, String> params, String url) {
        super(context);
        mParams = new HashMap<>(params);
        mUrl = url;
        mFlowListView = new FlowListView(context);
        mEmptyView = new TextView(context);
        mEmptyView.setGravity(Gravity.CENTER);
        addView(mFlowListView);
        mFlowListView.setEmptyView(mEmptyView);
        // initAdapter runs before pages.setAdapter so that a subclass's adapter is the one that
        // gets paged. An override runs before the subclass's own fields are initialised.
        initAdapter();
        Pages pages = new Pages(context);
        pages.setAdapter(mAdapter);
        mFlowListView.setConfig(pages);
        mFlowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                // List positions include header rows, so the header count is taken off: with one
                // header, a tap at position 3 opens adapter item 2.
                Equip equip = getItemData(position - getListView().getHeaderViewsCount());
                EquipInfoActivity.showEquip(getContext(), equip, mScanAction);
            }
        });
    }

    protected void initAdapter() {
        mAdapter = new EquipListAdapter(getContext());
    }

    public void setEmptyView(String text, int drawableRes) {
        mEmptyView.setText(text);
        mEmptyView.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mFlowListView.getListView().setOnItemLongClickListener(listener);
    }

    public void setScanAction(ScanAction scanAction) {
        mScanAction = scanAction;
    }

    /** The name of this list for the items it opens (kept with the list). */
    public void setEquipListKey(String key) {
        mEquipListKey = key;
    }

    public ListView getListView() {
        return mFlowListView.getListView();
    }

    public void setParams(String key, String value) {
        mParams.put(key, value);
    }

    public void start() {
        mFlowListView.loadData();
    }

    public void refresh() {
        mFlowListView.loadData();
    }

    public Equip getItemData(int index) {
        return mAdapter.getItem(index);
    }

    /**
     * An out-of-range index removes nothing, since remove returns null, but the adapter is still
     * notified and the empty view still updated. The empty view is shown here directly once the
     * last item is gone.
     */
    public void delItem(int index) {
        mAdapter.remove(index);
        mAdapter.notifyDataSetChanged();
        mEmptyView.setVisibility(mAdapter.isEmpty() ? VISIBLE : GONE);
    }

    /** Asks the list URL for a page; FlowListHelper keeps the paging. */
    private class Pages extends FlowListHelper.Config<Equip> {
        Pages(Context context) {
            super(context);
        }

        @Override
        public void loadPage(int page) {
            // A fresh copy is made for each request, so "page" never stays in mParams; a "page"
            // value set through setParams is overwritten here.
            Map<String, String> params = new HashMap<>(mParams);
            params.put("page", String.valueOf(page));
            HttpClient.getInstance().get(mUrl, params, new CbgAsyncHttpResponseHandler(getContext()) {
                @Override
                public void onSuccess(JSONObject result) {
                    List<Equip> items;
                    try {
                        items = Equip.parseListFromRequest(result);
                    } catch (JSONException e) {
                        // A result that cannot be parsed is passed on as null items, together with
                        // the raw result.
                        items = null;
                    }
                    setLoadingResult(items, result);
                }

                @Override
                public void onFinish() {
                    // super.onFinish runs first, and then FlowListHelper is told the load is over.
                    super.onFinish();
                    setLoadingFinish();
                }
            });
        }
    }
}
