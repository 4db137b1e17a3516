package com.netease.loginapi;

import com.netease.cbg.common.ProductFactory;
import com.netease.cbgbase.net.HttpHandler;

import java.util.Map;

/**
 * The current game's server: get() gives it, actions are its actions.
 */
public final class CurrentGameServer {
    private static final CurrentGameServer INSTANCE = new CurrentGameServer();

    public final Actions actions = new Actions();

    private CurrentGameServer() {
    }

    public static CurrentGameServer get() {
        return INSTANCE;
    }

    /** Actions of the current game's server. */
    public static final class Actions {
        /** Posts params to the action (a path of the current game's server). */
        public void post(String action, Map<String, String> params, HttpHandler callback) {
            ProductFactory.getCurrent().getHttp().post(action, params, callback);
        }
    }
}
