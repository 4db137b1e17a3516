/*
 * A FrameLayout whose own touch handling can be handed to a GestureDetector. Once a detector is
 * set, onTouchEvent returns the detector's result instead of the FrameLayout default, so the
 * detector decides whether this view consumes the gesture. Touch dispatch to children is
 * unchanged.
 */
package com.netease.ccdsroomsdk.activity.channel.game.plugin.sidelivelist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 有手势操作的FrameLayout view
 */

public class GestureDetectorFrameLayout extends FrameLayout {
    private GestureDetector gestureDetector;

    public GestureDetectorFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureDetectorFrameLayout(
            @NonNull
                    Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            // Android stops sending the rest of a gesture to a view that returns false for
            // ACTION_DOWN, so the detector's listener must report onDown as handled for scrolls
            // and flings to reach it.
            return gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Passing null restores the default FrameLayout touch handling.
     */
    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }
}
