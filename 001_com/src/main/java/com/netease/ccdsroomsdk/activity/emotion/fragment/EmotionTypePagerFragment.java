/*
 * Holds one emotion category. It splits the category's emotion list into pages of 21 and shows
 * them in a ViewPager with a circle indicator, each page supplied by an EmotionPagerAdapter on the
 * child fragment manager. The list travels through the arguments bundle under "emotion_list" and
 * is read back in onCreate. The delete flag and listeners are passed to the adapter in
 * onCreateView, so they only take effect if set before the view is created. The position accessors
 * return 0, or do nothing, until the view exists.
 */
package com.netease.ccdsroomsdk.activity.emotion.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.netease.cc.activity.channel.common.model.Emotion;
import com.netease.cc.sdkwrapper.R;
import com.netease.cc.widget.CirclePageIndicator;
import com.netease.ccdsroomsdk.activity.g.a.EmotionPagerAdapter;

import eh.DeleteListener;
import eh.EmotionSelectListener;

import java.util.ArrayList;
import java.util.List;

public class EmotionTypePagerFragment extends Fragment {

    private ViewPager viewPager;

    private final List<Emotion> emotions = new ArrayList<>();
    private boolean showDeleteButton = false;
    /**
     * This static counter is shared by every instance. Each onCreateView takes the next value,
     * counting up from 1000, so every inner pager gets a different view id.
     */
    private static int nextViewPagerId = 1000;

    private EmotionSelectListener emotionSelectListener;
    private DeleteListener deleteListener;

    public static EmotionTypePagerFragment newInstance(List<Emotion> emotions) {
        EmotionTypePagerFragment fragment = new EmotionTypePagerFragment();
        Bundle args = new Bundle();
        // The cast requires the caller's list to be an ArrayList or null. Any other List type
        // throws ClassCastException here.
        args.putSerializable("emotion_list", (ArrayList) emotions);
        fragment.setArguments(args);

        return fragment;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setEmotionSelectListener(EmotionSelectListener emotionSelectListener) {
        this.emotionSelectListener = emotionSelectListener;
    }

    /**
     * This is the inner pager's height in pixels, or 0 before the view is created.
     * EmotionTabViewPager compares touch y against it.
     */
    public float getViewPagerHeight() {
        if (viewPager != null) {
            return viewPager.getHeight();
        }

        return 0;
    }

    public void setShowDeleteButton(boolean showDeleteButton) {
        this.showDeleteButton = showDeleteButton;
    }

    public int getCurrentItem() {
        if (viewPager != null) {
            return viewPager.getCurrentItem();
        }

        return 0;
    }

    public int getPageCount() {
        if (viewPager != null) {
            return viewPager.getAdapter().getCount();
        }

        return 0;
    }

    public void scrollToFirstPage() {
        if (viewPager != null) {
            viewPager.setCurrentItem(0, false);
        }
    }

    public void scrollToLastPage() {
        if (viewPager != null) {
            viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1,
                    false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            List<Emotion> emotionList = (ArrayList) args.getSerializable("emotion_list");
            // A missing or empty list leaves emotions empty, which gives zero pages.
            if (emotionList != null && emotionList.size() > 0) {
                emotions.addAll(emotionList);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View resView = inflater.inflate(R.layout.ccgroomsdk__fragment_emotion_type, container, false);

        viewPager = (ViewPager) resView.findViewById(R.id.vp_smileyItem);

        CirclePageIndicator indicator = resView.findViewById(R.id.indicator_smiley);
        indicator.setSpacing(3);
        indicator.setIndicatorClickable(true);

        int size = emotions.size();
        // This is ceiling division by 21. For example, 42 emotions give 2 pages, 43 give 3, and 0
        // give 0.
        int count = size % 21 == 0 ? size / 21 : size / 21 + 1;
        EmotionPagerAdapter emotionPagerAdapter = new EmotionPagerAdapter(
                getChildFragmentManager(), count, emotions);
        emotionPagerAdapter.setShowDeleteButton(showDeleteButton);
        emotionPagerAdapter.setDeleteListener(deleteListener);
        emotionPagerAdapter.setEmotionSelectListener(emotionSelectListener);

        viewPager.setAdapter(emotionPagerAdapter);
        // The id is assigned after the adapter is set, and the indicator is bound only once the
        // pager has its adapter.
        viewPager.setId(nextViewPagerId++);

        indicator.setViewPager(viewPager);

        return resView;
    }

}
