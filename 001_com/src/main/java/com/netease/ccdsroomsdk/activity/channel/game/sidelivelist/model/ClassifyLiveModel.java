/*
 * Keeps a live-list entry's living flag, read from the JSON field "living" and defaulting to 1,
 * and a highlight flag. Two static helpers walk a list and update the entries whose roomId and
 * channelId both match the given pair. Both helpers return at once on a null or empty list.
 */
package com.netease.ccdsroomsdk.activity.channel.game.sidelivelist.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.ActivityUtils;
import com.netease.ccdsroomsdk.activity.CCGRoomActivity;
import com.netease.ccdsroomsdk.controller.myfavorite.model.LiveItemModel;

import java.util.List;

public class ClassifyLiveModel extends LiveItemModel {
    //直播标识，根据此值来显示，1标识正在直播，0标识已下播
    @SerializedName("living")
    public int living = 1;
    //用于存储当前直播间是否需要高亮的标识（isNeedHighlight == true表示需要显示高亮效果，false表示不显示）
    public boolean isNeedHighlight = false;

    /**
     * 用于进入直播间后，遍历响应列表来设置高亮效果
     *
     * @param liveModelList 直播列表
     * @param roomId        对象的roomId
     * @param channelId     对象的channelId
     */
    public static void setHighLightById(List<ClassifyLiveModel> liveModelList, int roomId, int channelId) {
        if (liveModelList == null || liveModelList.size() == 0) {
            return;
        }

        // Every entry is rewritten on each call, so an earlier highlight is cleared. Every entry
        // that matches the pair gets true, but only while the top activity is a CCGRoomActivity.
        // All other entries get false.
        for (ClassifyLiveModel model : liveModelList) {
            if (roomId == model.roomId && channelId == model.channelId
                    && ActivityUtils.getTopActivity() instanceof CCGRoomActivity) {
                model.isNeedHighlight = true;
            } else {
                model.isNeedHighlight = false;
            }
        }
    }

    /**
     * 当直播间下播时，设置判断条件来置灰
     *
     * @param liveModelList 直播列表
     * @param roomId        对象的roomId
     * @param channelId     对象的channelId
     */
    public static void setNoLivingById(List<ClassifyLiveModel> liveModelList, int roomId, int channelId) {
        if (liveModelList == null || liveModelList.size() == 0) {
            return;
        }
        // This only ever lowers living to 0 and never sets it back to 1. Any duplicate entries
        // with the same pair are all marked.
        for (ClassifyLiveModel model : liveModelList) {
            if (roomId == model.roomId && channelId == model.channelId) {
                model.living = 0;
            }
        }
    }
}
