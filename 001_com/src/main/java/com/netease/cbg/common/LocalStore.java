package com.netease.cbg.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.cbg.CbgApp;
import com.netease.cbg.models.Server;

/** What a game keeps on the device beside its session: the role last chosen by each account. */
public class LocalStore {
    private final ProductFactory mProductFactory;

    LocalStore(ProductFactory productFactory) {
        mProductFactory = productFactory;
    }

    /** The area and server chosen in the game (serverid 0 before any). */
    public Server getCurrentServer() {
        Server server = new Server();
        server.areaid = mProductFactory.Session.getAreaId();
        server.area_name = mProductFactory.Session.getAreaName();
        server.serverid = mProductFactory.Session.getServerId();
        server.server_name = mProductFactory.Session.getServerName();
        return server;
    }

    public void saveRole(String accountKey, String roleJson) {
        CbgApp.getContext().getSharedPreferences("local_store_" + mProductFactory.getIdentifier(), Context.MODE_PRIVATE)
                .edit().putString("role_" + accountKey, roleJson).apply();
    }
}
