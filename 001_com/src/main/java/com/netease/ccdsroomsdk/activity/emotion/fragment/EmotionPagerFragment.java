/*
 * Shows one page of emotions as a seven-column grid. A tap becomes either a delete callback or a
 * SpannableString whose whole text is drawn as the emotion's image. newInstance copies the given
 * list into the fragment's own field rather than into the arguments bundle. The delete flag is
 * read twice: once when the adapter is built after onCreateView, and again on every tap. The two
 * listeners are only read at tap time, so they can be set any time before a tap.
 */
package com.netease.ccdsroomsdk.activity.emotion.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.netease.cc.activity.channel.common.model.Emotion;
import com.netease.cc.activity.channel.common.model.EmotionManager;
import com.netease.cc.common.utils.ResUtils;
import com.netease.cc.sdkwrapper.R;
import com.netease.ccdsroomsdk.activity.emotion.view.EmotionGridView;

import dh.EmotionGridAdapter;

import eh.DeleteListener;
import eh.EmotionSelectListener;

import java.util.ArrayList;
import java.util.List;

import lb.ThreadUtils;

/**
 * 表情第二层
 */
public class EmotionPagerFragment extends Fragment {

    /**
     * The fragment owns its own list. Later changes to the caller's list do not reach it.
     */
    private final List<Emotion> emotions = new ArrayList<>();
    private boolean showDeleteButton = false;

    private EmotionSelectListener emotionSelectListener;
    private DeleteListener deleteListener;

    public static EmotionPagerFragment newInstance(List<Emotion> emotions) {
        EmotionPagerFragment fragment = new EmotionPagerFragment();
        fragment.setEmotions(emotions);
        return fragment;
    }

    public DeleteListener getDeleteListener() {
        return deleteListener;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setEmotionSelectListener(EmotionSelectListener emotionSelectListener) {
        this.emotionSelectListener = emotionSelectListener;
    }

    public void setShowDeleteButton(boolean showDeleteButton) {
        this.showDeleteButton = showDeleteButton;
    }

    private void setupAdapter(EmotionGridView gridView) {
        EmotionGridAdapter adapter = new EmotionGridAdapter(this, emotions, gridView);
        adapter.setShowDeleteButton(showDeleteButton);
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Activity a = getActivity();
                if (a == null) {
                    return;
                }

                // With 21 cells per page (three rows of seven columns), positions 20, 41, 62 and
                // so on satisfy (position + 1) % 21 == 0. When the delete button is enabled, that
                // cell sends the delete callback instead of an emotion. When it is disabled, the
                // same position is treated as a normal emotion.
                if ((position + 1) % 21 == 0 && showDeleteButton) {
                    if (deleteListener != null) {
                        deleteListener.onDeleteClick();
                    }
                } else {
                    Emotion emotion = (Emotion) parent.getAdapter().getItem(position);
                    final String words = emotion.tag;
                    // An emotion without a tag has no text to carry the image, so the tap does
                    // nothing.
                    if (words == null) {
                        return;
                    }

                    SpannableString wordsSpannable = new SpannableString(words);
                    // The drawable comes from the EmotionManager singleton. Its bounds are then
                    // set to a square, with each side equal to the emotion item size dimension in
                    // pixels.
                    Drawable drawable = EmotionManager.getInstance().getDrawable(
                            getActivity(), emotion, false);
                    int emotionItemSizeDp = com.netease.cc.sdkwrapper.R.dimen.ccgroomsdk__room_emotion_item_size;
                    drawable.setBounds(0, 0, ResUtils.getDimensionPx(emotionItemSizeDp),
                            ResUtils.getDimensionPx(emotionItemSizeDp));
                    ImageSpan emotionSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                    // The span runs from 0 to the tag's length, so the whole tag text is replaced
                    // visually by the image. ALIGN_BOTTOM lines the image up with the bottom of
                    // the text line. The emotion's type travels with the spannable to the
                    // listener.
                    wordsSpannable.setSpan(emotionSpan, 0, emotion.tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (emotionSelectListener != null) {
                        emotionSelectListener.onEmotionSelected(wordsSpannable, emotion.type);
                    }
                }

            }

        });
        gridView.setAdapter(adapter);
    }

    /**
     * A null list leaves the current contents in place. A non-null list replaces them completely.
     */
    private void setEmotions(List<Emotion> emotions) {
        if (emotions != null) {
            this.emotions.clear();
            this.emotions.addAll(emotions);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final EmotionGridView gridView = new EmotionGridView(getActivity());
        gridView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        gridView.setNumColumns(7);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setGravity(Gravity.CENTER);

        // 置空选中的Item效果
        gridView.setSelector(new StateListDrawable());

        // onCreateView returns the empty grid at once. The adapter is built and attached later
        // through ThreadUtils.post, so the delete flag in effect at that moment is the one the
        // adapter uses.
        ThreadUtils.post(new Runnable() {

            @Override
            public void run() {
                setupAdapter(gridView);
            }

        });

        return gridView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
