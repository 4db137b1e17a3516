package com.netease.cc.common.tcp;

import org.json.JSONObject;

/**
 * The JSON body of one TCP message.
 */
public class JsonData {
    public JSONObject mJsonData;

    public JsonData() {
        this(new JSONObject());
    }

    public JsonData(JSONObject json) {
        this.mJsonData = json;
    }
}
