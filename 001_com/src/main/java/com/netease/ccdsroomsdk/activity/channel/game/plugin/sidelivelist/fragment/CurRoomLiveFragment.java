/*
 * Lists the lives for the room the session is currently in, with the same paging, merging and
 * end-of-list rules as the classify list. Each request sends RoomSession's room id at the moment
 * it is made, asks for 20 items per page, and reads the items straight from a top-level data
 * array. onViewCreated sets the source type, shows loading and starts page 1 through
 * checkNetworkAndLoad. e requests the next page, and a scroll listener calls L() until loadedAll
 * is set.
 */
package com.netease.ccdsroomsdk.activity.channel.game.plugin.sidelivelist.fragment;

import helper.LiveListRequests;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.netease.cc.common.log.CLog;
import com.netease.loginapi.ListUtil;
import com.netease.cc.common.utils.ResourceUtils;
import com.netease.cc.sdkwrapper.R;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.widget.pulltorefresh.PullToRefreshBase;
import com.netease.cc.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.netease.cc.widget.recyclerview.NestedRecyclerView;
import com.netease.ccdsroomsdk.activity.channel.game.sidelivelist.model.ClassifyLiveModel;

import collection.ListDedup;

import http.JsonCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import room.RoomSession;

public class CurRoomLiveFragment extends BaseLiveFragment {

    /**
     * Same flow as the classify list.
     */
    private void onRoomListLoaded(JSONArray livesArray) {
        // length counts raw entries, so a page under 20 sets loadedAll even when parsing fails.
        int length = livesArray.length();
        List<ClassifyLiveModel> list = new ArrayList<>();
        try {
            list = JsonModel.parseArray(livesArray, ClassifyLiveModel.class);
        } catch (Exception e) {
            CLog.warn("BaseLiveFragment", "parse getCurRoomLiveList data error: " + e);
        }
        if (page == 1) {
            // existingIds is rebuilt from the uids of the first page only.
            existingIds = ListDedup.collectKeys(list, idExtractor);
            liveList.clear();
            liveList.addAll(list);
            ClassifyLiveModel.setHighLightById(liveList, RoomSession.getInstance().getRoomId(), RoomSession.getInstance().getChannelId());
            if (ListUtil.isEmpty(liveList)) {
                Message.obtain(messageHandler, 1001, Integer.valueOf(1)).sendToTarget();
            } else {
                Message.obtain(messageHandler, 1001, Integer.valueOf(4)).sendToTarget();
            }
        } else {
            // Later pages go through ListDedup with existingIds and the uid key before being
            // appended.
            ListDedup.removeDuplicates(list, existingIds, idExtractor);
            liveList.addAll(list);
        }

        messageHandler.sendEmptyMessage(1002);

        if (length < 20) {
            loadedAll = true;
            messageHandler.sendEmptyMessage(1005);
        }
    }

    /**
     * Only from_type is stored; the room itself comes from RoomSession when each request is made.
     */
    public static CurRoomLiveFragment newInstance(int fromType) {
        CurRoomLiveFragment fragment = new CurRoomLiveFragment();
        Bundle args = new Bundle();
        args.putInt("from_type", fromType);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * A load-more advances page before requesting it; a refresh requests page 1 and sets page to 1
     * only after a non-empty data array arrives.
     */
    private void loadCurRoomLives(boolean isRefresh) {
        if (!isRefresh) {
            page = page + 1;
        }

        // A refresh requests page 1; the current page is only replaced once the response arrives
        int requestPage = isRefresh ? 1 : page;
        // The room id is read per request, so a refresh after switching rooms lists the new room.
        listRequest = LiveListRequests.getCurRoomLiveList(RoomSession.getInstance().getRoomId(), requestPage, 20,
                new JsonCallback() {
                    @Override
                    public void onError(Exception e, int i) {
                        CLog.error("BaseLiveFragment", "getCurRoomLiveList error: " + i, e);
                        onLoadError(requestPage, ResourceUtils.getString(R.string.tips_search_live_failed));
                    }

                    @Override
                    public void onResponse(JSONObject jsonObject, int i) {
                        // Here data must be an array; a response without a data array takes the
                        // failure branch and toasts the search-failed text.
                        if (jsonObject != null && "OK".equals(jsonObject.optString("code")) && jsonObject.optJSONArray("data") != null) {
                            if (jsonObject.optJSONArray("data").length() > 0) {
                                CurRoomLiveFragment.this.page = requestPage;
                                onRoomListLoaded(jsonObject.optJSONArray("data"));
                            } else {
                                // An empty array passes an empty message, so no toast appears;
                                // only page 1 with an empty list shows the empty state.
                                onLoadError(requestPage, "");
                            }
                        } else {
                            CLog.warn("BaseLiveFragment", "getCurRoomLiveList error: " + (jsonObject == null ? "null" : jsonObject.toString()));
                            onLoadError(requestPage, ResourceUtils.getString(R.string.tips_search_live_failed));
                        }
                    }
                });
    }


    @Override
    public void e(PullToRefreshBase<NestedRecyclerView> pullToRefreshBase) {
        loadCurRoomLives(false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Makes reportItemClick use the tab title at index 2.
        sourceType = TYPE_CUR_ROOM;
        stateView.showLoading();
        // The listener's a() calls L() on the list only while loadedAll is false.
        refreshList.getRefreshableView().addOnScrollListener(new PullToRefreshRecyclerView.a_2() {
            @Override
            public void a() {
                if (!loadedAll) {
                    if(refreshList != null)refreshList.L();
                }
            }
        });
        checkNetworkAndLoad();

    }

    @Override
    public void loadFirstPage() {
        loadCurRoomLives(true);
    }
}
