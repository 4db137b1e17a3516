package com.netease.cbg.viewholder;

import android.view.View;

import com.netease.cbgbase.adapter.AbsViewHolder;

/**
 * A row of a list the user picks from. contentView is the part that shows the chosen state
 * (selected); by default the whole row.
 */
public class BaseChooseViewHolder extends AbsViewHolder {
    public View contentView;

    public BaseChooseViewHolder(View view) {
        super(view);
        contentView = view;
    }
}
