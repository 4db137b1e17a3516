/*
 * Receives the HTTP result for one follow-list page. It remembers the fragment and the page number
 * the request asked for. A failure is reported to the fragment for that page. A success is handed,
 * unparsed, to a FollowLivesLoadTask through TaskRunner.
 */
package com.netease.ccdsroomsdk.activity.channel.game.plugin.sidelivelist.fragment;

import com.netease.cc.common.log.Logger;

import org.json.JSONObject;

import http.HttpCallback;

import task.TaskRunner;

/**
 * 关注相关直播列表加载回调
 */
class FollowLivesLoadCallback extends HttpCallback {

    final int pageNumber;
    final FollowLivesFragment fragment;

    FollowLivesLoadCallback(FollowLivesFragment f, int page) {
        fragment = f;
        pageNumber = page;
    }

    @Override
    public void onFailure(Exception error, int statusCode) {
        Logger.error("FollowLivesFragment", "getGameMineFollowLives error : " + error.getMessage());
        fragment.onLoadError(pageNumber, "");
    }

    @Override
    public void onSuccess(final JSONObject json, int statusCode) {
        // The task re-posts itself to the main looper if needed, so TaskRunner's thread does not
        // matter here.
        TaskRunner.post(new FollowLivesLoadTask(this, json));
    }
}
