package com.netease.cbg.common;

import org.json.JSONObject;

import configitem.ConfigJsonItem;

/** One game's cross-game buying activity, as its function config (cross_buy_config) gives it. */
public class CrossBuyManager {

    private final ProductFactory productFactory;

    public CrossBuyManager(ProductFactory productFactory) {
        this.productFactory = productFactory;
    }

    /** The activity's config, or null when the game has none. */
    public JSONObject getCrossBuyConfig() {
        JSONObject config = new ConfigJsonItem("cross_buy_config", productFactory.getConfig()).value();
        if (config == null || config.length() == 0) {
            return null;
        }
        return config;
    }
}
