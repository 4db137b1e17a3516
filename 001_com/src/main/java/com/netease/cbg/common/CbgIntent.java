/*
 * Holds the action strings the app uses for broadcasts. Each is prefixed with "com.netease.cbg.",
 * so senders and receivers must use these exact constants.
 */
package com.netease.cbg.common;

/**
 * Broadcast actions of the app.
 */
public class CbgIntent {
    public static final String ACTION_UPDATE_ORDER_NUM = "com.netease.cbg.update_order_num";
    public static final String ACTION_LOGIN_STATUS_INVALID = "com.netease.cbg.login_status_invalid";
    public static final String ACTION_USER_DATA_CHANGED = "com.netease.cbg.user_data_changed";
    public static final String ACTION_UPDATE_USER_DATA = "com.netease.cbg.update_user_data";
    public static final String ACTION_SHOW_ORDER_ALL_TAB = "com.netease.cbg.show_order_all_tab";
}
