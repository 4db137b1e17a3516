package com.netease.cbg.models;

/**
 * An item as the home lists' cards show it.
 */
public class HomeEquip {
    public final Equip equip;

    private HomeEquip(Equip equip) {
        this.equip = equip;
    }

    public static HomeEquip transform(Equip equip) {
        return new HomeEquip(equip);
    }
}
