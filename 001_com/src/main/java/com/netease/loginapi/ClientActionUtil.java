package com.netease.loginapi;

/**
 * The client actions the app traces through {@link TraceManager#sendClientAction}; callers clone
 * one before adding its parameter, so the constant stays unchanged.
 */
public final class ClientActionUtil {
    /** The user agreed to open the CC live app from a live advert. */
    public static final ClientAction cc_live_ads = new ClientAction("cc_live_ads");
    /** The user chose to stay in this app when a live advert offered the CC live app. */
    public static final ClientAction cc_live_jumpopen = new ClientAction("cc_live_jumpopen");

    private ClientActionUtil() {
    }

    public static class ClientAction implements Cloneable {
        private final String name;
        private String param;

        public ClientAction(String name) {
            this.name = name;
        }

        public ClientAction withParam(String param) {
            this.param = param;
            return this;
        }

        @Override
        public ClientAction clone() {
            return new ClientAction(name).withParam(param);
        }

        @Override
        public String toString() {
            return param == null ? name : name + ":" + param;
        }
    }
}
