// Stands in for the NetEase Epay payment SDK's Watch: one error report of the SDK's monitoring.
package com.netease.epay.sdk.datac.soldier;

public class Watch {

    public final String action;
    public final String errorCode;
    public final String errorDes;

    protected Watch(String action, String errorCode, String errorDes) {
        this.action = action;
        this.errorCode = errorCode;
        this.errorDes = errorDes;
    }

    public interface Builder {
        Builder action(String action);

        Builder errorCode(String errorCode);

        Builder errorDes(String errorDes);

        Watch build();
    }
}
