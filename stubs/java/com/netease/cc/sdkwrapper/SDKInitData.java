package com.netease.cc.sdkwrapper;

import android.content.Context;

/**
 * Stand-in for the set-up options of the outside CC live room SDK wrapper (ccgroomsdk): the
 * fluent setters and proxy interfaces the app calls, kept so the stand-in SDK can hand them back.
 */
public class SDKInitData {

    public interface RedirectAuthProxy {
        boolean redirect(String url);
    }

    public interface UrsWebTicketProxy {
        void acquire(Context context, String url, String jsonConfig, AcquireUrsWebTicketCallback callback);
    }

    public interface EpayWebSchemeProxy {
        boolean handle(Context context, String url);
    }

    public interface UserAgentCallback {
        String getUserAgent();
    }

    public interface AcquireUrsWebTicketCallback {
        void onSuccess(String url);

        void onFailure(int code, String msg);
    }

    public boolean backgroundPlay;
    public String clientType;
    public String platform;
    public String appChannel;
    public String pkgChannel;
    public boolean debug;
    public RedirectAuthProxy redirectAuthProxy;
    public UrsWebTicketProxy ursWebTicketProxy;
    public EpayWebSchemeProxy epayWebSchemeProxy;
    public UserAgentCallback userAgentCallback;

    public SDKInitData backgroundPlay(boolean backgroundPlay) {
        this.backgroundPlay = backgroundPlay;
        return this;
    }

    public SDKInitData clientType(String clientType) {
        this.clientType = clientType;
        return this;
    }

    public SDKInitData platform(String platform) {
        this.platform = platform;
        return this;
    }

    public SDKInitData appChannel(String appChannel) {
        this.appChannel = appChannel;
        return this;
    }

    public SDKInitData pkgChannel(String pkgChannel) {
        this.pkgChannel = pkgChannel;
        return this;
    }

    public SDKInitData debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public SDKInitData setRedirectAuthProxy(RedirectAuthProxy proxy) {
        this.redirectAuthProxy = proxy;
        return this;
    }

    public SDKInitData setUrsWebTicketProxy(UrsWebTicketProxy proxy) {
        this.ursWebTicketProxy = proxy;
        return this;
    }

    public SDKInitData setEpayWebSchemeProxy(EpayWebSchemeProxy proxy) {
        this.epayWebSchemeProxy = proxy;
        return this;
    }

    public SDKInitData userAgentCallback(UserAgentCallback callback) {
        this.userAgentCallback = callback;
        return this;
    }
}
