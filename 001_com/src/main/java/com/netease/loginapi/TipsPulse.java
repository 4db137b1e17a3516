package com.netease.loginapi;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.netease.cbg.common.ProductFactory;

/**
 * Draws attention to an entry's tips text with a repeating gentle pulse. start(tv, pf) starts it
 * when the text is shown and a game is chosen; clearAnimation() on the view stops it.
 */
public final class TipsPulse {

    private TipsPulse() {
    }

    public static void start(TextView tipsView, ProductFactory productFactory) {
        if (tipsView == null || productFactory == null || tipsView.getVisibility() != View.VISIBLE) {
            return;
        }
        if (tipsView.getAnimation() != null && !tipsView.getAnimation().hasEnded()) {
            return;
        }
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.12f, 1f, 1.12f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        pulse.setDuration(600);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        tipsView.startAnimation(pulse);
    }
}
