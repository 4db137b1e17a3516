package com.netease.cbg.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.netease.cbg.R;

/**
 * Creates the shared item row for a container.
 */
public class EquipViewHolder {

    private EquipViewHolder() {
    }

    /** A new row for parent (not yet added to it). */
    public static BaseEquipViewHolder createEquipHolder(ViewGroup parent) {
        return new BaseEquipViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_equip_list, parent, false));
    }
}
