/*
 * Shows a paged list of headline articles with an optional theme header above it. onCreate builds
 * the screen, creates the load-more helper and requests "article/list". Each successful response
 * goes first to setHeadlines, which builds the adapter on the first response and appends on later
 * ones. On page 1 it then goes to setHeaderData, which builds the header from "kind_list_info".
 * That order matters because setHeaderData calls adapter.setHasHeader, so the adapter must already
 * exist.
 */
package com.netease.cbg.activities;

import android.os.Bundle;

import com.netease.cbg.headline.library.model.Headline;
import com.netease.cbg.R;
import com.netease.cbg.adapter.HeadlineAdapter;
import com.netease.cbg.helper.RvLoadMoreHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.HeadlineThemeHeaderItem;
import com.netease.cbg.network.ErrorInfo;
import com.netease.cbgbase.utils.JsonUtil;
import com.netease.cbgbase.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 头条列表
 */
public class HeadlineListActivity extends CbgBaseActivity {
    /**
     * When set, each method of this activity first asks ThunderUtil.canDrop, with the method's own
     * id (532 to 536), whether to run ThunderUtil's handling instead of its body.
     */
    public static Thunder thunder;
    private HeadlineAdapter adapter;
    private RvLoadMoreHelper loadMoreHelper;
    private HeadlineThemeHeaderItem headerItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] cs = {Bundle.class};
            // If canDrop agrees, dropVoid handles the call and the normal setup below is skipped
            // entirely.
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, cs, this, thunder, false, 532)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, cs, this, thunder, false, 532);
                return;
            }
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_headline);
        setupToolbar();

        // The title comes from the product configuration rather than a fixed string.
        setTitle(mProductFactory.Config.mHeadLineTitle);

        initRecyclerView();

        loadHeadlines();
    }

    private void initRecyclerView() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 533)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 533);
            return;
        }

        // The helper must be created and initialised before loadHeadlines, which calls loadData on
        // it.
        loadMoreHelper = new RvLoadMoreHelper(this, true);
        loadMoreHelper.initView();
    }

    private void loadHeadlines() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 534)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 534);
            return;
        }

        // Fixed request parameters, plus the product's kind flag taken from the same configuration
        // as the title.
        Map<String, String> params = new HashMap<>();
        params.put("max_card_type", "7");
        params.put("kind_flag", mProductFactory.Config.mHeadlineKingFlag);
        loadMoreHelper.loadData("article/list", params, new RvLoadMoreHelper.CallbackResultListener() {
            // The callback object has its own hook field, checked with ids 530 and 531.
            public static Thunder thunder;

            @Override
            public void onSuccess(JSONObject jsonObject, int page) {
                if (thunder != null) {
                    Class[] cs = {JSONObject.class, int.class};
                    if (ThunderUtil.canDrop(new Object[]{jsonObject, new Integer(page)}, cs, this, thunder, false, 530)) {
                        ThunderUtil.dropVoid(new Object[]{jsonObject, new Integer(page)}, cs, this, thunder, false, 530);
                        return;
                    }
                }

                try {
                    // The "result" field is a JSON string that is parsed into a Headline list
                    // before it reaches the adapter.
                    setHeadlines(JsonUtil.parseList(jsonObject.optString("result"), Headline[].class));
                    // Only the first page carries header data, so later pages leave the header as
                    // it is.
                    if (page == 1) {
                        JSONArray headerArray = jsonObject.optJSONArray("kind_list_info");
                        setHeaderData(headerArray);
                    }
                } catch (Exception e) {
                    loadMoreHelper.errorReset();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                if (thunder != null) {
                    Class[] cs = {ErrorInfo.class};
                    if (ThunderUtil.canDrop(new Object[]{errorInfo}, cs, this, thunder, false, 531)) {
                        ThunderUtil.dropVoid(new Object[]{errorInfo}, cs, this, thunder, false, 531);
                        return;
                    }
                }

                ToastUtils.show(getContext(), "网络连接异常，请检查后重试", 1);
            }
        });
    }

    private void setHeaderData(JSONArray headerArray) {
        if (thunder != null) {
            Class[] cs = {JSONArray.class};
            if (ThunderUtil.canDrop(new Object[]{headerArray}, cs, this, thunder, false, 535)) {
                ThunderUtil.dropVoid(new Object[]{headerArray}, cs, this, thunder, false, 535);
                return;
            }
        }

        // A null or empty header array keeps whatever header is already shown.
        if (JsonUtil.checkEmpty(headerArray)) {
            return;
        }

        // The header item is created and attached only once; later first-page responses only
        // refresh its data.
        if (headerItem == null) {
            headerItem = new HeadlineThemeHeaderItem();
            loadMoreHelper.getRecycleView().setHeaderItem(headerItem);
            adapter.setHasHeader(true);
        }
        headerItem.setData(headerArray);
    }

    private void setHeadlines(List<Headline> headlines) {
        if (thunder != null) {
            Class[] cs = {List.class};
            if (ThunderUtil.canDrop(new Object[]{headlines}, cs, this, thunder, false, 536)) {
                ThunderUtil.dropVoid(new Object[]{headlines}, cs, this, thunder, false, 536);
                return;
            }
        }

        // A null list changes nothing, and successReset is not called.
        if (headlines == null) {
            return;
        }

        // The first non-null response creates the adapter, even if the list is empty. For example,
        // page 1 with 10 items builds the adapter, and a later page with 0 items calls
        // setNotMoreData and returns before successReset.
        if (adapter == null) {
            adapter = new HeadlineAdapter(this, headlines);
            loadMoreHelper.setAdapter(adapter);
        } else {
            if (headlines.size() <= 0) {
                loadMoreHelper.setNotMoreData();
                return;
            }
            loadMoreHelper.addAllData(headlines);
        }

        loadMoreHelper.successReset();
    }
}
