/*
 * A named click event with an optional label, printed as name or name:label for statistics.
 */
package com.netease.cbg.statis;

/**
 * A tracked click: its name and an optional label (the tapped item's text).
 */
public class ClickAction implements Cloneable {
    public static final ClickAction CLICK_TAB_ME = new ClickAction("click_tab_me");
    public static final ClickAction CLICK_TAB_CATEGORY = new ClickAction("click_tab_category");
    public static final ClickAction AREA_TAB = new ClickAction("area_tab");
    public static final ClickAction RECOMMEND_SERVER = new ClickAction("recommend_server");
    public static final ClickAction CONFIRM_SERVER_SELECT = new ClickAction("confirm_server_select");
    public static final ClickAction CLEAR_SERVER_SELECT = new ClickAction("clear_server_select");

    private final String name;
    /**
     * Null until setLabel is called; toString then prints only the name.
     */
    private String label;

    public ClickAction(String name) {
        this.name = name;
    }

    /**
     * Changes this instance in place and returns it for chaining, so labelling one of the shared
     * constants changes it for every later user.
     */
    public ClickAction setLabel(String label) {
        this.label = label;
        return this;
    }

    /** The same as setLabel: a client action's one parameter. */
    public ClickAction withParam(String param) {
        return setLabel(param);
    }

    @Override
    public ClickAction clone() {
        // Copies name and label into a new instance: CLICK_TAB_ME.clone().setLabel("x") prints
        // click_tab_me:x while the constant still prints click_tab_me.
        return new ClickAction(name).setLabel(label);
    }

    @Override
    public String toString() {
        return label == null ? name : name + ":" + label;
    }
}
