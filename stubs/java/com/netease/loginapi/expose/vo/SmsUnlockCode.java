// Stands in for the NetEase account (URS) sign-in SDK's SmsUnlockCode: the SMS to send to unlock
// an account (error 411): the text and the number to send it to.
package com.netease.loginapi.expose.vo;

public class SmsUnlockCode {

    private final String unlockCode;
    private final String number;

    public SmsUnlockCode(String unlockCode, String number) {
        this.unlockCode = unlockCode;
        this.number = number;
    }

    public String getUnlockCode() {
        return unlockCode;
    }

    public String getNumber() {
        return number;
    }
}
