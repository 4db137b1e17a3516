/*
 * Defines the unique ids of the HttpDNS IPC services, two observables and one lock, and one shared
 * log. The log writes debug and info lines only while its flag is on, and writes errors regardless
 * of the flag.
 */
package com.netease.httpdns.util;

import android.util.Log;

import com.netease.loginapi.LockServiceUniqueId;
import com.netease.loginapi.ObservableServiceUniqueId;

/**
 * Shared values of the HttpDNS code: the unique ids of its IPC services and its log.
 */
public class HttpDnsShared {

    public static final class Service {
        /**
         * AbstractIPCService routes packs by the name string given here, so that string is what
         * identifies the service.
         */
        public static final ObservableServiceUniqueId SUID_IPC_OBSERVABLE_DOMAINN_INFO =
                new ObservableServiceUniqueId("SUID_IPC_OBSERVABLE_DOMAINN_INFO");
        public static final ObservableServiceUniqueId SUID_IPC_OBSERVABLE_SERVER_ADDRESS =
                new ObservableServiceUniqueId("SUID_IPC_OBSERVABLE_SERVER_ADDRESS");
        public static final LockServiceUniqueId SUID_IPC_LOCK_HTTP_DNS =
                new LockServiceUniqueId("SUID_IPC_LOCK_HTTP_DNS");
    }

    /** The HttpDNS log; debug and info lines are written only while enabled. */
    public static final class HttpDnsLog {
        private static final String TAG = "HttpDns";
        /**
         * volatile, so a change made on one thread is seen by logging calls on other threads.
         */
        private volatile boolean enabled = false;

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void debug(String msg) {
            if (enabled) {
                Log.d(TAG, msg);
            }
        }

        public void info(String msg) {
            if (enabled) {
                Log.i(TAG, msg);
            }
        }

        public void error(String msg) {
            Log.e(TAG, msg);
        }
    }

    /**
     * The single log instance: enabling it turns on debug and info output for every user of LOG.
     */
    public static final HttpDnsLog LOG = new HttpDnsLog();
}
