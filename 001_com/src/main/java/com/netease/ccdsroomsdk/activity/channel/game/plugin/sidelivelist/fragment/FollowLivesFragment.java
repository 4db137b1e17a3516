/*
 * Loads the signed-in user's followed live streams page by page into the base fragment's liveList,
 * and drives the list UI through messages to messageHandler. loadFollowLives sends a 20-item
 * request tagged with its page number. FollowLivesLoadCallback and FollowLivesLoadTask bring the
 * response to the main thread, set page and call handleLivesResponse. That method replaces the
 * list on page 1 and appends later pages, and sets loadedAll once a page comes back short. A
 * LoginSuccessEvent reloads the list. EventBus registration is tied to the view's lifetime:
 * onViewCreated registers and onDestroyView unregisters.
 */
package com.netease.ccdsroomsdk.activity.channel.game.plugin.sidelivelist.fragment;

import util.ViewSizeUtils;
import util.LiveRequests;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import room.RoomSession;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.sdkwrapper.R;
import com.netease.cc.utils.AppContextHolder;
import com.netease.cc.utils.DimenUtils;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.utils.StringUtils;
import com.netease.cc.utils.ViewClickListener;
import com.netease.cc.widget.pulltorefresh.PullToRefreshBase;
import com.netease.cc.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.netease.cc.widget.recyclerview.NestedRecyclerView;
import com.netease.ccdsroomsdk.activity.channel.game.sidelivelist.model.ClassifyLiveModel;

import com.netease.loginapi.ListUtil;

import lists.ListMergeUtils;

import login.LoginLauncher;

import session.SessionStore;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

// 第二个界面: 关注相关直播列表
public class FollowLivesFragment extends BaseLiveFragment {
    /**
     * Callers must pass a response whose "data" object exists: the chained optJSONObject would
     * throw on a missing one, and FollowLivesLoadTask checks for it before calling. page must
     * already hold the page this response belongs to.
     */
    final void handleLivesResponse(JSONObject data) {
        JSONArray jsonLives = data.optJSONObject("data").optJSONArray("lives");
        int size = 0;
        // size is the raw item count in the response, taken before parsing and merging, so the
        // page-size check below is not affected by dropped or parse-failed items.
        if (jsonLives != null && (size = jsonLives.length()) > 0) {
            List<ClassifyLiveModel> models = new ArrayList<>();
            try {
                // If parsing throws, models stays the empty list, so page 1 ends up cleared and
                // signalled with 1001/1.
                models = JsonModel.parseArray(jsonLives, ClassifyLiveModel.class);
            } catch (Exception e) {
                Logger.error("FollowLivesFragment", "parse getGameMineFollowLives data error: " + e);
            }
            // On page 1 the id set is rebuilt from scratch, so ids from an earlier refresh no
            // longer affect later merges.
            if (page == 1) {
                existingIds = ListMergeUtils.createIdSet(models, idExtractor);
                liveList.clear();
                liveList.addAll(models);
                ClassifyLiveModel.setHighLightById(liveList, RoomSession.getInstance().getRoomId(),
                        RoomSession.getInstance().getChannelId());
                if (ListUtil.isEmpty(liveList)) {
                    Message.obtain(messageHandler, 1001, 1).sendToTarget();
                } else {
                    Message.obtain(messageHandler, 1001, 4).sendToTarget();
                }
            } else {
                // Later pages go through ListMergeUtils with the id set built from page 1 before
                // being appended.
                ListMergeUtils.mergeNewItems(models, existingIds, idExtractor);
                liveList.addAll(models);
            }
            messageHandler.sendEmptyMessage(1002);
            // The page size requested is 20, so a short page means no more data. For example, 13
            // items on page 3 set loadedAll, while a full 20 leaves paging open.
            if (size < 20) { // check results count to handle loadedAll state
                loadedAll = true;
                messageHandler.sendEmptyMessage(1005);
            }
        } else {
            // A missing or empty lives array also ends paging, on any page.
            loadedAll = true;
            messageHandler.sendEmptyMessage(1005);
        }
    }

    public static FollowLivesFragment newInstance(int sourceType) {
        FollowLivesFragment f = new FollowLivesFragment();
        Bundle b = new Bundle();
        b.putInt("from_type", sourceType);
        f.setArguments(b);
        return f;
    }

    /**
     * A refresh asks for page 1 but leaves page unchanged until the response arrives. A load-more
     * advances page immediately, so the next load-more after a pending one asks for the page after
     * it.
     */
    private void loadFollowLives(boolean refresh) {
        // 刷新时只请求第一页, 当前页号等回调时再更新
        int requestPage = refresh ? 1 : (this.page + 1);
        if (!refresh) {
            this.page = requestPage;
        }
        String savedSourceId = SessionStore.getSavedSourceId();
        // Without a saved source id no request is sent, and the failure is reported for the page
        // that would have been requested.
        if (StringUtils.isNotEmpty(savedSourceId)) {
            // The callback carries requestPage so the response is applied to the page it was asked
            // for, not whatever page holds when it returns.
            this.listRequest =
                    LiveRequests.requestFollowLives(savedSourceId, requestPage, 20, new FollowLivesLoadCallback(this, requestPage));
        } else {
            onLoadError(requestPage, "");
        }
    }

    @Override
    public void e(PullToRefreshBase<NestedRecyclerView> refreshView) {
        loadFollowLives(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusRegisterUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        // Logging in while the no-login state is shown switches to loading and starts a fresh
        // load.
        stateView.showLoading();
        checkNetworkAndLoad();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.sourceType = BaseLiveFragment.TYPE_SECOND;

        final int size = DimenUtils.dpToPx(AppContextHolder.getContext(), 70.0F);
        stateView.setIconSize(size, size);
        stateView.setStyle(1);
        stateView.setNoLoginText(R.string.text_game_follow_dialog_no_login);
        stateView.setLoginClickListener(new ViewClickListener() {
            @Override
            public void onSingleClick(View v) {
                LoginLauncher.open();
            }
        });

        final TextView button_login = (TextView) stateView.getContentView().findViewById(R.id.btn_login);
        if (button_login != null) {
            button_login.setTextSize(12);
            ViewSizeUtils.setSize(button_login, DimenUtils.dpToPx(80), DimenUtils.dpToPx(24));
            ViewSizeUtils.setMarginTop(button_login, DimenUtils.dpToPx(15));
        }
        final TextView status_text = (TextView) stateView.getContentView().findViewById(R.id.live_state_text);
        if (status_text != null) {
            status_text.setTextSize(12);
            ViewSizeUtils.setMaxWidth(status_text, DimenUtils.dpToPx(84));
            status_text.setLineSpacing(DimenUtils.dpToPx(17), 0);
        }

        refreshList.getRefreshableView().addOnScrollListener(new PullToRefreshRecyclerView.LoadMoreScrollListener() {
            @Override
            public void onScrollToEnd() {
                if (!loadedAll && refreshList != null) {
                    refreshList.startLoadMore();
                }
            }
        });

        // Without a TCP login nothing is requested; the no-login view waits for a
        // LoginSuccessEvent or a tap that opens login.
        if (UserConfig.isTcpLogin()) {
            checkNetworkAndLoad();
        } else {
            stateView.showNoLogin();
        }
        // Registration happens here, after the initial load choice, and is undone in
        // onDestroyView.
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void loadFirstPage() {
        loadFollowLives(true);
    }
}
