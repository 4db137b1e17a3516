/*
 * Action strings naming in-app broadcasts; the private constructor keeps this constants-only class
 * from being instantiated.
 */
package com.netease.loginapi;

/**
 * In-app broadcast actions.
 */
public final class BroadcastActions {
    private BroadcastActions() {
    }

    public static final String SWITCH_GAME = "com.netease.cbg.action.SWITCH_GAME";
    public static final String MOBILE_BIND_SUCCESS = "com.netease.cbg.action.MOBILE_BIND_SUCCESS";
}
