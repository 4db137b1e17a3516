// Stand-in for the NetEase epay payment SDK (com.netease.epay.sdk): the result of one payment.
// The stand-in never pays, so every event it sends has isSucc false.
package com.netease.epay.sdk.base.event;

public class EpayEvent {
    public final boolean isSucc;
    public final String code;
    public final String desc;

    public EpayEvent(boolean isSucc, String code, String desc) {
        this.isSucc = isSucc;
        this.code = code;
        this.desc = desc;
    }
}
