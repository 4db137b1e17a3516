package com.netease.cbg.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.models.SaleInfoWrapper;
import com.netease.cbgbase.adapter.AbsViewHolder;

/**
 * The role part of a row or dialog: the role's name over its description (area and server).
 */
public class RoleInfoViewHolder extends AbsViewHolder {
    private final TextView tvName;
    private final TextView tvDesc;

    private RoleInfoViewHolder(View view) {
        super(view);
        tvName = findViewById(R.id.tv_role_name);
        tvDesc = findViewById(R.id.tv_role_desc);
    }

    /** Inflates the role info as the last child of parent; mView is the inflated view. */
    public static RoleInfoViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_role_info_content, parent, false);
        parent.addView(view);
        return new RoleInfoViewHolder(view);
    }

    public void bindData(SaleInfoWrapper info) {
        tvName.setText(info.title);
        tvDesc.setText(info.desc);
    }
}
