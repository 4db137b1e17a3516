package config;

import session.SessionStore;

/**
 * The CC live settings of the app: the source id of the CC account's lists.
 */
public class AppConfig {

    public static String getSourceId() {
        return SessionStore.getSavedSourceId();
    }
}
