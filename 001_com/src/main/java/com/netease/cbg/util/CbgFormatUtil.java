package com.netease.cbg.util;

import com.netease.cbg.models.BasicAttrs;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** Formats item data the server sends for display. */
public class CbgFormatUtil {

    /**
     * The basic attributes of an item: each entry is [label, value] (value may be missing) or a
     * plain label. A null array gives an empty list.
     */
    public static List<BasicAttrs> formatBasicAttrs(JSONArray attrs) {
        List<BasicAttrs> list = new ArrayList<>();
        if (attrs == null) {
            return list;
        }
        for (int i = 0; i < attrs.length(); i++) {
            JSONArray pair = attrs.optJSONArray(i);
            if (pair != null) {
                list.add(new BasicAttrs(pair.optString(0), pair.optString(1)));
            } else {
                list.add(new BasicAttrs(attrs.optString(i), ""));
            }
        }
        return list;
    }
}
