package com.netease.loginapi;

/**
 * The click actions the bind-mobile page logs, set on its views as their tag
 * tree_click_event_log_action and passed to ClickEventLogger.
 */
public final class ClickLogActions {
    public static final String BIND = "bind_mobile";
    public static final String CHANGE_MOBILE = "change_mobile";
    public static final String SEND_SMS_CODE = "send_sms_code";
    public static final String CLEAR_SMS_CODE = "clear_sms_code";
    public static final String GOTO_SET = "goto_set_mobile";
    public static final String SET_HELP = "set_mobile_help";
    public static final String SET_FINISH = "set_mobile_finish";

    private ClickLogActions() {
    }
}
