package com.netease.cbg.fragments;

/**
 * The home page of config is_new_main_home_v4: the {@link MainHomeFragmentV2} page with the
 * game recommendations (front-page slot "game_rec") above the kind grid.
 */
public class MainHomeFragmentV4 extends MainHomeFragmentV2 {

    @Override
    protected String getRecommendType() {
        return "game_rec";
    }
}
