/*
 * Holds per-product search configuration. It keeps a flat key-to-string map from
 * overall_search_config.json and the overall search kinds from overall_search.json, both read
 * through the ProductFactory current at construction. getInstance compares that product's
 * identifier with the current one and releases the held instance when they differ. The manager
 * also registers for static file updates, and any update releases it the same way. Load errors are
 * printed, leaving the map empty or the kind list null.
 */
package com.netease.cbg.conditionparser;

import android.content.Context;

import com.netease.cbg.CbgApp;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.OverAllSearchKind;
import com.netease.cbgbase.staticfiles.StaticFileManager;
import com.netease.cbgbase.utils.Singleton;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ConditionManager implements StaticFileManager.OnStaticUpdateListener {
    private Context context;
    private List<OverAllSearchKind> overAllSearchKinds;
    /**
     * Every value is stored through optString, so numbers or nested JSON are kept in string form.
     */
    private Map<String, String> configValues = new HashMap<>();
    private ProductFactory productFactory;

    /**
     * The factory is captured once; getInstance's identifier check depends on it. Registering
     * before the loads means an update arriving during them still reaches this manager.
     */
    private ConditionManager(Context context) {
        productFactory = ProductFactory.getCurrent();
        this.context = context;
        StaticFileManager.getInstance().addStaticUpdateListener(this);
        loadSearchConfig();
        loadOverAllSearchKinds();
    }

    public static Singleton<ConditionManager> singleton = new Singleton<ConditionManager>() {
        @Override
        protected ConditionManager init() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1853)) {
                return (ConditionManager) ThunderUtil.drop(new Object[0], null, this, thunder, false, 1853);
            }
            // Built with the application context from CbgApp rather than any caller's context.
            return new ConditionManager(CbgApp.getContext());
        }

        public static Thunder thunder;
    };

    /**
     * Synchronized on the class, so two threads cannot both see a stale manager and release it
     * together. Example: a manager built for product A, while B is current, is released and the
     * caller gets what singleton.get() yields next.
     */
    public static synchronized ConditionManager getInstance() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, null, thunder, true, 1855)) {
            return (ConditionManager) ThunderUtil.drop(new Object[0], null, null, thunder, true, 1855);
        }
        ConditionManager manager = singleton.get();
        if (!manager.productFactory.getIdentifier().equals(ProductFactory.getCurrent().getIdentifier())) {
            //产品发生变化
            manager.release();
            return singleton.get();
        }
        return manager;
    }

    /**
     * The singleton is released immediately, while removing the update listener runs on a separate
     * thread, so it completes after this method returns rather than in order with it.
     */
    public void release() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1856)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1856);
            return;
        }
        singleton.release();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1854)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1854);
                    return;
                }
                StaticFileManager.getInstance().removeStaticUpdateListener(ConditionManager.this);
            }

            public static Thunder thunder;
        }).start();
    }

    private void loadOverAllSearchKinds() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1857)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1857);
            return;
        }
        try {
            // Expects a JSON object with an "overall_search_kinds" string. A missing field or any
            // parse error leaves overAllSearchKinds null, so callers of getOverAllSearchKinds can
            // see null.
            String jsonStr = productFactory.readConfigFile("overall_search.json");
            JSONObject jsonObject = new JSONObject(jsonStr);
            overAllSearchKinds = OverAllSearchKind.parseList(jsonObject.getString("overall_search_kinds"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadSearchConfig() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1858)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1858);
            return;
        }
        try {
            String jsonStr = productFactory.readConfigFile("overall_search_config.json");
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Copies every top-level key, so the map mirrors the file's top level only.
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                configValues.put(key, jsonObject.optString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<OverAllSearchKind> getOverAllSearchKinds() {
        return overAllSearchKinds;
    }

    public String parseConfigValue(String configKey) {
        if (thunder != null) {
            Class[] cs = {String.class};
            if (ThunderUtil.canDrop(new Object[]{configKey}, cs, this, thunder, false, 1859)) {
                return (String) ThunderUtil.drop(new Object[]{configKey}, cs, this, thunder, false, 1859);
            }
        }
        // Null for an unknown key or when the config file failed to load.
        return configValues.get(configKey);
    }

    @Override
    public void onStaticFileUpdate() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1860)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1860);
            return;
        }
        // Any static file update drops this manager, so the next getInstance call goes through the
        // singleton again.
        release();
    }

    public static Thunder thunder;

}
