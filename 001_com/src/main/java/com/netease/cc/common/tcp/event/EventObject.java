package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * A TCP message posted as an event: its service id, command id and body.
 */
public class EventObject {
    public final int sid;
    public final int cid;
    public final JsonData mData;

    public EventObject(int sid, int cid, JsonData data) {
        this.sid = sid;
        this.cid = cid;
        this.mData = data;
    }
}
