package com.netease.cbg.common;

/**
 * The app's side of the URS account sign-in.
 */
public class CbgURSdkHelper {

    /**
     * Told how a URS sign-in ended. On success the url is the page to go on to after signing in
     * (it may be empty).
     */
    public interface OnUrsLoginListener {
        void onLoginSuccess(String url);

        void onLoginFail();
    }
}
