package com.netease.loginapi;

/**
 * Marks the synthetic constructors that only the class's own code calls; never made, always
 * passed as null.
 */
public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
