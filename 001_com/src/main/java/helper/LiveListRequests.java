/*
 * Builds the query parameters of three live-list requests and sends each one through LiveHttp.get.
 * Each request's single-method Listener is adapted to the two-method JsonCallback. Every number is
 * sent as its decimal text. The returned RequestHandle lets the caller cancel before the callback
 * is told.
 */
package helper;

import http.JsonCallback;

import java.util.HashMap;
import java.util.Map;

import request.LiveHttp;
import request.RequestHandle;

/**
 * The live-list requests of the side list answered as JsonCallback: the recommended lives of a
 * game, the lives in the current room and the video state of a channel.
 */
public class LiveListRequests {

    private static LiveHttp.Listener toListener(final JsonCallback callback) {
        // A non-null error means failure whatever json holds. The status code is passed on in both
        // branches, and it is 0 when no reply came.
        return (json, statusCode, error) -> {
            if (error != null) {
                callback.onError(error, statusCode);
            } else {
                callback.onResponse(json, statusCode);
            }
        };
    }

    public static RequestHandle getGameClassifyLiveList(int gameType, int anchorCcid, int page, int size, JsonCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("gametype", String.valueOf(gameType));
        params.put("anchor_ccid", String.valueOf(anchorCcid));
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        // The paths are relative to the prefix that LiveHttp adds, so "classify_lives" is
        // requested under cclive/.
        return LiveHttp.get("classify_lives", params, toListener(callback));
    }

    public static RequestHandle getCurRoomLiveList(int roomId, int page, int size, JsonCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", String.valueOf(roomId));
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        return LiveHttp.get("room_lives", params, toListener(callback));
    }

    public static RequestHandle getVideoStateByChannelId(int channelId, JsonCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("channel_id", String.valueOf(channelId));
        return LiveHttp.get("video_state", params, toListener(callback));
    }
}
