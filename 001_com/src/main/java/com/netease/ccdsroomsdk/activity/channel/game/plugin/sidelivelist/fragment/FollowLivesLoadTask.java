/*
 * Applies one follow-list response to the fragment on the main thread. It first records the
 * response's page number on the fragment, clears the list for page 1, and then either ends paging
 * when there is no "data" object or delegates to handleLivesResponse.
 */
package com.netease.ccdsroomsdk.activity.channel.game.plugin.sidelivelist.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;

class FollowLivesLoadTask implements Runnable {

    final FollowLivesLoadCallback callback;
    final JSONObject response;

    FollowLivesLoadTask(FollowLivesLoadCallback cb, JSONObject data) {
        callback = cb;
        response = data;
    }

    @Override
    public void run() {
        // Fragment state and the list are only touched on the main thread; run on any other
        // thread, the task re-posts itself and exits.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this);
            return;
        }
        // Set before handleLivesResponse because that method branches on page == 1.
        callback.fragment.page = callback.pageNumber;
        if (callback.fragment.page == 1) {
            callback.fragment.liveList.clear();
        }
        // This guard is what lets handleLivesResponse read "data" without a null check.
        if (response == null || response.optJSONObject("data") == null) {
            callback.fragment.loadedAll = true;
            callback.fragment.messageHandler.sendEmptyMessage(1005);
        } else {
            callback.fragment.handleLivesResponse(response);
            // handleLivesResponse sends no 1001 message when the lives array is missing or empty.
            // For page 1 the list was just cleared, so this fills that case; it also fires when
            // every parsed item is gone.
            if (callback.fragment.liveList.isEmpty()) {
                Message.obtain(callback.fragment.messageHandler, 1001, 1).sendToTarget();
            }
        }
    }
}
