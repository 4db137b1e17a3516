package com.netease.xyqcbg.model;

import java.io.Serializable;

/**
 * A kind of time card (e-card): its type code and, for a card of one game, that game's card
 * identifier (special_ac).
 */
public class TimeCardType implements Serializable {
    public int type;
    public String timeCardIdentifier;
}
