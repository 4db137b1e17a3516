// Stand-in for the CC live SDK's safe EventBus (un)registration over the default bus: a subscriber
// is registered once, however often it asks.
package org.greenrobot.eventbus;

public class EventBusRegisterUtil {
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
