/*
 * Shared base for the side-panel live lists. It owns the list model, the adapter, a
 * pull-to-refresh list wrapped by a state controller, and a Handler that carries list, state and
 * toast updates onto the thread that created the fragment. Subclasses fill liveList page by page
 * and send codes 1001, 1002 and 1005 to that handler. On an item click, the base checks the target
 * room and, when needed, its video state before entering it. checkNetworkAndLoad shows loading and
 * calls the loadFirstPage hook, and onDestroyView clears the list, cancels both tracked requests
 * and drops pending handler work.
 */
package com.netease.ccdsroomsdk.activity.channel.game.plugin.sidelivelist.fragment;

import helper.LiveListRequests;
import helper.ToastHelper;
import helper.ViewHelper;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.netease.cc.base.BaseFragment;
import com.netease.cc.common.log.CLog;
import com.netease.loginapi.ListUtil;
import com.netease.cc.common.utils.ResourceUtils;
import com.netease.cc.sdkwrapper.R;
import com.netease.cc.utils.AppContextHolder;
import com.netease.cc.utils.DensityUtil;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.widget.pulltorefresh.PullToRefreshBase;
import com.netease.cc.widget.pulltorefresh.PullToRefreshNestedRecyclerView;
import com.netease.cc.widget.recyclerview.NestedRecyclerView;
import com.netease.loginapi.NetworkHelper;
import com.netease.ccdsroomsdk.activity.channel.game.plugin.sidelivelist.SideListDialogFragment;
import com.netease.ccdsroomsdk.activity.channel.game.plugin.sidelivelist.adapter.LiveAdapter;
import com.netease.ccdsroomsdk.activity.channel.game.sidelivelist.model.ClassifyLiveModel;

import collection.KeyGetter;

import config.AppConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

import room.RoomSession;

import roomentry.EnterRoomBuilder;

import roomtype.RoomTypeHelper;

import state.LiveStateController;

import http.JsonCallback;

import request.RequestHandle;

import tracking.EventTracker;

public class BaseLiveFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<NestedRecyclerView> {
    /**
     * Source types are 1-based: reportItemClick uses sourceType - 1 as the tab-title index, so
     * TYPE_CUR_ROOM (3) reads the title at index 2.
     */
    public static int TYPE_CLASSIFY = 1;
    public static int TYPE_SECOND = 2;
    public static int TYPE_CUR_ROOM = 3;
    public static int TYPE_FOURTH = 4;

    /**
     * Backing list handed to the adapter in onViewCreated; subclasses change it in place and then
     * send 1002 so the adapter redraws.
     */
    protected ArrayList<ClassifyLiveModel> liveList = new ArrayList<>();
    /**
     * Set once a page returns fewer than 20 raw entries; the subclasses' scroll listeners stop
     * calling L() after that.
     */
    protected boolean loadedAll = false;

    /**
     * 1-based page index. A load-more advances it before its request, and a refresh sets it back
     * to 1 only after a non-empty response.
     */
    protected int page = 1;
    PullToRefreshNestedRecyclerView refreshList;
    protected int sourceType = TYPE_CLASSIFY;
    /**
     * uids of the latest first page, rebuilt on every page-1 load and passed to ListDedup when
     * later pages are appended.
     */
    protected Set<Integer> existingIds = new HashSet<>();
    /**
     * Keys each item by its uid for the ListDedup calls.
     */
    protected KeyGetter<Integer, ClassifyLiveModel> idExtractor =
            new KeyGetter<Integer, ClassifyLiveModel>() {
                @Override
                public Integer getKey(ClassifyLiveModel eventLiveListModel) {
                    return eventLiveListModel.uid;
                }
            };
    protected LiveStateController stateView;
    LiveAdapter adapter;
    /**
     * Kept so that a color set before the view exists is applied when onCreateView builds
     * stateView.
     */
    private int textColorRes = R.color.color_ff232323;
    /**
     * Latest list request, cancelled in onDestroyView.
     */
    protected RequestHandle listRequest;

    /**
     * Stores the color resource and applies it at once if stateView already exists; otherwise
     * onCreateView applies it later.
     */
    public void setEmptyTextColor(int textColorRes) {
        this.textColorRes = textColorRes;
        applyStateStyle();
    }

    /**
     * Returns 0 when the configured source id is empty, otherwise whatever StringUtil.parseInt
     * yields for it.
     */
    protected int getSavedSourceId() {
        String sourceId = AppConfig.getSourceId();
        if (StringUtil.isEmpty(sourceId)) {
            return 0;
        }
        return StringUtil.parseInt(sourceId);
    }

    /**
     * Latest request started by loadVideoState, cancelled in onDestroyView.
     */
    protected RequestHandle videoStateRequest;
    /**
     * Built without a Looper, so it runs on the thread that creates the fragment. Code 1001 sets
     * the state controller from an Integer in msg.obj (1 empty, 4 content), 1002 redraws the
     * adapter, 1004 toasts a String and ends loading through finishLoad, and 1005 also disables
     * pulling. Returning false lets Handler.handleMessage run afterwards.
     */
    protected Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    CLog.info("BaseLiveFragment", BaseLiveFragment.this.getClass().getSimpleName() + " update list state: "
                            + getStateName((Integer) msg.obj));
                    // msg.obj must be an Integer here; any other type throws ClassCastException.
                    stateView.setState((Integer) msg.obj);
                    break;
                case 1002:
                    adapter.notifyDataSetChanged();
                    if (refreshList != null) {
                        refreshList.H();
                    }
                    break;
                case 1004:
                    ToastHelper.showToast(getActivity(), (String) msg.obj, Toast.LENGTH_SHORT);
                    finishLoad();
                    break;
                case 1005:
                    if (refreshList != null) {
                        refreshList.H();
                        // After the last page has arrived, pulling from the end is switched off.
                        refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
                    }

                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Posted to messageHandler so that liveList and adapter changes run on the handler thread even
     * when called from a network callback. When offline, the item is marked not living and only
     * its row is redrawn. When online, the item is highlighted, the whole list is redrawn, and the
     * room is entered with its ccid and room type.
     */
    private void onRoomStateResult(boolean isOnline, int pos, ClassifyLiveModel eventLiveListModel) {
        messageHandler.post(new Runnable() {
            @Override
            public void run() {
                if(!isOnline) {
                    ClassifyLiveModel.setNoLivingById(liveList, eventLiveListModel.roomId, eventLiveListModel.channelId);
                    adapter.notifyItemChanged(pos);
                } else {
                    // Context is checked again because the fragment may detach between the click
                    // and the posted run.
                    if (getContext() == null) return;
                    ClassifyLiveModel.setHighLightById(liveList, eventLiveListModel.roomId, eventLiveListModel.channelId);
                    adapter.notifyDataSetChanged();
                    CLog.info("BaseLiveFragment", BaseLiveFragment.this.getClass().getSimpleName() + " enterRoom id: " +
                            eventLiveListModel.roomId + "    cid:" + eventLiveListModel.channelId);
                    new EnterRoomBuilder(getContext()).setRoom(eventLiveListModel.roomId, eventLiveListModel.channelId)
                            .setCcid(eventLiveListModel.ccid).setRoomType(eventLiveListModel.roomtype).enter();
                }
            }
        });
    }


    /**
     * Only a response with code OK and data.status equal to 1 counts as online; an error, a null
     * body or any other status takes the offline path.
     */
    private void loadVideoState(int pos, ClassifyLiveModel eventLiveListModel) {
        videoStateRequest = LiveListRequests.getVideoStateByChannelId(eventLiveListModel.channelId, new JsonCallback() {
            @Override
            public void onError(Exception e, int i) {
                CLog.error("BaseLiveFragment", "getVideoStateByChannelId error: " + i, e);
                onRoomStateResult(false, pos, eventLiveListModel);
            }

            @Override
            public void onResponse(JSONObject jsonObject, int i) {
                boolean isOnline = false;
                if (jsonObject != null && "OK".equals(jsonObject.optString("code")) && jsonObject.optJSONObject("data") != null) {
                    CLog.infoFormat("BaseLiveFragment", "getVideoStateByChannelId result: %s", jsonObject.toString());
                    int status = jsonObject.optJSONObject("data").optInt("status");
                    isOnline = status == 1;
                    onRoomStateResult(isOnline, pos, eventLiveListModel);
                } else {
                    CLog.warn("BaseLiveFragment", "getVideoStateByChannelId error: " + (jsonObject == null ? "null" : jsonObject.toString()));
                    onRoomStateResult(false, pos, eventLiveListModel);
                }
            }
        });
    }

    /**
     * Ignores a null item or a detached fragment, reports the click and refuses the room the
     * session is already in. Direct-enter room types are entered at once. Other types are entered
     * only when living is 1 and the video-state check says online; a non-living item does nothing.
     */
    protected LiveAdapter.OnItemClickListener itemClickListener = new LiveAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int pos, ClassifyLiveModel liveItemModel) {
            if (liveItemModel == null) return;
            if (getContext() == null) return;
            reportItemClick(pos);
            // A roomId of 0 is excluded, so an unset id never matches the current session.
            if (liveItemModel.roomId !=0 && liveItemModel.roomId == RoomSession.getInstance().getRoomId() && liveItemModel.channelId == RoomSession.getInstance().getChannelId()) {
                ToastHelper.showToastRes(AppContextHolder.getContext(), R.string.text_game_room_already_in, Toast.LENGTH_SHORT);
                return;
            }

            if (RoomTypeHelper.isDirectEnterType(liveItemModel.roomtype)) {
                onRoomStateResult(true,pos,liveItemModel );
            } else {
                if (liveItemModel.living == 1) {
                    loadVideoState(pos, liveItemModel);
                }
            }

        }
    };
    /**
     * On page 1 with no items, shows the empty state. Otherwise it keeps the current content,
     * toasts a non-empty message and calls H() on the list. Subclasses pass an empty message when
     * the server returns no items, so an empty page 3, for example, shows no toast.
     */
    protected void onLoadError(int page, String msg) {

        if (page == 1 && ListUtil.isEmpty(liveList)) {
            Message.obtain(messageHandler, 1001, Integer.valueOf(1)).sendToTarget();
        } else {
            if (StringUtil.isNotEmpty(msg)) {
                ToastHelper.showToast(AppContextHolder.getContext(), msg, Toast.LENGTH_SHORT);
            }
            if (refreshList != null) {
                refreshList.H();
            }
        }
    }

    protected void reportItemClick(int pos) {
        // Example: sourceType 3 with pos 0 reports the tab title at index 2 and position "1".
        EventTracker.create().setEvent("clk_new_1_11_4").putItem("tab_name", SideListDialogFragment.tabTitles.get(sourceType -1))
                .putParam("position", String.valueOf(pos+1)).setLocation("N16455", "251700").report();
    }

    /**
     * Used only for logging the state codes sent with 1001.
     */
    protected String getStateName(int state) {
        String res;
        switch (state) {
            case 1:
                res = "empty";
                break;
            case 4:
                res = "content";
                break;
            default:
                res = "unknow";
                break;

        }
        return res;
    }

    /**
     * Hook called by checkNetworkAndLoad; it does nothing here, and subclasses request page 1.
     */
    public void loadFirstPage() {}

    /**
     * Also run by the retry button. When offline, it sends 1004 so the handler toasts and calls
     * finishLoad; when online, it shows loading and starts the first page.
     */
    protected void checkNetworkAndLoad() {
        if (!NetworkHelper.isNetworkConnected(getActivity())) {
            Message.obtain(messageHandler, 1004, ResourceUtils.getString(R.string.tip_networkdisconnect)).sendToTarget();
        } else {

            stateView.showLoading();
            loadFirstPage();
        }
    }

    /**
     * On the first page the error view replaces the list; on later pages the list keeps its
     * content and only H() is called.
     */
    private void finishLoad() {
        if (page == 1 && stateView != null) {
            stateView.showError();
        } else if (refreshList != null) {
            refreshList.H();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // stateView wraps refreshList and is built here, before the subclasses' onViewCreated
        // calls showLoading on it.
        View rootView = inflater.inflate(R.layout.fragment_room_side_live_page, container, false);

        refreshList = (PullToRefreshNestedRecyclerView) rootView.findViewById(R.id.result_live_list);
        stateView = new LiveStateController(refreshList);
        // Applies any color that setEmptyTextColor stored before the view existed.
        applyStateStyle();
        stateView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkNetworkAndLoad();
            }
        });
        ImageView load = (ImageView) stateView.getLoadingView().findViewById(R.id.live_state_text_loading);
        if (load != null) {
            ViewHelper.setViewWidth(load, DensityUtil.dpToPx(70));
        }
        stateView.setLoadingTextSize(12);

        TextView emptyText = (TextView) stateView.getEmptyView().findViewById(R.id.live_state_text);
        if (emptyText != null) {
            ViewHelper.setViewWidth(emptyText, DensityUtil.dpToPx(84));
            emptyText.setLineSpacing(DensityUtil.dpToPx(17), 0f);
        }
        stateView.setEmptyImage(R.drawable.img_cc_default_empty_70);
        stateView.setEmptyTextSize(12);
        stateView.setEmptyText(R.string.text_side_list_dialog_empty);
        refreshList.setOnRefreshListener(this);

        if (getArguments() != null) {
            int fromType = getArguments().getInt("from_type");
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        liveList.clear();
        if (listRequest != null) {
            listRequest.cancel();
        }
        if (videoStateRequest != null) {
            videoStateRequest.cancel();
        }
        // Passing null removes every pending message and posted Runnable, including room-state
        // results from onRoomStateResult, so none of them run against the destroyed view.
        messageHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter holds liveList itself, so in-place changes appear after a notify.
        adapter = new LiveAdapter(liveList);
        adapter.setHasStableIds(true);
        adapter.setItemClickListener(itemClickListener);
        // Starts as pull-from-end only; code 1005 switches it to DISABLED once all pages are
        // loaded.
        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        refreshList.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshList.getRefreshableView().setAdapter(adapter);
        ViewHelper.setupRecyclerView(refreshList.getRefreshableView());

    }

    /**
     * Skipped while stateView is null; onCreateView calls it again once the controller exists.
     */
    private void applyStateStyle() {
        if (stateView != null) {
            stateView.setTextColorRes(textColorRes);
            stateView.setTextColor(ResourceUtils.getColor(textColorRes));
        }
    }


    /**
     * Both refresh callbacks are empty in the base; the subclasses override e to load the next
     * page.
     */
    @Override
    public void a(PullToRefreshBase<NestedRecyclerView> pullToRefreshBase) {

    }

    @Override
    public void e(PullToRefreshBase<NestedRecyclerView> pullToRefreshBase) {

    }
}
