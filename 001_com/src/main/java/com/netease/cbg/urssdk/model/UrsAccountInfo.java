package com.netease.cbg.urssdk.model;

import com.netease.loginapi.expose.vo.LoginOptions;

/**
 * The signed-in URS account: its kind (mobile or mail), the device it signed in on and its token.
 */
public class UrsAccountInfo {
    public LoginOptions.AccountType accountType;
    public String ursDevId;
    public String token;
}
