/*
 * Feeds a pinned-section list in which each row is a list of options. A row holding one option
 * flagged as index is a letter header; any other row is drawn by a GridButtonChecker. The adapter
 * owns a single checked-option list for the whole index, and every row's checker is given it.
 * Clicks from any row come back through handleOptionClick, which applies the limit from
 * setMaxCheckedCount, updates the list and redraws all rows. A click is forwarded to the listener
 * from setOnOptionClickListener only when it is not refused.
 */
package com.netease.cbg.condition.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cbg.condition.R;
import com.netease.cbg.condition.widget.GridButtonChecker;
import com.netease.cbgbase.adapter.AbsListAdapter;
import com.netease.cbgbase.widget.PinnedSectionListView;
import com.netease.loginapi.CollectionUtils;
import com.netease.loginapi.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class IndexAdapter extends AbsListAdapter<ArrayList<GridButtonChecker.CheckOption>>
        implements PinnedSectionListView.PinnedSectionListAdapter {
    /**
     * LETTER_INDEX is 0, which is also the only value isItemViewTypePinned accepts.
     */
    private static final int LETTER_INDEX = 0;
    private static final int OPTION_LIST = 1;
    private String mIndexPrefixUrl;
    private List<GridButtonChecker.CheckOption> mCheckedOptions = new ArrayList<>();
    private GridButtonChecker.OnOptionClickListener mOptionClickListener;
    /**
     * 0 or less means no limit; 1 makes a new pick replace the old one; above 1, new picks are
     * refused once the list is full.
     */
    private int mMaxCheckedCount;
    /**
     * Column count for each row's checker; 0 or less falls back to 3.
     */
    private int mColumn;
    private boolean mShowGroupNameIndex;

    public IndexAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows cannot be tapped or selected.
        return getItemViewType(position) != LETTER_INDEX;
    }

    @Override
    public boolean isItemViewTypePinned(int position) {
        // True only for 0, the value of LETTER_INDEX.
        return position == 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        ArrayList<GridButtonChecker.CheckOption> options = getItem(position);
        // A row holding a single index option is a section header.
        if (options.size() == 1 &&
                options.get(0).index) {
            return LETTER_INDEX;
        }
        return OPTION_LIST;
    }

    private static class OptionViewHolder {
        private GridButtonChecker checker;
    }

    private static class IndexViewHolder {
        private TextView txtLetter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object holder = null;
        switch (getItemViewType(position)) {
            case LETTER_INDEX:
                if(convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.con_letter_index_item,
                            parent, false);
                    holder = new IndexViewHolder();
                    ((IndexViewHolder) holder).txtLetter = convertView.findViewById(R.id.txt_letter);
                    convertView.setTag(holder);
                } else {
                    holder = convertView.getTag();
                }
                ((IndexViewHolder) holder).txtLetter.setText(
                        getIndexLabel(getItem(position).get(0)));
                break;
            case OPTION_LIST:
                if(convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.con_condition_indexer_check_item, parent, false);
                    holder = new OptionViewHolder();
                    ((OptionViewHolder) holder).checker =
                            convertView.findViewById(R.id.grid_button_checker);
                    convertView.setTag(holder);
                } else {
                    holder = convertView.getTag();
                }
                // Each bind sets up the reused checker again with this row's options, the column
                // count, the adapter's shared checked list and a new click listener.
                ArrayList<GridButtonChecker.CheckOption> options = getItem(position);
                if (!TextUtils.isEmpty(mIndexPrefixUrl)) {
                    ((OptionViewHolder) holder).checker.setIndexPrefixUrl(mIndexPrefixUrl);
                }
                ((OptionViewHolder) holder).checker.setConfig(options, mColumn <= 0 ? 3 : mColumn);
                ((OptionViewHolder) holder).checker.setCheckedOptionsTotal(mCheckedOptions);
                ((OptionViewHolder) holder).checker.setOnOptionClickListener(
                        new GridButtonChecker.OnOptionClickListener() {
                            @Override
                            public void onOptionClick(GridButtonChecker.CheckOption option) {
                                // A true result means the click was refused for going over the
                                // limit, so the outer listener is not told.
                                if (handleOptionClick(option, true)) {
                                    return;
                                }
                                if (IndexAdapter.this.mOptionClickListener != null) {
                                    IndexAdapter.this.mOptionClickListener.onOptionClick(option);
                                }
                            }
                        });
                break;
        }
        return convertView;
    }

    /**
     * Returns true only when the click is refused. With max 3, three checked and a new fourth
     * option shows a toast with the limit and changes nothing. With max 1 the refusal check is
     * skipped: the new option is added, the size reaches 2, and trimming drops the oldest, so the
     * new pick replaces the old one.
     */
    public boolean handleOptionClick(GridButtonChecker.CheckOption option, boolean toggle) {
        if (!mCheckedOptions.contains(option) && mMaxCheckedCount > 1
                && mCheckedOptions.size() >= mMaxCheckedCount) {
            ToastUtils.show(mContext, String.format("最多选择%s个噢", mMaxCheckedCount));
            // Redraws all rows even on refusal, so they are bound again from the unchanged list.
            notifyDataSetChanged();
            return true;
        }
        if (mCheckedOptions.contains(option)) {
            // With toggle false, clicking a checked option keeps it checked.
            if (toggle) {
                mCheckedOptions.remove(option);
            }
        } else {
            mCheckedOptions.add(option);
        }
        // Trimming removes only when the size is above the limit. For limits above 1 the refusal
        // check stops growth, so this acts with a limit of 1 or on a list that setCheckedOptions
        // filled past the limit.
        if (mMaxCheckedCount > 0 && mCheckedOptions.size() >= mMaxCheckedCount) {
            trimCheckedToSize(mMaxCheckedCount);
        }
        notifyDataSetChanged();
        return false;
    }

    /**
     * Removes from the front, so the earliest picks go first.
     */
    private void trimCheckedToSize(int maxSize) {
        while (mCheckedOptions.size() > maxSize) {
            mCheckedOptions.remove(0);
        }
    }

    private String getIndexLabel(GridButtonChecker.CheckOption check) {
        // The group name replaces the upper-cased letter only when the option is enabled and the
        // name is non-empty.
        if (mShowGroupNameIndex && !TextUtils.isEmpty(check.group_name)) {
            return check.group_name;
        }
        return check.letter.toUpperCase();
    }

    /**
     * Returns the live list, so changes made by the caller show in the rows on the next redraw.
     */
    public List<GridButtonChecker.CheckOption> getCheckedOptions() {
        return mCheckedOptions;
    }

    /**
     * Refills the existing list instead of replacing it, so checkers bound earlier still hold the
     * same list; empty input just clears it.
     */
    public void setCheckedOptions(List<GridButtonChecker.CheckOption> options) {
        mCheckedOptions.clear();
        if (!CollectionUtils.isEmpty(options)) {
            mCheckedOptions.addAll(options);
        }
    }

    public void setColumn(int column) {
        mColumn = column;
    }

    public void setIndexPrefixUrl(String indexPrefixUrl) {
        this.mIndexPrefixUrl = indexPrefixUrl;
    }

    public void setMaxCheckedCount(int maxCheckedCount) {
        this.mMaxCheckedCount = maxCheckedCount;
    }

    public void setOnOptionClickListener(GridButtonChecker.OnOptionClickListener l) {
        mOptionClickListener = l;
    }

    public void setShowGroupNameIndex(boolean showGroupNameIndex) {
        mShowGroupNameIndex = showGroupNameIndex;
    }
}
