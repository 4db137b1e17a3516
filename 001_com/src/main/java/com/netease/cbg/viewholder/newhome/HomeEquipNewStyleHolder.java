package com.netease.cbg.viewholder.newhome;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.R;
import com.netease.cbg.models.HomeEquip;
import com.netease.cbg.viewholder.BaseEquipViewHolder;

/**
 * An item card of the home lists' new style, on the shared item row (layout item_equip_list).
 */
public class HomeEquipNewStyleHolder extends BaseEquipViewHolder {

    public HomeEquipNewStyleHolder(View view) {
        super(view);
    }

    /** A new card for parent (not yet added to it). */
    public static HomeEquipNewStyleHolder create(ViewGroup parent) {
        return new HomeEquipNewStyleHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_equip_list, parent, false));
    }

    /** Shows the item; the row has no artifact mark or wanted-info lines, so both flags go unused. */
    public void bindData(HomeEquip equip, boolean showShenqi, int visibleNeedInfoFlag) {
        setData(equip.equip);
    }
}
