package stat;

import com.netease.cc.common.log.CLog;

import org.json.JSONObject;

/**
 * Builds one tracking event (name, parameters, location) and sends it to the CC log. There is no
 * CC statistics server in this build, so sending writes the event there.
 */
public class EventTracker {

    private static final String TAG = "EventTracker";

    private String event = "";
    private final JSONObject params = new JSONObject();
    private String locationId = "";
    private String locationSub = "";

    public static EventTracker create() {
        return new EventTracker();
    }

    public EventTracker event(String event) {
        this.event = event;
        return this;
    }

    public EventTracker param(String key, String value) {
        try {
            params.put(key, value);
        } catch (Exception ignored) {
        }
        return this;
    }

    public EventTracker location(String locationId, String locationSub) {
        this.locationId = locationId;
        this.locationSub = locationSub;
        return this;
    }

    public void send() {
        CLog.info(TAG, "event=" + event + " params=" + params + " location=" + locationId + "/" + locationSub);
    }
}
