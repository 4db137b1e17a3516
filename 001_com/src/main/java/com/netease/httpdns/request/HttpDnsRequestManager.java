package com.netease.httpdns.request;

/**
 * The HttpDNS requests of this process. Once a server list has been obtained (here or in
 * another process) domain requests may go out.
 */
public class HttpDnsRequestManager {

    private static final HttpDnsRequestManager INSTANCE = new HttpDnsRequestManager();

    private volatile long serverReadyTime = 0;

    public static HttpDnsRequestManager getInstance() {
        return INSTANCE;
    }

    public void serverRequestSuccess() {
        serverReadyTime = System.currentTimeMillis();
    }
}
