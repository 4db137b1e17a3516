package com.netease.loginapi;

/**
 * Marker for classes that are filled from JSON by {@link JsonHelper}.
 */
public interface JsonModel {
}
