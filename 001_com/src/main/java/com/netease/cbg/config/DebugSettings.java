package com.netease.cbg.config;

/**
 * Whether the debug tools may change settings: off unless a debug action switches it on.
 */
public class DebugSettings {
    private static final DebugSettings INSTANCE = new DebugSettings();
    private volatile boolean flag;

    public static DebugSettings getInstance() {
        return INSTANCE;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
