// Stand-in for EventBus (org.greenrobot:eventbus, not served): only delivery on the main thread.
package org.greenrobot.eventbus;

public enum ThreadMode {
    MAIN
}
