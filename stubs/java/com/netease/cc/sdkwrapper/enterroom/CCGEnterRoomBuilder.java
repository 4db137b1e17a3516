package com.netease.cc.sdkwrapper.enterroom;

/**
 * Stand-in for the enter-room request of the outside CC live room SDK wrapper (ccgroomsdk): the
 * setters the app calls; build() gives the filled builder itself.
 */
public class CCGEnterRoomBuilder {

    public int needShareToken;
    public int roomId;
    public int channelId;
    public String motive;
    public int roomType;
    public String videoUrl;
    public String productId;
    public int jumpOpen;
    public int jumpFailMode;

    public CCGEnterRoomBuilder needShareToken(int needShareToken) {
        this.needShareToken = needShareToken;
        return this;
    }

    public CCGEnterRoomBuilder roomInfo(int roomId, int channelId) {
        this.roomId = roomId;
        this.channelId = channelId;
        return this;
    }

    public CCGEnterRoomBuilder motive(String motive) {
        this.motive = motive;
        return this;
    }

    public CCGEnterRoomBuilder roomType(int roomType) {
        this.roomType = roomType;
        return this;
    }

    public CCGEnterRoomBuilder videoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        return this;
    }

    public CCGEnterRoomBuilder productId(String productId) {
        this.productId = productId;
        return this;
    }

    public CCGEnterRoomBuilder jumpCCOption(int jumpOpen, int jumpFailMode) {
        this.jumpOpen = jumpOpen;
        this.jumpFailMode = jumpFailMode;
        return this;
    }

    public CCGEnterRoomBuilder build() {
        return this;
    }
}
