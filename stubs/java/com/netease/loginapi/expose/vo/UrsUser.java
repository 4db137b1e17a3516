// Stands in for the NetEase account (URS) sign-in SDK's UrsUser: the account a sign-in gave.
package com.netease.loginapi.expose.vo;

public class UrsUser {

    private final String account;
    private final String token;
    private final String ssn;

    public UrsUser(String account, String token, String ssn) {
        this.account = account;
        this.token = token;
        this.ssn = ssn;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }

    public String getSSN() {
        return ssn;
    }
}
