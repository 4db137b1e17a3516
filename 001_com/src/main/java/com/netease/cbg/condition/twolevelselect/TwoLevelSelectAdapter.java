/*
 * Binds TwoLevelSelectItem rows. Each row shows a name, then either a text subtitle or a row of
 * star icons, an optional pinyin initial header, and a selected mark. The selection is kept in
 * mSelectedDataList, apart from the row data, and is matched through TwoLevelSelectItem.equals,
 * which compares value and name. toggleSelected, setSelectedItemList and clearAllSelected change
 * only that list and never refresh the view themselves. getSelectedDataList filters the selection
 * against the current data, so selected items that are no longer listed are left out.
 */
package com.netease.cbg.condition.twolevelselect;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.condition.R;
import com.netease.cbgbase.adapter.AbsViewHolder;
import com.netease.cbgbase.adapter.AbsViewHolderAdapter;

import java.util.ArrayList;
import java.util.List;

public class TwoLevelSelectAdapter extends AbsViewHolderAdapter<TwoLevelSelectItem, TwoLevelSelectAdapter.CardViewHolder> {

    /**
     * Each holder builds exactly this many star views. An item whose star value is above six still
     * shows only six.
     */
    public static final int STAR_COUNTS = 6;
    /**
     * May still hold items that have left the data after new data is set, which is why
     * getSelectedDataList filters against getDatas.
     */
    private List<TwoLevelSelectItem> mSelectedDataList = new ArrayList<>();
    private boolean hideAlphabetView;
    /**
     * Only the exact string "text" switches rows to subtitle mode. Any other value, including
     * null, shows stars.
     */
    private String mSubTitleType;

    public TwoLevelSelectAdapter(Context context) {
        super(context);
    }

    @Override
    protected CardViewHolder createViewHolder(int viewType, ViewGroup parent) {

        return new CardViewHolder(LayoutInflater.from(mContext).inflate(R.layout.con_list_item_two_level_select, parent, false));
    }

    // 拼音首字母与上一项不同时才显示字母索引
    private boolean isFirstAlpha(int position) {
        // This check also guards the substring call in setUpdateView, because the header letter is
        // only read when this returns true.
        if (TextUtils.isEmpty(getItem(position).pinyin)) {
            return false;
        }
        if (position == 0) {
            return true;
        }
        // The previous item's pinyin may be null or empty. The exception that follows is treated
        // as a different letter, so the index is shown.
        try {
            return !getItem(position).pinyin.substring(0, 1).equals(getItem(position - 1).pinyin.substring(0, 1));
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    protected void setUpdateView(CardViewHolder holder, int position) {
        TwoLevelSelectItem item = getItem(position);
        // The star icon is set on every bind because holders are reused and would otherwise keep
        // the previous row's icon.
        holder.setStarResId(item.starResId);
        holder.getNameView(holder).setText(item.name);
        if (TextUtils.equals(mSubTitleType, "text")) {
            holder.getStarsLayout(holder).setVisibility(View.GONE);
            holder.getSubtitleView(holder).setVisibility(View.VISIBLE);
            holder.getSubtitleView(holder).setText(item.subTitle);
        } else {
            holder.getStarsLayout(holder).setVisibility(View.VISIBLE);
            holder.getSubtitleView(holder).setVisibility(View.GONE);
            // Example: with item.star 3, stars 0 to 2 are visible and 3 to 5 are gone. A star
            // value of 0 or less hides all of them.
            for (int i = 0; i < holder.getStarList(holder).size(); i++) {
                ((ImageView) holder.getStarList(holder).get(i)).setVisibility(item.star > i ? View.VISIBLE : View.GONE);
            }
        }
        if (hideAlphabetView) {
            holder.getAlphaView(holder).setVisibility(View.GONE);
        } else if (isFirstAlpha(position)) {
            holder.getAlphaView(holder).setVisibility(View.VISIBLE);
            // Only the first character is shown, upper-cased, so pinyin "zhanshi" shows "Z".
            holder.getAlphaView(holder).setText(item.pinyin.substring(0, 1).toUpperCase());
        } else {
            holder.getAlphaView(holder).setVisibility(View.GONE);
        }
        // contains uses equals, so a different object with the same value and name still counts as
        // selected.
        holder.getSelectedIcon(holder).setVisibility(mSelectedDataList.contains(item) ? View.VISIBLE : View.GONE);
    }

    public void setHideAlphabetView(boolean hideAlphabetView) {
        this.hideAlphabetView = hideAlphabetView;
    }

    /**
     * Keeps only items present in the current data, so call it after the data is set. The argument
     * must not be null.
     */
    public void setSelectedItemList(List<TwoLevelSelectItem> selectedItemList) {
        mSelectedDataList.clear();
        for (TwoLevelSelectItem item : selectedItemList) {
            if (mDatas.contains(item)) {
                mSelectedDataList.add(item);
            }
        }
    }

    public void setSubTitleType(String subTitleType) {
        mSubTitleType = subTitleType;
    }

    /**
     * Adds the item if no equal item is selected, otherwise removes it. Toggling therefore never
     * adds a duplicate.
     */
    public void toggleSelected(int position) {
        TwoLevelSelectItem item = getItem(position);
        if (mSelectedDataList.contains(item)) {
            mSelectedDataList.remove(item);
        } else {
            mSelectedDataList.add(item);
        }
    }

    /**
     * Returns a new list in selection order, not data order. Changing it leaves the adapter's
     * selection unchanged.
     */
    public List<TwoLevelSelectItem> getSelectedDataList() {
        List<TwoLevelSelectItem> li = new ArrayList<>();
        List<TwoLevelSelectItem> l = getDatas();
        for (TwoLevelSelectItem i : mSelectedDataList) {
            if (l.contains(i)) {
                li.add(i);
            }
        }
        return li;
    }

    public void clearAllSelected() {
        mSelectedDataList.clear();
    }

    public static class CardViewHolder extends AbsViewHolder {

        /**
         * Field initializers run after super(view), so findViewById can already search the
         * inflated row.
         */
        private TextView mTvName = (TextView) findViewById(R.id.tv_name);
        private LinearLayout mLayoutStars = (LinearLayout) findViewById(R.id.layout_stars);
        private TextView mTvAlpha = (TextView) findViewById(R.id.tv_alpha);
        private TextView mTvSubtitle = (TextView) findViewById(R.id.tv_sub_title);
        private ImageView mIvSeletced = (ImageView) findViewById(R.id.iv_selected);
        private List<ImageView> mStartList = new ArrayList();
        private int mStartResId;

        public CardViewHolder(View view) {
            super(view);
            // Builds a fixed row of STAR_COUNTS star images once per holder. setUpdateView
            // toggles their visibility and setStarResId sets their image.
            for (int i = 0; i < STAR_COUNTS; i++) {
                ImageView imageView = new ImageView(mContext);
                mLayoutStars.addView(imageView);
                // mStartResId is still 0 inside the constructor, so this always sets the default
                // star. setStarResId replaces it on each bind.
                imageView.setImageResource(mStartResId > 0 ? mStartResId : R.drawable.con_icon_star);
                mStartList.add(imageView);
            }
        }

        /**
         * A resource id of 0 or less falls back to con_icon_star for all six stars.
         */
        public void setStarResId(int starResId) {
            mStartResId = starResId;
            for (ImageView imageView : mStartList) {
                imageView.setImageResource(mStartResId > 0 ? mStartResId : R.drawable.con_icon_star);
            }
        }

        static ImageView getSelectedIcon(CardViewHolder holder) {
            return holder.mIvSeletced;
        }

        static LinearLayout getStarsLayout(CardViewHolder holder) {
            return holder.mLayoutStars;
        }

        static List getStarList(CardViewHolder holder) {
            return holder.mStartList;
        }

        static TextView getAlphaView(CardViewHolder holder) {
            return holder.mTvAlpha;
        }

        static TextView getNameView(CardViewHolder holder) {
            return holder.mTvName;
        }

        static TextView getSubtitleView(CardViewHolder holder) {
            return holder.mTvSubtitle;
        }
    }
}
