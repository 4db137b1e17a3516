package com.netease.ccdsroomsdk.activity.g.a;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.netease.cc.activity.channel.common.model.Emotion;
import com.netease.ccdsroomsdk.activity.emotion.fragment.EmotionPagerFragment;

import eh.DeleteListener;
import eh.EmotionSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of one emotion type: page i holds the emotions from i * perPage on, where a page has
 * 21 cells and gives its last one to the delete button when that is shown. The fragment counts
 * 21 emotions a page; with the delete button the emotions past that count take further pages.
 */
public class EmotionPagerAdapter extends FragmentPagerAdapter {

    private static final int PAGE_CELLS = 21;

    private final int count;
    private final List<Emotion> emotions = new ArrayList<>();
    private boolean showDeleteButton = false;
    private DeleteListener deleteListener;
    private EmotionSelectListener emotionSelectListener;

    public EmotionPagerAdapter(FragmentManager fm, int count, List<Emotion> emotions) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.count = count;
        if (emotions != null) {
            this.emotions.addAll(emotions);
        }
    }

    public void setShowDeleteButton(boolean showDeleteButton) {
        this.showDeleteButton = showDeleteButton;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setEmotionSelectListener(EmotionSelectListener emotionSelectListener) {
        this.emotionSelectListener = emotionSelectListener;
    }

    @Override
    public Fragment getItem(int position) {
        int perPage = perPage();
        int from = Math.min(position * perPage, emotions.size());
        int to = Math.min(from + perPage, emotions.size());
        EmotionPagerFragment fragment = EmotionPagerFragment.newInstance(new ArrayList<>(emotions.subList(from, to)));
        fragment.setShowDeleteButton(showDeleteButton);
        fragment.setDeleteListener(deleteListener);
        fragment.setEmotionSelectListener(emotionSelectListener);
        return fragment;
    }

    private int perPage() {
        return showDeleteButton ? PAGE_CELLS - 1 : PAGE_CELLS;
    }

    @Override
    public int getCount() {
        return Math.max(count, (emotions.size() + perPage() - 1) / perPage());
    }
}
