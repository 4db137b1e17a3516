/*
 * Caches the icon, name, description, point image and description container of a share-to-friend
 * row, looking each up once in the constructor and exposing them through getters so binding code
 * never repeats findViewById.
 */
package com.netease.cbg.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbgbase.adapter.AbsViewHolder;

public final class ShareGameFriendViewHolder extends AbsViewHolder {

    private final View descLayout;
    private final ImageView icon;
    private final TextView desc;
    private final ImageView point;
    private final TextView name;

    public ShareGameFriendViewHolder(View view) {
        super(view);
        // The fields are final and set only here, so a missing id leaves its field null for the
        // holder's life, and a wrong widget type fails its cast at construction.
        View findViewById = view.findViewById(R.id.iv_icon);
        this.icon = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.tv_desc);
        this.desc = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.iv_point);
        this.point = (ImageView) findViewById3;
        View findViewById4 = view.findViewById(R.id.tv_name);
        this.name = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.desc_layout);
        this.descLayout = findViewById5;
    }

    public final View getDescLayout() {
        return descLayout;
    }

    public final ImageView getIcon() {
        return icon;
    }

    public final ImageView getPoint() {
        return point;
    }

    public final TextView getDesc() {
        return desc;
    }

    public final TextView getName() {
        return name;
    }
}
