/*
 * Keeps the latest DomainInfo for each domain name in a map that any thread may write to; storing
 * a domain again replaces its entry.
 */
package com.netease.httpdns.cache;

import com.netease.httpdns.module.DomainInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The resolved domains of this process, by domain name.
 */
public class DomainCacheManager {

    private static final Map<String, DomainInfo> CACHE = new ConcurrentHashMap<>();

    public static void setDomainCache(DomainInfo domainInfo) {
        // ConcurrentHashMap throws on a null key, so an entry without a domain is ignored.
        if (domainInfo == null || domainInfo.domain == null) {
            return;
        }
        CACHE.put(domainInfo.domain, domainInfo);
    }
}
