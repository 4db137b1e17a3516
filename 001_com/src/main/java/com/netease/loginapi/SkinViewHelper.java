package com.netease.loginapi;

import android.util.AttributeSet;
import android.view.View;

import ui.SkinHelper;

/**
 * Keeps a view's background resource and resolves it again on each skin change (the same work
 * as ui.SkinHelper, which it uses).
 */
public class SkinViewHelper {
    private final SkinHelper mHelper;

    public SkinViewHelper(View view) {
        mHelper = new SkinHelper(view);
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        mHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    public void onSetBackgroundResource(int resId) {
        mHelper.onSetBackgroundResource(resId);
    }

    public void applySkin() {
        mHelper.applySkin();
    }
}
