/*
 * Holds a single Gson created when the class loads. getGson and get both return that same object.
 */
package com.netease.cbg.common;

import com.google.gson.Gson;

/**
 * The app's one Gson instance.
 */
public class GsonHolder {
    private static final Gson sGson = new Gson();

    private GsonHolder() {
    }

    public static Gson getGson() {
        return sGson;
    }

    public static Gson get() {
        return sGson;
    }
}
