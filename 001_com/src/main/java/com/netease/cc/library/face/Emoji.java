/*
 * Serializable emoji entry with PNG and GIF resource ids, a text value, visibility, sort position,
 * tag and a type, using the int codes declared here.
 */
package com.netease.cc.library.face;

import java.io.Serializable;

public class Emoji implements Serializable {
    public final static int EMOJI_GAME = 1;
    public final static int EMOJI_SMILEY = 2;
    public final static int EMOJI_WORD = 4;
    /**
     * The type codes are 1, 2, 4 and 7, so they are not consecutive.
     */
    public final static int EMOJI_VOICE_SEAT = 7;// 音频开黑麦序表情

    public int pngResourceid;
    public int gifResourceid;
    public String value;
    public boolean hide;
    public int sort;
    public String tag;
    public int type;  // 区分表情类型

    /**
     * Builds a new instance by copying every argument into the field of the same meaning; no value
     * is validated.
     */
    public static Emoji fromResource(int pngResourceid, int gifResourceid, String value, boolean hide, int sort, String tag, int type) {
        Emoji emoji = new Emoji();
        emoji.pngResourceid = pngResourceid;
        emoji.gifResourceid = gifResourceid;
        emoji.value = value;
        emoji.hide = hide;
        emoji.sort = sort;
        emoji.tag = tag;
        emoji.type = type;
        return emoji;
    }
}
