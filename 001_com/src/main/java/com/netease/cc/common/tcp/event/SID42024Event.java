package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Carries one message's sid, cid and raw body. The sid comes from the caller.
 */
public class SID42024Event extends EventObject {

    /**
     * @param sid serviceId
     * @param cid commanderId
     * @param data 原始的body数据
     */
    public SID42024Event(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
