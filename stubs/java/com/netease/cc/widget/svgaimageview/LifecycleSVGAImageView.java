// Stand-in for the CC live SDK's SVGA animation view: a plain image view (no SVGA player here).
package com.netease.cc.widget.svgaimageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class LifecycleSVGAImageView extends AppCompatImageView {
    public LifecycleSVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
