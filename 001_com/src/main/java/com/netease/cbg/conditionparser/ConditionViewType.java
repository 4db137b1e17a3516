package com.netease.cbg.conditionparser;

/**
 * Row layouts a condition list uses: name/value row or a check row.
 */
public enum ConditionViewType {
    DEFAULT,
    CHOICE
}
