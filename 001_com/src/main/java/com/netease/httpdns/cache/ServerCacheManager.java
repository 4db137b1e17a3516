package com.netease.httpdns.cache;

import com.netease.httpdns.provider.dal.model.DNSServer;

/**
 * The HttpDNS server addresses of this process.
 */
public class ServerCacheManager {

    private static DNSServer current;

    /** Keeps the server list; true when it differs from the one kept before. */
    public static synchronized boolean saveDnsServer(DNSServer server) {
        if (server == null) {
            return false;
        }
        boolean isNew = current == null || !current.addresses.equals(server.addresses);
        current = server;
        return isNew;
    }
}
