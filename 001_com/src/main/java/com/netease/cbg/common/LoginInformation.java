package com.netease.cbg.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.netease.cbg.CbgApp;

/**
 * Who is signed in: the account (urs) and, per game, whether its session is open. The sign-in
 * screens write it; everything else reads it here.
 */
public class LoginInformation {
    private static final String PREFS = "login_information";
    private static final String KEY_URS = "urs";
    private static final String KEY_LOGIN_PRODUCTS = "login_products";
    private static final LoginInformation INSTANCE = new LoginInformation();

    public static LoginInformation getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return CbgApp.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Whether an account is signed in to the current game. */
    public static boolean checkIsLogin() {
        ProductFactory current = ProductFactory.getCurrent();
        return current != null && INSTANCE.isLogin(current.getIdentifier());
    }

    /** The signed-in account, or null. */
    public static String getLoginUrs() {
        return prefs().getString(KEY_URS, null);
    }

    /** The key that the signed-in account's data of the current game is kept under. */
    public static String getAccountKey() {
        return ProductFactory.getCurrentProductName() + "_" + getLoginUrs();
    }

    /**
     * Records a sign-in of this account to the game with this identifier. Another account than
     * the one kept replaces it, and the games signed in before are forgotten.
     */
    public static void saveLogin(String urs, String identifier) {
        SharedPreferences preferences = prefs();
        java.util.Set<String> products = new java.util.HashSet<>();
        if (TextUtils.equals(urs, getLoginUrs())) {
            products.addAll(preferences.getStringSet(KEY_LOGIN_PRODUCTS, java.util.Collections.<String>emptySet()));
        }
        if (identifier != null) {
            products.add(identifier);
        }
        preferences.edit().putString(KEY_URS, urs).putStringSet(KEY_LOGIN_PRODUCTS, products).apply();
    }

    /** Whether an account is signed in to the game with this identifier. */
    public boolean isLogin(String identifier) {
        return !TextUtils.isEmpty(getLoginUrs()) && identifier != null
                && prefs().getStringSet(KEY_LOGIN_PRODUCTS, java.util.Collections.<String>emptySet()).contains(identifier);
    }
}
