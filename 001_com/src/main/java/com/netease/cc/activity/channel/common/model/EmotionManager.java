package com.netease.cc.activity.channel.common.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.netease.cc.sdkwrapper.R;

/**
 * Gives the images of the emotions: the still (png) or animated (gif) resource of an emotion, or
 * the placeholder image when the emotion has none.
 */
public class EmotionManager {

    private static final EmotionManager INSTANCE = new EmotionManager();

    public static EmotionManager getInstance() {
        return INSTANCE;
    }

    public Drawable getDrawable(Context context, Emotion emotion, boolean animated) {
        int resId = animated ? emotion.gifResId : emotion.pngResId;
        if (resId == 0) {
            resId = animated ? emotion.pngResId : emotion.gifResId;
        }
        Drawable drawable = null;
        if (resId != 0) {
            try {
                drawable = ContextCompat.getDrawable(context, resId);
            } catch (Exception ignored) {
                drawable = null;
            }
        }
        if (drawable == null) {
            drawable = ContextCompat.getDrawable(context, R.drawable.ccgroomsdk__emotion_placeholder);
        }
        return drawable;
    }
}
