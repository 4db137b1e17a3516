package com.netease.cbg.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.netease.cbg.CbgApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The game roles of the signed-in account in one game, kept on the device: the roles saved by
 * role logins ("roles", a JSON array of {role, server}) and the one logged in now ("login_role").
 * roleLogin tells whether a role is logged in, seenRegisterIds keeps the register ids the user has
 * already been shown, getLoginServer() is the server of the logged-in role (null without one),
 * getSavedRoles(activity) the saved roles.
 */
public class RoleManager {
    private static final Map<String, RoleManager> sManagers = new HashMap<>();

    private final String mIdentifier;
    public final LoginFlag roleLogin;
    public final TextValue seenRegisterIds;

    /** The role manager of this game; one per game for the whole process. */
    public static synchronized RoleManager of(ProductFactory productFactory) {
        RoleManager manager = sManagers.get(productFactory.getIdentifier());
        if (manager == null) {
            manager = new RoleManager(productFactory.getIdentifier());
            sManagers.put(productFactory.getIdentifier(), manager);
        }
        return manager;
    }

    RoleManager(String identifier) {
        mIdentifier = identifier;
        roleLogin = new LoginFlag();
        seenRegisterIds = new TextValue("seen_register_ids");
    }

    private SharedPreferences prefs() {
        return CbgApp.getContext().getSharedPreferences("role_manager_" + mIdentifier, Context.MODE_PRIVATE);
    }

    /** The logged-in role of the signed-in account, or null. */
    JSONObject loginRole() {
        String json = prefs().getString(accountKey("login_role"), null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    private String accountKey(String key) {
        return key + "_" + LoginInformation.getLoginUrs();
    }

    /** The server of the logged-in role, or null. */
    public JSONObject getLoginServer() {
        JSONObject role = loginRole();
        return role == null ? null : role.optJSONObject("server");
    }

    /** The roles saved for the signed-in account. */
    public List<JSONObject> getSavedRoles(Activity activity) {
        List<JSONObject> roles = new ArrayList<>();
        String json = prefs().getString(accountKey("roles"), null);
        if (TextUtils.isEmpty(json)) {
            return roles;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject role = array.optJSONObject(i);
                if (role != null) {
                    roles.add(role);
                }
            }
        } catch (JSONException e) {
            // a broken record counts as no saved roles
        }
        return roles;
    }

    /** isLoggedIn() is true while a role of the signed-in account is logged in. */
    public class LoginFlag {
        public boolean isLoggedIn() {
            return LoginInformation.getInstance().isLogin(mIdentifier) && loginRole() != null;
        }
    }

    /** A text kept for the signed-in account: save(value) stores it. */
    public class TextValue {
        private final String mKey;

        TextValue(String key) {
            mKey = key;
        }

        public void save(String value) {
            prefs().edit().putString(accountKey(mKey), value).apply();
        }
    }
}
