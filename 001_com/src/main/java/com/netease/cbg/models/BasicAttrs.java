package com.netease.cbg.models;

/** One basic attribute of an item (its other_info.basic_attrs): a label and its value, which may be empty. */
public class BasicAttrs {
    public String label;
    public String value;

    public BasicAttrs(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
