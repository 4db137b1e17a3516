// Stand-in for the NetEase epay payment SDK (com.netease.epay.sdk): the payment result callback.
package com.netease.epay.sdk.core;

import com.netease.epay.sdk.base.event.EpayEvent;

public interface EpayCallBack {
    void result(EpayEvent event);
}
