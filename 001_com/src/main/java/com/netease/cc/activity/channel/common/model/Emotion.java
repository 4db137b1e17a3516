/*
 * Serializable emotion entry holding PNG and GIF resource ids, a text value, visibility, sort
 * order, tag and a type that is EMOTION_GAME, EMOTION_SYS or another int.
 */
package com.netease.cc.activity.channel.common.model;

import java.io.Serializable;

public class Emotion implements Serializable {
    public static final int EMOTION_GAME = 1;
    public static final int EMOTION_SYS = 2;

    public int pngResId;
    public int gifResId;
    public String value;
    public boolean hide;
    public int sort;
    public String tag;
    public int type;  // 区分表情类型

    /**
     * Copies each argument into the matching public field of a new instance; no argument is
     * checked, so null strings are kept as given.
     */
    public static Emotion fromResource(int pngResId, int gifResId, String value, boolean hide, int sort, String tag, int type) {
        Emotion emotion = new Emotion();
        emotion.pngResId = pngResId;
        emotion.gifResId = gifResId;
        emotion.value = value;
        emotion.hide = hide;
        emotion.sort = sort;
        emotion.tag = tag;
        emotion.type = type;
        return emotion;
    }
}
