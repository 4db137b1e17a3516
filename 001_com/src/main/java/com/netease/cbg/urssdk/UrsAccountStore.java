/*
 * Keeps a most-recent-first list of at most five signed-in account names with their kinds, stored
 * as one JSON array string in a private SharedPreferences file. Every read parses the whole array,
 * and every change rebuilds and rewrites it. The public methods are synchronized on the single
 * instance so their read-modify-write steps do not interleave.
 */
package com.netease.cbg.urssdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts signed in with on this device, newest first, kept so the sign-in screen can offer
 * them again. Each has its kind: URSdkHelper.LOGIN_TYPE_MAIL or LOGIN_TYPE_MOBILE.
 */
public class UrsAccountStore {

    private static final String PREFS = "urs_accounts";
    private static final String KEY_ACCOUNTS = "accounts";
    private static final int MAX_ACCOUNTS = 5;
    private static UrsAccountStore instance;

    private final SharedPreferences prefs;

    private UrsAccountStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized UrsAccountStore getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton does not hold the activity that
            // first asked for it.
            instance = new UrsAccountStore(context.getApplicationContext());
        }
        return instance;
    }

    /** The stored accounts of this kind; LOGIN_TYPE_SELECT gives all of them. */
    public synchronized List<Account> getAccounts(int loginType) {
        List<Account> result = new ArrayList<>();
        for (Account account : readAll()) {
            // LOGIN_TYPE_SELECT matches every stored kind; any other value keeps only accounts of
            // exactly that type.
            if (loginType == URSdkHelper.LOGIN_TYPE_SELECT || account.type == loginType) {
                result.add(account);
            }
        }
        return result;
    }

    /** Puts the account first, dropping the oldest past five. */
    public synchronized void addAccount(String name, int type) {
        // Null or empty names are ignored, and the stored list is left as it is.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        List<Account> accounts = readAll();
        List<Account> updated = new ArrayList<>();
        // The new entry goes first with the given kind, replacing the kind stored for a name
        // already present.
        updated.add(new Account(name, type));
        for (Account account : accounts) {
            // Earlier entries keep their order, the same name is skipped so it appears once, and
            // the size check caps the list: adding f to [a,b,c,d,e] gives [f,a,b,c,d], while
            // adding c gives [c,a,b,d,e].
            if (!account.name.equals(name) && updated.size() < MAX_ACCOUNTS) {
                updated.add(account);
            }
        }
        write(updated);
    }

    public synchronized void removeAccount(String name) {
        List<Account> accounts = readAll();
        List<Account> updated = new ArrayList<>();
        for (Account account : accounts) {
            // Names are compared exactly; an unknown name leaves the list unchanged, though it is
            // still rewritten.
            if (!account.name.equals(name)) {
                updated.add(account);
            }
        }
        write(updated);
    }

    private List<Account> readAll() {
        List<Account> accounts = new ArrayList<>();
        try {
            // An absent key reads as an empty array.
            JSONArray array = new JSONArray(prefs.getString(KEY_ACCOUNTS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // A missing name throws; a missing type reads as mail.
                accounts.add(new Account(item.getString("name"), item.optInt("type", URSdkHelper.LOGIN_TYPE_MAIL)));
            }
        } catch (JSONException e) {
            // Any malformed entry drops the whole list, so callers see no accounts rather than a
            // partial list.
            accounts.clear();
        }
        return accounts;
    }

    private void write(List<Account> accounts) {
        JSONArray array = new JSONArray();
        try {
            for (Account account : accounts) {
                array.put(new JSONObject().put("name", account.name).put("type", account.type));
            }
        } catch (JSONException e) {
            // On failure nothing is written, and the previously stored list stays.
            return;
        }
        // apply writes to disk in the background; the next readAll already sees the new string.
        prefs.edit().putString(KEY_ACCOUNTS, array.toString()).apply();
    }

    /** One remembered account. */
    public static class Account {
        public final String name;
        public final int type;

        public Account(String name, int type) {
            this.name = name;
            this.type = type;
        }

        @Override
        public String toString() {
            // ArrayAdapter shows each item's toString, so the account list shows only the name.
            return name;
        }
    }
}
