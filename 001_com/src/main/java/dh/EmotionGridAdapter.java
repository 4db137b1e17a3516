/*
 * Supplies the image cells of one emotion page to a GridView. The emotions are copied at
 * construction. setShowDeleteButton switches between one cell per emotion and a fixed page of 21
 * cells whose last cell is the delete cell, then refreshes the grid. getItem and getView both
 * decide a position's content from isDeleteCell and the emotion count, so they agree on which
 * cells are empty.
 */
package dh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.netease.cc.activity.channel.common.model.Emotion;
import com.netease.cc.activity.channel.common.model.EmotionManager;
import com.netease.cc.sdkwrapper.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells of one emotion page: one image per emotion. With the delete button shown the page
 * is filled up to 21 cells and the 21st is the delete cell; cells that hold no emotion give an
 * empty Emotion (no tag, no image), which the grid and the fragment skip.
 */
public class EmotionGridAdapter extends BaseAdapter {

    private static final int PAGE_CELLS = 21;

    private final Fragment fragment;
    private final List<Emotion> emotions = new ArrayList<>();
    private final GridView gridView;
    private boolean showDeleteButton = false;

    public EmotionGridAdapter(Fragment fragment, List<Emotion> emotions, GridView gridView) {
        this.fragment = fragment;
        if (emotions != null) {
            // The list is copied, so later changes to the caller's list do not reach the grid;
            // null gives no emotions.
            this.emotions.addAll(emotions);
        }
        this.gridView = gridView;
    }

    public void setShowDeleteButton(boolean showDeleteButton) {
        this.showDeleteButton = showDeleteButton;
        // Refreshes the grid because both the count and the last cell change.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // Clicks are handled by the grid itself; the adapter only passes the listener on.
        gridView.setOnItemClickListener(listener);
    }

    private boolean isDeleteCell(int position) {
        // With the button shown, every 21st position (20, 41, ...) is a delete cell, but only
        // position 20 exists because the count is 21.
        return showDeleteButton && (position + 1) % PAGE_CELLS == 0;
    }

    @Override
    public int getCount() {
        // With the button shown, the count is fixed at 21 whatever the number of emotions. Fewer
        // emotions leave empty cells, and index 20 onward is covered by the delete cell. Without
        // the button there is one cell per emotion.
        return showDeleteButton ? PAGE_CELLS : emotions.size();
    }

    @Override
    public Emotion getItem(int position) {
        if (!isDeleteCell(position) && position < emotions.size()) {
            return emotions.get(position);
        }
        // Delete and padding cells get a new empty Emotion on each call rather than null.
        return new Emotion();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // Only an ImageView is reused; any other recycled view is replaced.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : null;
        if (image == null) {
            image = new ImageView(context);
            int size = context.getResources().getDimensionPixelSize(R.dimen.ccgroomsdk__room_emotion_item_size);
            // The cell height is one and a half times the emotion item size, and the width fills
            // the column.
            image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size * 3 / 2));
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            image.setAdjustViewBounds(false);
        }
        if (isDeleteCell(position)) {
            image.setImageResource(R.drawable.ccgroomsdk__emotion_delete);
        } else if (position < emotions.size() && fragment.getContext() != null) {
            image.setImageDrawable(EmotionManager.getInstance().getDrawable(fragment.getContext(), emotions.get(position), false));
        } else {
            // Clears any image left over from a recycled cell.
            image.setImageDrawable(null);
        }
        return image;
    }
}
