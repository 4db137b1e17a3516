package tracking;

/**
 * The side list's tracking event: the same event as {@link stat.EventTracker}, built under the
 * other method names; items and params are both event parameters.
 */
public class EventTracker {

    private final stat.EventTracker event = stat.EventTracker.create();

    public static EventTracker create() {
        return new EventTracker();
    }

    public EventTracker setEvent(String name) {
        event.event(name);
        return this;
    }

    public EventTracker putItem(String key, String value) {
        event.param(key, value);
        return this;
    }

    public EventTracker putParam(String key, String value) {
        event.param(key, value);
        return this;
    }

    public EventTracker setLocation(String locationId, String locationSub) {
        event.location(locationId, locationSub);
        return this;
    }

    public void report() {
        event.send();
    }
}
