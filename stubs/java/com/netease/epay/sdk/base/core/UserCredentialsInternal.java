// Stands in for the NetEase Epay payment SDK's UserCredentialsInternal: the account a payment is
// made with.
package com.netease.epay.sdk.base.core;

public class UserCredentialsInternal {

    public enum LoginType {
        TOKEN
    }

    public final LoginType loginType;
    public String loginId;
    public String loginToken;
    public String loginKey;
    public String ssn;

    public UserCredentialsInternal(LoginType loginType) {
        this.loginType = loginType;
    }
}
