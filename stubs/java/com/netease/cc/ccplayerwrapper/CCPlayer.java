package com.netease.cc.ccplayerwrapper;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.CacheUrlHelper;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Stand-in for the player wrapper of the outside CC live SDK (ccplayerwrapper), which cannot be
 * had here. Only the members the app calls are present; they hand over to the ijkplayer helpers
 * of this build (CacheUrlHelper and the IjkMediaPlayer stand-in).
 */
public class CCPlayer {

    private static boolean enableReqUrlCache = false;

    public static void setDevMode(boolean devMode) {
        CacheUrlHelper.setDevMode(devMode);
    }

    public static void setEnableReqUrlCache(boolean enable) {
        enableReqUrlCache = enable;
    }

    public static void cacheVideo(JSONArray videos, String cacheDir, String saveDir, String curKey, int slideType) {
        CacheUrlHelper.cacheDir = cacheDir;
        CacheUrlHelper.saveDir = saveDir;
        if (!enableReqUrlCache) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("cur_url", curKey);
            json.put("slideType", slideType);
            json.put("sn", IjkMediaPlayer.SN);
            json.put("video", videos);
            IjkMediaPlayer.processShortVideoCache(json.toString(), cacheDir, saveDir, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
