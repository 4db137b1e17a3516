package com.netease.loginapi;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.netease.cbg.R;
import com.netease.cbg.common.ClickTracker;
import com.netease.cbg.tracker.widget.ExposureView;
import com.netease.cbgbase.advertise.Advertise;

import java.util.HashMap;
import java.util.Map;

/**
 * Exposure reporting: advertiseData(advertise) and eventData(name, once, extras) build the data
 * reported for a view, wrap(view, data) wraps a view in an ExposureView carrying it,
 * reportWhenShown(view) reports the data the first time the view shows on screen.
 */
public final class ExposureTracker {

    private ExposureTracker() {
    }

    /** Exposure data of an advertise entry. */
    public static Map<String, String> advertiseData(Advertise advertise) {
        Map<String, String> data = new HashMap<>();
        data.put("event", "advertise_exposure");
        if (advertise != null) {
            put(data, "id", advertise.id);
            put(data, "title", advertise.title);
            put(data, "url", advertise.url);
            put(data, "tid", advertise.tid);
        }
        return data;
    }

    /** Exposure data of a named event; once means it is reported one time per view. */
    public static Map<String, String> eventData(String name, boolean once, Map<String, String> extras) {
        Map<String, String> data = new HashMap<>();
        if (extras != null) {
            data.putAll(extras);
        }
        data.put("event", name);
        data.put("once", String.valueOf(once));
        return data;
    }

    /** The view inside an ExposureView that carries data; an ExposureView itself just takes it. */
    public static View wrap(View view, Object data) {
        if (view instanceof ExposureView) {
            ((ExposureView) view).setTrackData(data);
            return view;
        }
        ExposureView wrapper = new ExposureView(view.getContext());
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        wrapper.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        wrapper.setTrackData(data);
        return wrapper;
    }

    /** Reports the view's data once it is first visible on screen. */
    public static void reportWhenShown(final View view) {
        if (view == null) {
            return;
        }
        final ViewTreeObserver.OnPreDrawListener listener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (isOnScreen(view)) {
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    report(view);
                }
                return true;
            }
        };
        view.getViewTreeObserver().addOnPreDrawListener(listener);
    }

    private static boolean isOnScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    private static void report(View view) {
        Object data = view instanceof ExposureView ? ((ExposureView) view).getTrackData()
                : view.getTag(R.id.tag_click_event);
        if (data == null) {
            return;
        }
        Object last = view.getTag(R.id.tag_exposure_reported);
        if (last == data && data instanceof Map && "true".equals(((Map<?, ?>) data).get("once"))) {
            return;
        }
        view.setTag(R.id.tag_exposure_reported, data);
        ClickTracker.getInstance().trackEvent(data);
    }

    private static void put(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
