package com.netease.cbg.models;

/**
 * How a login is started: the server whose role to log in with (null for an account login), and
 * whether the account SDK page opens at once instead of the app's own login choices.
 */
public class CbgLoginOptions {

    private Object server;
    private boolean openSdkDirectly;

    public CbgLoginOptions setServer(Object server) {
        this.server = server;
        return this;
    }

    public Object getServer() {
        return server;
    }

    public CbgLoginOptions setOpenSdkDirectly(boolean openSdkDirectly) {
        this.openSdkDirectly = openSdkDirectly;
        return this;
    }

    public boolean isOpenSdkDirectly() {
        return openSdkDirectly;
    }
}
