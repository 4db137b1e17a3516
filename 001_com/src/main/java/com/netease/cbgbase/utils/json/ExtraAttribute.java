/*
 * Base type for extra attributes parsed from JSON. The append hook does nothing, so a subclass
 * gets no post-parse step unless it overrides appendParse.
 */
package com.netease.cbgbase.utils.json;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.netease.loginapi.JsonHelper;
import com.netease.loginapi.JsonModel;

import org.json.JSONObject;

public class ExtraAttribute implements JsonModel, JsonHelper.AppendParser {

    @Override
    public void appendParse(@NonNull JSONObject fromObj, @NonNull JsonElement object) {
        // do nothing
    }
}
