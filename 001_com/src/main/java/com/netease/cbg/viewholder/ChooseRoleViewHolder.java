/*
 * Builds a nested RoleInfoViewHolder from the layout_role_info child and exposes its root as the
 * inherited contentView field.
 */
package com.netease.cbg.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.R;

public class ChooseRoleViewHolder extends BaseChooseViewHolder {
    public RoleInfoViewHolder roleInfoViewHolder;

    public ChooseRoleViewHolder(View view) {
        super(view);
        this.roleInfoViewHolder = RoleInfoViewHolder.create((ViewGroup) view.findViewById(R.id.layout_role_info));
        contentView = roleInfoViewHolder.mView;
    }
}
