/*
 * Item view holder that adds nothing to its base class; the static Companion field holds the only
 * instance, because Companion's constructor is private.
 */
package com.netease.xyqcbg.viewholders;

import android.view.View;

import com.netease.cbgbase.adapter.AbsViewHolder;

public final class CrossServerActivityViewHolder extends AbsViewHolder {
    public static final CrossServerActivityViewHolder.Companion Companion = new CrossServerActivityViewHolder.Companion();

    public CrossServerActivityViewHolder(View view) {
        super(view);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
