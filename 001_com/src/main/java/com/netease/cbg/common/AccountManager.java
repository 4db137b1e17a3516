package com.netease.cbg.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.netease.cbg.CbgApp;

import org.json.JSONObject;

/**
 * The signed-in account as the screens see it: whether it is signed in to the current game
 * (LoginInformation), its profile (head image, nickname), the channel account id of a channel
 * build, a sign-in through a third-party account, and the game role logged in (RoleManager).
 * Everything is kept in the prefs of LoginInformation ("login_information"), per account where
 * it belongs to one.
 */
public class AccountManager {
    private static final String PREFS = "login_information";
    private static final String KEY_HEAD_URL = "head_url";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_CHANNEL_ID = "channel_id";
    private static final String KEY_THIRD_ACCOUNT_CHANNEL = "third_account_channel";
    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    private AccountManager() {
    }

    private static SharedPreferences prefs() {
        return CbgApp.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** A key of the signed-in account's own values. */
    private static String accountKey(String key) {
        return key + "_" + getLoginUrs();
    }

    /** The signed-in account, or "" when nobody is signed in. */
    public static String getLoginUrs() {
        String urs = LoginInformation.getLoginUrs();
        return urs == null ? "" : urs;
    }

    /** Whether an account is signed in to the current game. */
    public boolean isLogin() {
        return LoginInformation.checkIsLogin();
    }

    /** Whether an account is signed in to the game with this identifier. */
    public boolean isAvailable(String identifier) {
        return LoginInformation.getInstance().isLogin(identifier);
    }

    /**
     * Whether the sign-in can act in the current game: an account is signed in and, where the
     * game trades through game roles, a role of it is logged in.
     */
    public boolean isLoginValid() {
        if (!isLogin()) {
            return false;
        }
        ProductFactory current = ProductFactory.getCurrent();
        return current != null && (!current.isRoleLogin() || current.getRoleManager().roleLogin.isLoggedIn());
    }

    /** Whether the signed-in account's profile (comment/user_info) can be asked for. */
    public boolean canLoadUserInfo() {
        return isLogin() && !TextUtils.isEmpty(LoginInformation.getLoginUrs());
    }

    /** Keeps the head image of the signed-in account's profile; null forgets it. */
    public void setHeadUrl(String headUrl) {
        putAccountValue(KEY_HEAD_URL, headUrl);
    }

    public String getHeadUrl() {
        return prefs().getString(accountKey(KEY_HEAD_URL), null);
    }

    /** Keeps the nickname of the signed-in account's profile; null forgets it. */
    public void setNickname(String nickname) {
        putAccountValue(KEY_NICKNAME, nickname);
    }

    public String getNickname() {
        return prefs().getString(accountKey(KEY_NICKNAME), null);
    }

    private void putAccountValue(String key, String value) {
        if (value == null) {
            prefs().edit().remove(accountKey(key)).apply();
        } else {
            prefs().edit().putString(accountKey(key), value).apply();
        }
    }

    /** The account id the channel (a channel build's store account) gave the signed-in user, or null. */
    public String getChannelId() {
        return prefs().getString(accountKey(KEY_CHANNEL_ID), null);
    }

    /** Recorded by the channel sign-in; null forgets it. */
    public void setChannelId(String channelId) {
        putAccountValue(KEY_CHANNEL_ID, channelId);
    }

    /** Whether the signed-in account came in through a third-party account. */
    public boolean isThirdAccountLogin() {
        return isLogin() && !TextUtils.isEmpty(getThirdAccountChannel());
    }

    /** The third-party channel the account signed in through, or null. */
    public String getThirdAccountChannel() {
        return prefs().getString(accountKey(KEY_THIRD_ACCOUNT_CHANNEL), null);
    }

    /** Recorded by the third-party sign-in; null for a sign-in of its own. */
    public void setThirdAccountChannel(String channel) {
        putAccountValue(KEY_THIRD_ACCOUNT_CHANNEL, channel);
    }

    /** Whether a game role of the signed-in account is logged in to the current game. */
    public boolean hasLoginRole() {
        return getLoginRoleJson() != null;
    }

    /** The logged-in role ({role, server}) of the current game as JSON, or null. */
    public String getLoginRoleJson() {
        ProductFactory current = ProductFactory.getCurrent();
        if (current == null || !isLogin()) {
            return null;
        }
        JSONObject role = current.getRoleManager().loginRole();
        return role == null ? null : role.toString();
    }

    /** Whether the current game's user data is being loaded. */
    public boolean isUserDataLoading() {
        ProductFactory current = ProductFactory.getCurrent();
        return current != null && current.getUserLoader().isLoading();
    }
}
