package com.netease.loginapi;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide preferences of the "me" tab: a0 and b0 record that a guide bubble (default role, all
 * orders) has been shown once, F whether the wallet balance is shown or masked.
 */
public final class wf0 {
    private static final String PREFS = "cbg_me_settings";
    private static volatile wf0 sInstance;

    public final a a0 = new a("guide_default_role_shown");
    public final a b0 = new a("guide_all_orders_shown");
    public final b F = new b("wallet_balance_shown", true);

    private wf0() {
    }

    public static wf0 c() {
        if (sInstance == null) {
            synchronized (wf0.class) {
                if (sInstance == null) {
                    sInstance = new wf0();
                }
            }
        }
        return sInstance;
    }

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.get();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** A flag set once: c() tells whether it is set, e() sets it. */
    public static final class a {
        private final String key;

        a(String key) {
            this.key = key;
        }

        public boolean c() {
            SharedPreferences p = prefs();
            return p != null && p.getBoolean(key, false);
        }

        public void e() {
            SharedPreferences p = prefs();
            if (p != null) {
                p.edit().putBoolean(key, true).apply();
            }
        }
    }

    /** A stored boolean: g() reads it, b(value) writes it. */
    public static final class b {
        private final String key;
        private final boolean def;

        b(String key, boolean def) {
            this.key = key;
            this.def = def;
        }

        public boolean g() {
            SharedPreferences p = prefs();
            return p == null ? def : p.getBoolean(key, def);
        }

        public void b(boolean value) {
            SharedPreferences p = prefs();
            if (p != null) {
                p.edit().putBoolean(key, value).apply();
            }
        }
    }
}
