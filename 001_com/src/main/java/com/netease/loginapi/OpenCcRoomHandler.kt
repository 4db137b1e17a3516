package com.netease.loginapi

import android.content.Context
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.netease.cbg.common.CCLiveManager
import com.netease.cbg.react.xrouter.ConfigBundle
import org.json.JSONObject

/**
 * Handles the React Native route "common/open_ccroom": opens the CC live room named by the pass
 * object (room_id, channel_id, optional url of the live video); the whole pass object is the
 * room info, with its "key" (the product advert) and "info" (ccid, client_source), that
 * CCLiveManager reads. Answers {result: true} once the room is asked for, or the error callback
 * when no room id is given.
 */
class OpenCcRoomHandler : ConfigBundle() {
    override fun dispatch(
        context: Context,
        url: String,
        passObj: JSONObject,
        callback: Callback?,
        errorCallback: Callback?
    ) {
        val roomId = passObj.optInt("room_id", 0)
        val channelId = passObj.optInt("channel_id", 0)
        if (roomId <= 0) {
            errorCallback?.invoke(Arguments.createMap().apply {
                putString("msg", "room_id is missing")
            })
            return
        }
        val videoUrl = passObj.optString("url").takeIf { it.isNotEmpty() }
        CCLiveManager.openCcRoom(context, roomId, channelId, videoUrl, passObj.toString())
        callback?.invoke(Arguments.createMap().apply {
            putBoolean("result", true)
        })
    }
}
