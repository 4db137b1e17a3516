package com.netease.cbg.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.netease.cbg.CbgApp;
import com.netease.cbg.models.Server;
import com.netease.cbgbase.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The servers last chosen in one game's server picker, newest first, kept in the app's
 * preferences. Select-all items (serverid 0) are not remembered; a server chosen again moves to
 * the front.
 */
public class ServerHistory {

    private static final String PREFS = "server_history";
    /** How many servers are remembered per game. */
    public static final int MAX_SIZE = 6;

    private final String identifier;

    public ServerHistory(String identifier) {
        this.identifier = identifier;
    }

    public static ServerHistory of(ProductFactory productFactory) {
        return new ServerHistory(productFactory.getIdentifier());
    }

    private SharedPreferences prefs() {
        return CbgApp.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The remembered servers, newest first; empty when there are none. */
    public synchronized List<Server> getHistory() {
        String json = prefs().getString(identifier, null);
        List<Server> result = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return result;
        }
        try {
            List<Server> servers = JsonUtils.parseList(json, Server[].class);
            if (servers != null) {
                for (Server server : servers) {
                    if (server != null) {
                        result.add(server);
                    }
                }
            }
        } catch (Exception e) {
            // unreadable history is dropped
        }
        return result;
    }

    public synchronized void save(Server server) {
        List<Server> one = new ArrayList<>();
        one.add(server);
        saveAll(one);
    }

    /** Puts the servers at the front, in their order, dropping older entries past MAX_SIZE. */
    public synchronized void saveAll(Collection<Server> servers) {
        if (servers == null || servers.isEmpty()) {
            return;
        }
        List<Server> history = getHistory();
        List<Server> added = new ArrayList<>();
        for (Server server : servers) {
            if (server == null || server.serverid == 0 || added.contains(server)) {
                continue;
            }
            added.add(server);
        }
        if (added.isEmpty()) {
            return;
        }
        history.removeAll(added);
        history.addAll(0, added);
        while (history.size() > MAX_SIZE) {
            history.remove(history.size() - 1);
        }
        prefs().edit().putString(identifier, JsonUtils.toJson(history)).apply();
    }
}
