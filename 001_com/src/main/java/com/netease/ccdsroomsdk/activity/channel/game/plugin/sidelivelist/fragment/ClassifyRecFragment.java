/*
 * Shows the live list for one game type and anchor, loaded 20 items per page from
 * LiveListRequests.getGameClassifyLiveList into the base class's liveList. onViewCreated reads the
 * arguments set by newInstance, shows loading and calls checkNetworkAndLoad, whose loadFirstPage
 * hook requests page 1. e requests the next page, and a scroll listener calls L() on the list
 * until loadedAll is set. loadLives commits the page number on a non-empty response, then
 * onLivesLoaded replaces or appends the items and signals the base handler.
 */
package com.netease.ccdsroomsdk.activity.channel.game.plugin.sidelivelist.fragment;

import helper.LiveListRequests;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import room.RoomSession;

import collection.ListDedup;

import com.netease.cc.common.log.CLog;
import com.netease.loginapi.ListUtil;
import com.netease.cc.common.utils.ResourceUtils;
import com.netease.cc.sdkwrapper.R;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.widget.pulltorefresh.PullToRefreshBase;
import com.netease.cc.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.netease.cc.widget.recyclerview.NestedRecyclerView;
import com.netease.ccdsroomsdk.activity.channel.game.sidelivelist.model.ClassifyLiveModel;

import http.JsonCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassifyRecFragment extends BaseLiveFragment {

    private int gameType = 0;
    private int anchorCcid = 0;



    /**
     * onViewCreated reads these arguments without a null check, so the fragment must be built
     * here.
     */
    public static ClassifyRecFragment newInstance(int gametype, int anchor_ccid, int fromType) {
        ClassifyRecFragment fragment = new ClassifyRecFragment();
        Bundle args = new Bundle();
        args.putInt("gametype", gametype);
        args.putInt("anchor_ccid", anchor_ccid);
        args.putInt("from_type", fromType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * length is taken from the raw array before parsing, so the end-of-list test counts server
     * entries even if parsing fails and leaves list empty. Example: a page with 20 entries keeps
     * loading open, while one with 7 entries sets loadedAll and sends 1005.
     */
    private void onLivesLoaded(JSONArray livesArray) {
         int length = livesArray.length();
        List<ClassifyLiveModel> list = new ArrayList<>();
        try {
            list = JsonModel.parseArray(livesArray, ClassifyLiveModel.class);
        } catch (Exception e) {
            CLog.warn("BaseLiveFragment", "parse getGameClassifyLiveList data error: " + e);
        }
        if (page == 1) {
            // existingIds is rebuilt from the first page only.
            existingIds = ListDedup.collectKeys(list, idExtractor);
            liveList.clear();
            liveList.addAll(list);
            // Marks the room the session is currently in.
            ClassifyLiveModel.setHighLightById(liveList, RoomSession.getInstance().getRoomId(), RoomSession.getInstance().getChannelId());
            if (ListUtil.isEmpty(liveList)) {
                // 1 is the empty state and 4 the content state, as named in getStateName.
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
     * Example: at page 2, a load-more advances page to 3 and requests page 3. A refresh from page
     * 3 requests page 1, and page stays at 3 until a non-empty lives array arrives.
     */
    private void loadLives(boolean isRefresh) {
        if (!isRefresh) {
            page = page + 1;
        }

        // A refresh requests page 1; the current page is only replaced once the response arrives
        int requestPage = isRefresh ? 1 : page;

        listRequest = LiveListRequests.getGameClassifyLiveList(gameType, anchorCcid, requestPage, 20, new JsonCallback() {
            @Override
            public void onError(Exception e, int i) {
                CLog.error("BaseLiveFragment", "getGameClassifyLiveList error: " + i, e);
                onLoadError(requestPage, ResourceUtils.getString(R.string.tips_search_live_failed));
            }

            @Override
            public void onResponse(JSONObject jsonObject, int i) {
                if (jsonObject != null && "OK".equals(jsonObject.optString("code")) && jsonObject.optJSONObject("data") != null) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data.optJSONArray("lives") != null &&
                            data.optJSONArray("lives").length() > 0) {
                        ClassifyRecFragment.this.page = requestPage;
                        onLivesLoaded(data.optJSONArray("lives"));
                    } else {
                        // An empty lives array is treated as an error with no message, so only
                        // page 1 with an empty list changes the view state.
                        onLoadError(requestPage, "");
                    }


                } else {
                    CLog.warn("BaseLiveFragment", "getGameClassifyLiveList error: " + (jsonObject == null ? "null" : jsonObject.toString()));
                    onLoadError(requestPage, ResourceUtils.getString(R.string.tips_search_live_failed));
                }
            }
        });
    }



    @Override
    public void e(PullToRefreshBase<NestedRecyclerView> pullToRefreshBase) {
        loadLives(false);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        sourceType = TYPE_CLASSIFY;
        // gameType and anchorCcid must be set before checkNetworkAndLoad below starts the request.
        gameType = getArguments().getInt("gametype", 0);
        anchorCcid = getArguments().getInt("anchor_ccid", 0);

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
        loadLives(true);
    }
}
