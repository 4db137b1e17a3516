package com.netease.loginapi;

import com.netease.cbg.common.ProductFactory;
import com.netease.cbgbase.net.HttpHandler;

import java.util.Map;

/**
 * The current game's server (obfuscated name kept): a0() the current game, k its actions.
 */
public final class fr2 {
    private static final fr2 INSTANCE = new fr2();

    public final Actions k = new Actions();

    private fr2() {
    }

    public static fr2 a0() {
        return INSTANCE;
    }

    /** Actions of the current game's server. */
    public static final class Actions {
        /** Posts params to the action (a path of the current game's server). */
        public void d(String action, Map<String, String> params, HttpHandler callback) {
            ProductFactory.getCurrent().getHttp().post(action, params, callback);
        }
    }
}
