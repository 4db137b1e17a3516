// Stands in for the native module of the npm package @react-native-async-storage/async-storage
// (patched with syncGetItem), which no Maven repository serves: the same key/value store, kept in
// SharedPreferences instead of its SQLite table, with the members the app calls.
package com.reactnativecommunity.asyncstorage;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReadableArray;

public class AsyncStorageModule extends ReactContextBaseJavaModule {
    public static final String NAME = "RNCAsyncStorage";

    public AsyncStorageModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    private SharedPreferences prefs() {
        return getReactApplicationContext().getSharedPreferences("RKStorage", Context.MODE_PRIVATE);
    }

    /** The stored value, or null when the key is missing. */
    public String syncGetItem(String key) {
        return key == null ? null : prefs().getString(key, null);
    }

    /** Stores each [key, value] pair; the callback gets no arguments on success, an error otherwise. */
    public void multiSet(ReadableArray keyValueArray, Callback callback) {
        if (keyValueArray == null || keyValueArray.size() == 0) {
            callback.invoke("Invalid key");
            return;
        }
        SharedPreferences.Editor editor = prefs().edit();
        for (int i = 0; i < keyValueArray.size(); i++) {
            ReadableArray pair = keyValueArray.getArray(i);
            if (pair == null || pair.size() != 2 || pair.getString(0) == null) {
                callback.invoke("Invalid key");
                return;
            }
            editor.putString(pair.getString(0), pair.getString(1));
        }
        if (editor.commit()) {
            callback.invoke();
        } else {
            callback.invoke("Database error");
        }
    }
}
