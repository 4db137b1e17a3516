// Stands in for the Epay SDK's URS error titles: the dialog title for a URS error code.
package com.netease.loginapi;

public class ko7 {

    public static String a(String code) {
        return "登录失败(" + code + ")";
    }
}
