// Stands in for the NetEase account (URS) sign-in SDK's LoginOptions: the kind of account signed in.
package com.netease.loginapi.expose.vo;

public class LoginOptions {

    public enum AccountType {
        MOBILE, EMAIL
    }

    private final AccountType accountType;

    public LoginOptions(AccountType accountType) {
        this.accountType = accountType;
    }

    public AccountType getAccountType() {
        return accountType;
    }
}
