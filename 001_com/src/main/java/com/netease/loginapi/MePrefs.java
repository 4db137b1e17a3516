package com.netease.loginapi;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide preferences of the "me" tab: defaultRoleGuideShown and allOrdersGuideShown record that a
 * guide bubble (default role, all orders) has been shown once, walletBalanceShown whether the
 * wallet balance is shown or masked.
 */
public final class MePrefs {
    private static final String PREFS = "cbg_me_settings";
    private static volatile MePrefs sInstance;

    public final OnceFlag defaultRoleGuideShown = new OnceFlag("guide_default_role_shown");
    public final OnceFlag allOrdersGuideShown = new OnceFlag("guide_all_orders_shown");
    public final BoolPref walletBalanceShown = new BoolPref("wallet_balance_shown", true);

    private MePrefs() {
    }

    public static MePrefs getInstance() {
        if (sInstance == null) {
            synchronized (MePrefs.class) {
                if (sInstance == null) {
                    sInstance = new MePrefs();
                }
            }
        }
        return sInstance;
    }

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.get();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** A flag set once: isSet() tells whether it is set, set() sets it. */
    public static final class OnceFlag {
        private final String key;

        OnceFlag(String key) {
            this.key = key;
        }

        public boolean isSet() {
            SharedPreferences p = prefs();
            return p != null && p.getBoolean(key, false);
        }

        public void set() {
            SharedPreferences p = prefs();
            if (p != null) {
                p.edit().putBoolean(key, true).apply();
            }
        }
    }

    /** A stored boolean: get() reads it, set(value) writes it. */
    public static final class BoolPref {
        private final String key;
        private final boolean def;

        BoolPref(String key, boolean def) {
            this.key = key;
            this.def = def;
        }

        public boolean get() {
            SharedPreferences p = prefs();
            return p == null ? def : p.getBoolean(key, def);
        }

        public void set(boolean value) {
            SharedPreferences p = prefs();
            if (p != null) {
                p.edit().putBoolean(key, value).apply();
            }
        }
    }
}
