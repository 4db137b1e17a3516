package com.netease.cbgbase.advertise;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One advertise entry of the advertise config: what to show (title, content, icon), where it leads
 * (url), its kind (type, advertise_type) and its tracking id (tid).
 */
public class Advertise implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String title;
    public String content;
    public String icon;
    public String url;
    public String type;
    public String advertise_type;
    public String tid;
    /** The entry's extra_config object as JSON text (activity settings and texts), or null. */
    public String extra_config;

    public Advertise() {
    }

    /** Reads the fields of the same names from the json; missing ones stay null. */
    public static Advertise fromJson(JSONObject json) {
        Advertise ad = new Advertise();
        if (json == null) {
            return ad;
        }
        ad.id = optString(json, "id");
        ad.title = optString(json, "title");
        ad.content = optString(json, "content");
        ad.icon = optString(json, "icon");
        ad.url = optString(json, "url");
        ad.type = optString(json, "type");
        ad.advertise_type = optString(json, "advertise_type");
        ad.tid = optString(json, "tid");
        JSONObject extra = json.optJSONObject("extra_config");
        if (extra != null) {
            ad.extra_config = extra.toString();
        }
        return ad;
    }

    private static String optString(JSONObject json, String key) {
        if (!json.has(key) || json.isNull(key)) {
            return null;
        }
        return String.valueOf(json.opt(key));
    }

    /** The extra_config object; empty when the entry has none. */
    public JSONObject getExtraConfig() {
        if (extra_config != null) {
            try {
                return new JSONObject(extra_config);
            } catch (Exception e) {
                // unreadable extra config counts as none
            }
        }
        return new JSONObject();
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Advertise)) {
            return false;
        }
        Advertise that = (Advertise) o;
        return eq(id, that.id) && eq(title, that.title) && eq(content, that.content)
                && eq(icon, that.icon) && eq(url, that.url) && eq(type, that.type)
                && eq(advertise_type, that.advertise_type) && eq(tid, that.tid)
                && eq(extra_config, that.extra_config);
    }

    @Override
    public int hashCode() {
        Object[] fields = {id, title, content, icon, url, type, advertise_type, tid};
        int h = 17;
        for (Object f : fields) {
            h = 31 * h + (f == null ? 0 : f.hashCode());
        }
        return h;
    }

    @Override
    public String toString() {
        return "Advertise{id=" + id + ", title=" + title + ", type=" + type
                + ", advertise_type=" + advertise_type + ", url=" + url + "}";
    }
}
