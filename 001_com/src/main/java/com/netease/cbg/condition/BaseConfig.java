package com.netease.cbg.condition;

/**
 * Fields every condition config has, filled by Gson from the condition JSON. Subclass configs add
 * their own keys (key, type, ...) and must not declare these two again.
 */
public class BaseConfig {
    public String label;
    /**
     * Lowest value a subscription may use for this condition; 0 means no lower limit.
     */
    public double subscribe_min;
}
