package com.netease.loginapi;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * Keyed event channels backed by LiveData, so observers follow their owner's lifecycle.
 */
public final class EventHub {
    public static final EventHub instance = new EventHub();

    private final Map<String, MutableLiveData<Object>> channels = new HashMap<>();

    private EventHub() {
    }

    private synchronized MutableLiveData<Object> channel(String key) {
        MutableLiveData<Object> data = channels.get(key);
        if (data == null) {
            data = new MutableLiveData<>();
            channels.put(key, data);
        }
        return data;
    }

    /** Observes events posted under key while owner is at least STARTED. */
    @SuppressWarnings("unchecked")
    public <T> void observe(@NonNull String key, @NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
        channel(key).observe(owner, (Observer<Object>) (Observer<?>) observer);
    }

    /** Posts value under key; delivered at once on the main thread, else posted to it. */
    public void post(@NonNull String key, Object value) {
        MutableLiveData<Object> data = channel(key);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.setValue(value);
        } else {
            data.postValue(value);
        }
    }
}
