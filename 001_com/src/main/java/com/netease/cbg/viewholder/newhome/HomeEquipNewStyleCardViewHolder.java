/*
 * Card variant of the new-style home equip holder that keeps its root view and position index and
 * turns the divider off.
 */
package com.netease.cbg.viewholder.newhome;

import android.view.View;

public final class HomeEquipNewStyleCardViewHolder extends HomeEquipNewStyleHolder {

    private final View cardView;
    private final int position;

    public HomeEquipNewStyleCardViewHolder(View view, int i) {
        super(view);
        this.cardView = view;
        this.position = i;
        setShowDivider(false);
    }
}
