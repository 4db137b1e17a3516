/*
 * Supplies the top level of the emotion picker. Page i is an EmotionTypePagerFragment built from
 * the i-th emotion list, and the page count is the number of lists.
 */
package com.netease.ccdsroomsdk.activity.g.a;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.netease.cc.activity.channel.common.model.Emotion;
import com.netease.ccdsroomsdk.activity.emotion.fragment.EmotionTypePagerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The first level of the emotion picker: one EmotionTypePagerFragment per emotion type.
 */
public class EmotionTabAdapter extends FragmentPagerAdapter {

    private final List<ArrayList<Emotion>> emotionTypes = new ArrayList<>();

    public EmotionTabAdapter(FragmentManager fm, List<ArrayList<Emotion>> emotionTypes) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // A null argument leaves the adapter with no pages. The outer list is copied into this
        // adapter's own list, while the inner emotion lists stay shared with the caller.
        if (emotionTypes != null) {
            this.emotionTypes.addAll(emotionTypes);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return EmotionTypePagerFragment.newInstance(emotionTypes.get(position));
    }

    @Override
    public int getCount() {
        return emotionTypes.size();
    }
}
