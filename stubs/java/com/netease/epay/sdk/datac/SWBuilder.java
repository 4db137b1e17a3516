// Stands in for the NetEase Epay payment SDK's SWBuilder: builds a Watch error report.
package com.netease.epay.sdk.datac;

import com.netease.epay.sdk.datac.soldier.Watch;

public class SWBuilder implements Watch.Builder {

    private String action;
    private String errorCode;
    private String errorDes;

    @Override
    public Watch.Builder action(String action) {
        this.action = action;
        return this;
    }

    @Override
    public Watch.Builder errorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    @Override
    public Watch.Builder errorDes(String errorDes) {
        this.errorDes = errorDes;
        return this;
    }

    @Override
    public Watch build() {
        return new Watch(action, errorCode, errorDes) {
        };
    }
}
