// Stand-in for the NetEase epay payment SDK (com.netease.epay.sdk): the order parameters signed by
// the server, handed to the SDK before a payment.
package com.netease.epay.sdk.core;

public class EpayInitParams {
    public final UserCredentials credentials;
    public final String param;
    public final String sign;
    public String bizParamInfo;

    public EpayInitParams(UserCredentials credentials, String param, String sign) {
        this.credentials = credentials;
        this.param = param;
        this.sign = sign;
    }

    public EpayInitParams setBizParamInfo(String bizParamInfo) {
        this.bizParamInfo = bizParamInfo;
        return this;
    }
}
