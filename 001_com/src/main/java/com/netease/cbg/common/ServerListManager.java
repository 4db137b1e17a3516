package com.netease.cbg.common;

import android.text.TextUtils;

import com.netease.cbgbase.staticfiles.StaticFileManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * One game's areas and servers, from its static file server_group_info.json (a list of area
 * groups, each with an area_dict of areas keyed by area id).
 */
public class ServerListManager {

    public static final String SERVER_GROUP_FILE = "server_group_info.json";

    private final ProductFactory productFactory;

    public ServerListManager(ProductFactory productFactory) {
        this.productFactory = productFactory;
    }

    /** The area groups of the static file, or null when the file is missing or unreadable. */
    public JSONArray getServerGroupJson() {
        String text = productFactory.readConfigFile(SERVER_GROUP_FILE);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new JSONArray(text);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fetches the game's server list from the server (appstatic/server_group_info.json); like
     * the other static files it takes effect once the downloads are applied.
     */
    public void checkUpdate() {
        StaticFileManager.getInstance().download(productFactory.getHttp(), "appstatic/" + SERVER_GROUP_FILE,
                productFactory.getIdentifier(), SERVER_GROUP_FILE);
    }

    /**
     * Every area of every group in one object keyed by area id (each area with its servers), or
     * null when the game has no server list yet. Each call also fetches the list anew
     * (checkUpdate) for later use.
     */
    public JSONObject getServerListJson() {
        checkUpdate();
        JSONArray groups = getServerGroupJson();
        if (groups == null) {
            return null;
        }
        JSONObject areas = new JSONObject();
        try {
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.optJSONObject(i);
                JSONObject areaDict = group == null ? null : group.optJSONObject("area_dict");
                if (areaDict == null) {
                    continue;
                }
                Iterator<String> keys = areaDict.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONObject area = areaDict.optJSONObject(key);
                    if (area != null) {
                        areas.put(key, area);
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return areas;
    }
}
