package com.netease.loginapi;

/**
 * A view that resolves its skin (day/night) resources again when applySkin is called.
 */
public interface SkinSupportable {
    void applySkin();
}
