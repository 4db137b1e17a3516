package com.netease.cbg.fragments;

/**
 * The home page of config is_new_main_home_v2: the {@link MainHomeFragmentV2} page with the
 * game recommendations (front-page slot "game_rec") and the kinds grouped with their children.
 */
public class MainHomeFragmentV3 extends MainHomeFragmentV2 {

    @Override
    protected boolean showKindChildren() {
        return true;
    }

    @Override
    protected String getRecommendType() {
        return "game_rec";
    }
}
