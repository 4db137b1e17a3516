package com.netease.httpdns;

import android.content.Context;

import com.netease.cbg.CbgApp;

/**
 * The HttpDNS service of this process: holds the context it works in, the app's own until
 * another is given.
 */
public class HttpDnsService {

    private static final HttpDnsService INSTANCE = new HttpDnsService();

    private Context context;

    public static HttpDnsService getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() {
        if (context == null) {
            init(CbgApp.getContext());
        }
        return context;
    }
}
