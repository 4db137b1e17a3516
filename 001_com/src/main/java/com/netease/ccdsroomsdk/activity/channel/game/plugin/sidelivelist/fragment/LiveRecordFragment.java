/*
 * Shows an anchor's live history, identified by the anchor_ccid argument, as a single unpaged
 * request. loadRecordList asks for the history with the saved source id and anchorCcid. On a valid
 * response, handleRecordList replaces the whole list, highlights the current room and channel, and
 * sends the same handler messages the follow list uses, always including 1005. Failures and empty
 * results go to onLoadError. EventBus registration spans onCreate to onDestroy, so a
 * LoginSuccessEvent can reload even when no view exists.
 */
package com.netease.ccdsroomsdk.activity.channel.game.plugin.sidelivelist.fragment;

import util.LiveRequests;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import room.RoomSession;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.loginapi.ListUtil;
import com.netease.cc.common.utils.ResourceUtils;
import com.netease.cc.sdkwrapper.R;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.netease.ccdsroomsdk.activity.channel.game.sidelivelist.model.ClassifyLiveModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import http.HttpCallback;

/**
 * 直播历史界面
 *
 */
public class LiveRecordFragment extends BaseLiveFragment {
    /**
     * Stays 0 until onViewCreated reads the argument, so a request made before then sends 0.
     */
    private int anchorCcid = 0;

    public static LiveRecordFragment newInstance(int ccid, int sourceType) {
        LiveRecordFragment f = new LiveRecordFragment();
        Bundle b = new Bundle();
        b.putInt("anchor_ccid", ccid);
        b.putInt("from_type", sourceType);
        f.setArguments(b);
        return f;
    }

    /**
     * The whole history arrives in one response, so the list is always replaced, never appended,
     * and 1005 is sent every time. A parse failure leaves models empty, which gives 1001/1.
     */
    private void handleRecordList(JSONArray jsonArray) {
        List<ClassifyLiveModel> models = new ArrayList<>();
        try {
            models = JsonModel.parseArray(jsonArray, ClassifyLiveModel.class);
        } catch (Exception e) {
            Logger.error("BaseLiveFragment", "parse getGameRecordLiveList data error: " + e);
        }
        liveList.clear();
        liveList.addAll(models);
        ClassifyLiveModel
                .setHighLightById(liveList, RoomSession.getInstance().getRoomId(),
                        RoomSession.getInstance().getChannelId());
        if (ListUtil.isEmpty(liveList)) {
            Message.obtain(messageHandler, 1001, 1).sendToTarget();
        } else {
            Message.obtain(messageHandler, 1001, 4).sendToTarget();
        }
        messageHandler.sendEmptyMessage(1002);
        messageHandler.sendEmptyMessage(1005);
    }

    private void loadRecordList() {
        // The request is not paged; page is only passed through to onLoadError.
        listRequest = LiveRequests.requestRecordLives(
                        getSavedSourceId(),
                        anchorCcid,
                        new HttpCallback() {
                            @Override
                            public void onFailure(Exception error, int statusCode) {
                                Logger.error("BaseLiveFragment", "getGameRecordLiveList error: "+statusCode, error);
                                onLoadError(page, ResourceUtils.getString(R.string.tips_search_live_failed));
                            }

                            @Override
                            public void onSuccess(JSONObject json, int statusCode) {
                                // Success needs code "OK" and a "data" object. For example,
                                // {"code":"OK","data":{"livelist":[]}} reaches onLoadError with an
                                // empty message, while any other code shows the failure tip.
                                if (json != null && "OK".equals(json.optString("code")) && json.optJSONObject("data") != null) {
                                    JSONObject data = json.optJSONObject("data");
                                    if (data.optJSONArray("livelist") != null && data.optJSONArray("livelist").length() > 0) {
                                        handleRecordList(data.optJSONArray("livelist"));
                                    } else {
                                        onLoadError(page, "");
                                    }
                                } else {
                                    Logger.error("BaseLiveFragment", "getGameRecordLiveList error: " + (json == null ? "null" : json.toString()));
                                    onLoadError(page, ResourceUtils.getString(R.string.tips_search_live_failed));
                                }
                            }
                        }
        );
    }

    @Override
    public void loadFirstPage() {
        loadRecordList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime rather than the view's, unlike
        // FollowLivesFragment.
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        Logger.info("LiveRecordFragment", "LoginSuccessEvent");
        // Unlike FollowLivesFragment, no loading state is shown before the reload.
        checkNetworkAndLoad();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.sourceType = BaseLiveFragment.TYPE_FOURTH;
        // Read in onViewCreated, before checkNetworkAndLoad below, so the first request carries
        // the anchor id.
        anchorCcid = getArguments().getInt("anchor_ccid", 0);

        stateView.showLoading();
        // Load-more is only started while loadedAll is false; this class never sets loadedAll
        // itself.
        refreshList.getRefreshableView().addOnScrollListener(new PullToRefreshRecyclerView.LoadMoreScrollListener() {
            @Override
            public void onScrollToEnd() {
                if (!loadedAll && refreshList != null) {
                    refreshList.startLoadMore();
                }
            }
        });
        checkNetworkAndLoad();
    }
}
