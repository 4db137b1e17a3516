package com.netease.xyqcbg.model;

import android.os.Bundle;

import com.netease.cbg.common.ProductFactory;

import java.io.Serializable;

/**
 * The servers a list is narrowed to: every server (serverid 0), or one server of an area.
 */
public class ServerTypeInfo implements Serializable {

    /** Where the server args are used. */
    public enum ServerScene {
        ADVANCED_FILTER
    }

    private static final String KEY_SERVER_ID = "serverid";
    private static final String KEY_AREA_ID = "areaid";

    public int areaid;
    public int serverid;

    /** The request args of the chosen server; none for every server. */
    public Bundle getServerArgs(ServerScene scene, ProductFactory productFactory) {
        Bundle args = new Bundle();
        if (serverid > 0) {
            args.putString(KEY_AREA_ID, String.valueOf(areaid));
            args.putString(KEY_SERVER_ID, String.valueOf(serverid));
        }
        return args;
    }

    /** The args already name a server. */
    public static boolean containServerArgs(Bundle args) {
        return args != null && args.containsKey(KEY_SERVER_ID);
    }
}
