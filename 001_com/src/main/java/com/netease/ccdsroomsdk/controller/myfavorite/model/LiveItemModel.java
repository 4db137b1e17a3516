package com.netease.ccdsroomsdk.controller.myfavorite.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import java.io.Serializable;

/**
 * One live in a live list: its room and channel, anchor, covers, viewer count and the labels
 * shown on its card.
 */
public class LiveItemModel extends JsonModel {

    @SerializedName("roomId")
    public int roomId;

    @SerializedName("channelId")
    public int channelId;

    @SerializedName("uid")
    public int uid;

    @SerializedName("ccid")
    public int ccid;

    @SerializedName("roomtype")
    public int roomtype;

    @SerializedName("nickname")
    public String nickname;

    /** The anchor's avatar. */
    @SerializedName("purl")
    public String pUrl;

    @SerializedName("cover")
    public String cover;

    @SerializedName("ent_wide_cover")
    public String entWideCover;

    @SerializedName("left_subscript")
    public Subscript left_subscript;

    @SerializedName("right_subscript")
    public Subscript right_subscript;

    /** Viewers now in the room. */
    @SerializedName("visitor")
    private int visitor;

    /** The number in the card's lower right corner: the viewers of the live. */
    public int getLivingRightDownCornerNumber() {
        return visitor;
    }

    /** A label on a live card; meta is what it shows. */
    public static class Subscript implements Serializable {
        @SerializedName("meta")
        public String meta;
    }
}
