/*
 * Maps a channel's SVGA banner settings from JSON, with Gson binding each field to its snake_case
 * key. The getters turn the stored values into usable ones. Colour strings are stored without a
 * leading '#', become colour ints, and fall back to fixed defaults when empty. The display time,
 * given in seconds, becomes milliseconds and is never shorter than MIN_SHOW_TIME.
 */
package com.netease.cc.svga.model;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.ColorUtils;
import com.netease.cc.utils.JsonModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道svga配置信息
 */
public class GameSVGAChannelConfig extends JsonModel {

    /**
     * These fallbacks are used when the matching colour string is empty, and they are also passed
     * to ColorUtils.parseColor as its default value.
     */
    private static final int DEFAULT_NAME_COLOR = Color.parseColor("#FFFFFF");
    private static final int DEFAULT_ROOM_COLOR = Color.parseColor("#FBE623");
    /**
     * svga的最短展示时间4s
     */
    public static final long MIN_SHOW_TIME = 4000;

    /**
     * This equals the SerializedName key of svgaBanner.
     */
    public static final String KEY_SVGA = "svga_banner";
    /**
     * svga横幅
     */
    @SerializedName("svga_banner")
    public String svgaBanner;
    /**
     * 房间号颜色
     */
    @SerializedName("room_color")
    public String roomColor;
    /**
     * 用户名颜色
     */
    @SerializedName("name_color")
    public String nameColor;
    /**
     * 隐身频道列表
     */
    @SerializedName("hidden_channels")
    public List<Integer> hiddenChannels = new ArrayList<>();

    public int num;
    /**
     * 是否显示房间号
     */
    @SerializedName("show_room")
    public boolean showRoom = false;

    /**
     * svga展示时间（秒）
     */
    @SerializedName("show_time")
    private long showTimeInSec;

    /**
     * The JSON value is expected without '#', so "#" is prepended before parsing. For example, a
     * nameColor of "FF0000" is parsed as "#FF0000".
     */
    public int getNameColor() {
        return ColorUtils.isEmpty(nameColor) ? DEFAULT_NAME_COLOR :
            ColorUtils.parseColor("#" + nameColor, DEFAULT_NAME_COLOR);
    }

    public int getRoomColor() {
        return ColorUtils.isEmpty(roomColor) ? DEFAULT_ROOM_COLOR :
            ColorUtils.parseColor("#" + roomColor, DEFAULT_ROOM_COLOR);
    }

    /**
     * Converts seconds to milliseconds with a 4000 ms floor. For example, show_time 2 gives
     * max(2000, 4000) = 4000, show_time 10 gives 10000, and 0, a negative value or an absent value
     * gives 4000.
     */
    public long getShowTime() {
        return showTimeInSec > 0 ? Math.max(showTimeInSec * 1000, MIN_SHOW_TIME) : MIN_SHOW_TIME;
    }

    /**
     * showRoom and showTimeInSec are left out of this text.
     */
    @Override
    public String toString() {
        return "GameSVGAChannelConfig{" +
                "svgaBanner='" + svgaBanner + '\'' +
                ", roomColor='" + roomColor + '\'' +
                ", nameColor='" + nameColor + '\'' +
                ", hiddenChannels=" + hiddenChannels +
                ", num=" + num +
                '}';
    }
}
