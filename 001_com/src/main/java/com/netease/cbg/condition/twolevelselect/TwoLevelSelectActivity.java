/*
 * Lets the user pick items from several groups, with one ViewPager page per group and a matching
 * tab, and returns the picks to the caller as a result. The activity reads the groups, the
 * starting selection, the limits and the display flags from the launching Intent, and builds one
 * SelectFragment per group. Every fragment receives the same mGlobalSelectList instance, so a
 * toggle on any page changes the one list that finishSelect returns. An optional row of top filter
 * buttons narrows every page to items whose star matches a selected option. The Reset and Finish
 * menu actions act on all pages at once.
 */
package com.netease.cbg.condition.twolevelselect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.netease.cbg.condition.ConditionBaseActivity;
import com.netease.cbg.condition.R;
import com.netease.cbgbase.adapter.ListFragmentAdapter;
import com.netease.cbgbase.common.BaseFragment;
import com.netease.cbgbase.widget.AdaptTableLayout;
import com.netease.cbgbase.widget.AlphabetView;
import com.netease.cbgbase.widget.JellyTabLayout;
import com.netease.loginapi.CollectionUtils;
import com.netease.loginapi.ResUtils;
import com.netease.loginapi.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TwoLevelSelectActivity extends ConditionBaseActivity {
    /**
     * int
     */
    public static final String KEY_MAX_CHECKED_COUNT = "key_max_checked_count";
    /**
     * TwoLevelSelectGroup
     */
    public static final String KEY_SELECT_GROUPS = "key_select_groups";
    /**
     * TwoLevelSelectItem
     */
    public static final String KEY_SELECTED_ITEMS = "key_selected_items";
    /**
     * text or star
     */
    public static final String KEY_SUB_TITLE_TYPE = "key_sub_title_type";
    /**
     * Intent extra with the toolbar title; it is passed to setTitle as is, and may be null.
     */
    public static final String KEY_TITLE = "key_title";

    /**
     * Boolean extra: when true and there is at most one group, the left layout is hidden.
     */
    public static final String KEY_HIDE_FIRST_LEVEL = "key_hide_first_level";
    /**
     * Boolean extra: when true, any accepted item click ends the screen at once with the current
     * selection.
     */
    public static final String KEY_SINGLE_CLICK_SELECT = "key_single_click_select";
    /**
     * Boolean extra, also copied into each fragment's arguments: when true, items are not sorted
     * by pinyin and the alphabet bar is hidden.
     */
    public static final String KEY_HIDE_ALPHABET_SORT = "key_hide_alphabet_sort";

    /**
     * Intent extra holding the TwoLevelSelectTopFilterItem options; a null or empty list keeps the
     * filter row hidden.
     */
    public static final String KEY_TOP_FILTER_LIST = "key_top_filter_list";
    /**
     * Fragment argument key under which the activity's top filter option list is handed to each
     * page.
     */
    public static final String KEY_TOP_FILTER_OPTIONS = "key_top_filter_options";
    /**
     * Intent extra for the filter row's column count; it defaults to 0 and is returned from the
     * table adapter's getColumn.
     */
    public static final String KEY_TOP_FILTER_COLUMNS = "key_top_filter_columns";

    /**
     * Parcelable TwoLevelAdapterCreator passed through both the Intent and the fragment arguments;
     * when absent, each page uses a plain TwoLevelSelectAdapter.
     */
    public static final String KEY_ADAPTER_CREATOR = "key_adapter_creator";
    /**
     * Fragment argument key for the positions of the filter buttons that were selected when the
     * page was built.
     */
    public static final String KEY_TOP_SELECTED_OPTIONS = "key_top_selected_options";

    /**
     * Fragment argument key for the page's full item list, as opposed to KEY_SELECTED_ITEMS, which
     * holds the selection.
     */
    public static final String KEY_SELECT_ITEMS = "key_select_items";
    /**
     * Intent extra with the text shown when the star filter leaves a page empty; it is forwarded
     * to every fragment.
     */
    public static final String KEY_EMPTY_DESC = "key_empty_desc";

    /**
     * Default sub-title type, used by SelectFragment.newInstance whenever the given type is null
     * or empty.
     */
    public static final String SUB_TITLE_TYPE_STAR = "star";
    public static final String SUB_TITLE_TYPE_TEXT = "text";

    private List<TwoLevelSelectGroup> mDataList;
    private List<TwoLevelSelectItem> mSelectedItem;
    private JellyTabLayout mTabLayout;
    private ViewPager mViewPager;
    private ListFragmentAdapter mPagerAdapter;
    private String mSubTitleType;
    private int mMaxCheckedCount;
    private boolean mHideFirstLevel;
    private boolean mSingleClickSelect;
    private boolean mHideAlphabetSort;

    private ArrayList<TwoLevelSelectTopFilterItem> mTopFilterOptionList;
    private int mTopFilterListColumns;

    private AdaptTableLayout mAdaptTableLayout;
    /**
     * Filled by mTableAdapter.getView, one entry per inflated filter button; each button's tag
     * holds its index into mTopFilterOptionList.
     */
    private List<View> mChoiceButtons = new ArrayList<>();
    private TwoLevelAdapterCreator mTwoLevelAdapterCreator;

    /**
     * The one selection list for the whole screen. Each fragment holds a reference to this same
     * object, item clicks add or remove entries in it, Reset clears it, and finishSelect sends it
     * back as KEY_SELECTED_ITEMS.
     */
    private ArrayList<TwoLevelSelectItem> mGlobalSelectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.con_activity_two_level_selected);
        mDataList = getIntent().getParcelableArrayListExtra(KEY_SELECT_GROUPS);
        mSelectedItem = getIntent().getParcelableArrayListExtra(KEY_SELECTED_ITEMS);
        mHideFirstLevel = getIntent().getBooleanExtra(KEY_HIDE_FIRST_LEVEL, false);
        mSubTitleType = getIntent().getStringExtra(KEY_SUB_TITLE_TYPE);
        mMaxCheckedCount = getIntent().getIntExtra(KEY_MAX_CHECKED_COUNT, 0);
        mSingleClickSelect = getIntent().getBooleanExtra(KEY_SINGLE_CLICK_SELECT, false);
        mHideAlphabetSort = getIntent().getBooleanExtra(KEY_HIDE_ALPHABET_SORT, false);

        mTopFilterOptionList = getIntent().getParcelableArrayListExtra(KEY_TOP_FILTER_LIST);
        mTopFilterListColumns = getIntent().getIntExtra(KEY_TOP_FILTER_COLUMNS, 0);

        mTwoLevelAdapterCreator = getIntent().getParcelableExtra(KEY_ADAPTER_CREATOR);

        // Null extras are replaced by empty lists, so later code can call isEmpty and size without
        // null checks.
        if (mTopFilterOptionList == null) mTopFilterOptionList = new ArrayList<>();

        if (mSelectedItem == null) mSelectedItem = new ArrayList<>();
        // The starting selection is copied into the shared list, so items that were chosen before
        // count toward the maximum and come back in the result if the user does not change them.
        mGlobalSelectList.addAll(mSelectedItem);

        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }

        setupToolbar();
        setTitle(getIntent().getStringExtra(KEY_TITLE));
        mTabLayout = findViewById(R.id.layout_tab);
        mViewPager = findViewById(R.id.view_page);
        mAdaptTableLayout = findViewById(R.id.table_choice_container);

        if (!mTopFilterOptionList.isEmpty()) {
            mAdaptTableLayout.setVisibility(View.VISIBLE);
            mAdaptTableLayout.setAdapter(mTableAdapter);
        }
        // With a limit at least as large as the page count, the ViewPager keeps every page it has
        // created instead of destroying views that move off screen. The filter and reset code
        // reach into each fragment's views.
        mViewPager.setOffscreenPageLimit(Math.max(5, mDataList.size()));

        mPagerAdapter = new ListFragmentAdapter(getSupportFragmentManager());
        // Hiding the left layout only happens when there is no real choice of group; with two or
        // more groups it stays visible even if mHideFirstLevel is set.
        if (mHideFirstLevel && mDataList.size() <= 1) {
            findViewById(R.id.layout_left).setVisibility(View.GONE);
        }
        for (int i = 0; i < mDataList.size(); i++) {
            TwoLevelSelectGroup group = mDataList.get(i);
            if (group.selectItems == null) {
                group.selectItems = new ArrayList<>();
            }

            Bundle args = new Bundle();
            args.putBoolean(KEY_HIDE_ALPHABET_SORT, mHideAlphabetSort);
            args.putParcelableArrayList(KEY_TOP_FILTER_OPTIONS, mTopFilterOptionList);
            args.putParcelable(KEY_ADAPTER_CREATOR, mTwoLevelAdapterCreator);
            args.putString(KEY_EMPTY_DESC, getIntent().getStringExtra(KEY_EMPTY_DESC));
            // Collects the tag positions of the filter buttons that are selected right now, so a
            // new page starts with the same filter as the button row.
            ArrayList<Integer> selectedOptions = new ArrayList<>();
            for (View btn : mChoiceButtons) {
                int position = (int) btn.getTag();
                if (btn.isSelected()) {
                    selectedOptions.add(position);
                }
            }
            args.putSerializable(KEY_TOP_SELECTED_OPTIONS, selectedOptions);

            if (!mHideAlphabetSort) {
                // The group's own list is sorted in place before the fragment gets its copy, so
                // both the page and mDataList see the pinyin order.
                Collections.sort(group.selectItems, new Comparator<TwoLevelSelectItem>() {
                    @Override
                    public int compare(TwoLevelSelectItem o1, TwoLevelSelectItem o2) {
                        // Items with an empty pinyin are placed after all items that have one.
                        boolean empty1 = TextUtils.isEmpty(o1.pinyin);
                        boolean empty2 = TextUtils.isEmpty(o2.pinyin);
                        // Example: o1 has an empty pinyin and o2 has "beijing", so the result is 1
                        // and o1 sorts after o2. When both are empty the result is 0, and
                        // Collections.sort, which is stable, keeps their original order.
                        if (empty1 || empty2) return empty1 == empty2 ? 0 : (empty1 ? 1 : -1);
                        return o1.pinyin.compareTo(o2.pinyin);
                    }
                });
            }
            // Both lists are shallow copies, so a page can change its own lists without changing
            // the group or mSelectedItem, while the item objects are still shared.
            SelectFragment fragment = SelectFragment.newInstance(new ArrayList<>(group.selectItems),
                    new ArrayList<>(mSelectedItem), mSubTitleType, args);

            fragment.setParentAdapter(mPagerAdapter);
            fragment.setTotalMaxCheckedCount(mMaxCheckedCount);
            // Passes the activity's list itself, not a copy; this is what lets a toggle on one
            // page show up on the others when they refresh.
            fragment.setGlobalSelectList(mGlobalSelectList);
            fragment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs only after the fragment has accepted a click, so a click refused by the
                    // maximum count never closes the screen.
                    if (mSingleClickSelect) finishSelect();
                }
            });
            mPagerAdapter.addFragment(fragment);

            JellyTabLayout.Tab tab = new JellyTabLayout.Tab(this);
            tab.setTabName(group.name);
            mTabLayout.addTab(tab);
        }
        mViewPager.setAdapter(mPagerAdapter);
        initEvents();
    }

    private void initEvents() {
        mTabLayout.setOnTabSelectedListener(new JellyTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(JellyTabLayout.Tab tab, int position) {
                // Switches page without animation, then refreshes that page so it shows selections
                // made on other pages in the shared list.
                mViewPager.setCurrentItem(position, false);
                try {
                    SelectFragment fragment = (SelectFragment) mPagerAdapter.getItem(position);
                    fragment.refresh();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.con_action_reset, menu);
        getMenuInflater().inflate(R.menu.con_action_finish, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_reset) {
            // Each page drops its own marks. The shared list is cleared inside the loop, so when
            // there are no pages it keeps its contents.
            for (Fragment f : mPagerAdapter.getFragments()) {
                SelectFragment fragment = (SelectFragment) f;
                fragment.reset();
                mGlobalSelectList.clear();
            }
            return true;
        } else if (item.getItemId() == R.id.action_finish) {
            finishSelect();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the shared list as is, in the order the items were selected across all pages, and
     * closes the activity.
     */
    private void finishSelect() {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(KEY_SELECTED_ITEMS, mGlobalSelectList);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private void onChoiceButtonClicked(View btn) {
        // Toggles only the button's selected state; the pages are then refiltered from the states
        // of all the buttons together.
        btn.setSelected(!btn.isSelected());
        notifyDataChange();
    }

    private void notifyDataChange() {
        ArrayList<Integer> filterOptionList = new ArrayList<>();
        for (View btn : mChoiceButtons) {
            int position = (int) btn.getTag();
            if (btn.isSelected()) {
                filterOptionList.add(position);
            }
        }

        // With no button selected, each page's filter is dropped and its adapter goes back to the
        // full item list. filterStar would return early on an empty list and leave the old
        // filtered view in place.
        if (filterOptionList.isEmpty()) {
            for (int i = 0; i < mPagerAdapter.getCount(); i++) {
                SelectFragment fragment = (SelectFragment) mPagerAdapter.getItem(i);
                fragment.mFilterList.clear();
                fragment.mAdapter.setDatas(fragment.mSelectItems);
                fragment.mAdapter.notifyDataSetChanged();
                fragment.mTvEmptyDesc.setVisibility(View.GONE);
            }
        } else {
            for (int i = 0; i < mPagerAdapter.getCount(); i++) {
                SelectFragment fragment = (SelectFragment) mPagerAdapter.getItem(i);
                // Example: with buttons 0 and 2 selected, every page keeps only the items whose
                // star equals the star of option 0 or of option 2.
                fragment.filterStar(filterOptionList, mTopFilterOptionList);
            }
        }
    }

    /**
     * Lays out one toggle button per top filter option, in mTopFilterListColumns columns spaced by
     * con_padding_L.
     */
    private AdaptTableLayout.Adapter mTableAdapter = new AdaptTableLayout.Adapter() {
        @Override
        public int getColumn() {
            return mTopFilterListColumns;
        }

        @Override
        public int getCount() {
            return mTopFilterOptionList.size();
        }

        @Override
        public int getSpacing() {
            return ResUtils.getDimen(R.dimen.con_padding_L);
        }

        @Override
        public View getView(int position, ViewGroup parent) {
            TwoLevelSelectTopFilterItem topFilterItem = mTopFilterOptionList.get(position);
            View convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.con_item_btn_filter_range_input, parent, false);
            TextView btn = convertView.findViewById(R.id.btn);
            btn.setText(topFilterItem.label);
            // The position stored in the tag is what notifyDataChange and onCreate read back to
            // find the matching option in mTopFilterOptionList.
            btn.setTag(position);
            // Every option starts out selected, so at first the filter lets through every star
            // that has an option.
            btn.setSelected(true);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChoiceButtonClicked(v);
                }
            });
            // Appended on every getView call; mChoiceButtons is the record of buttons that the
            // filter code reads.
            mChoiceButtons.add(btn);
            return convertView;
        }
    };

    /**
     * One page of the picker. It shows a group's items in a ListView with an optional alphabet
     * bar, marks the ones in the shared selection, limits new picks by the total maximum, and can
     * be narrowed by the star filter.
     */
    public static class SelectFragment extends BaseFragment {
        protected AlphabetView mAlphabetBarView;

        private List<TwoLevelSelectItem> mSelectItems;
        private List<TwoLevelSelectItem> mSelectedItems;
        private ListView mListView;
        private String mSubTitleType;
        private TwoLevelSelectAdapter mAdapter;
        private View.OnClickListener mClickListener;
        private int mMaxCheckedCount;
        private ListFragmentAdapter mPagerAdapter;
        private boolean mHideAlphabetSort;
        private ArrayList<TwoLevelSelectTopFilterItem> mTopFilterOptionList = new ArrayList<>();
        private TextView mTvEmptyDesc;
        private String mEmptyDesc;
        private TwoLevelAdapterCreator mTwoLevelAdapterCreator;
        /**
         * Default empty list, so filterStar returns early when the arguments carry no selected
         * filter positions.
         */
        private ArrayList<Integer> mTopSelectedOption = new ArrayList<>();

        public static SelectFragment newInstance(ArrayList<TwoLevelSelectItem> selectItems,
                                                 ArrayList<TwoLevelSelectItem> selectedItems) {
            return newInstance(selectItems, selectedItems, SUB_TITLE_TYPE_STAR);
        }

        public static SelectFragment newInstance(ArrayList<TwoLevelSelectItem> selectItems,
                                                 ArrayList<TwoLevelSelectItem> selectedItems,
                                                 String subTitleType) {
            // Null or empty sub-title types become SUB_TITLE_TYPE_STAR, and the extra arguments
            // are left out.
            return newInstance(selectItems, selectedItems,
                    TextUtils.isEmpty(subTitleType) ? SUB_TITLE_TYPE_STAR : subTitleType, null);
        }

        public static SelectFragment newInstance(ArrayList<TwoLevelSelectItem> selectItems,
                                                 ArrayList<TwoLevelSelectItem> selectedItems,
                                                 String subTitleType,
                                                 Bundle args) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(TwoLevelSelectActivity.KEY_SELECT_ITEMS, selectItems);
            bundle.putParcelableArrayList(TwoLevelSelectActivity.KEY_SELECTED_ITEMS, selectedItems);
            bundle.putString(TwoLevelSelectActivity.KEY_SUB_TITLE_TYPE,
                    TextUtils.isEmpty(subTitleType) ? SUB_TITLE_TYPE_STAR : subTitleType);
            if (args != null) {
                // Copied after the three fixed entries, so an entry in args with the same key
                // replaces them.
                bundle.putAll(args);
            }
            return newInstance(bundle);
        }

        public static SelectFragment newInstance(Bundle args) {
            SelectFragment fragment = new SelectFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.con_fragment_two_level_select, container, false);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            if (getArguments() != null) {
                mSelectItems =
                        getArguments().getParcelableArrayList(TwoLevelSelectActivity.KEY_SELECT_ITEMS);
                mSelectedItems =
                        getArguments().getParcelableArrayList(TwoLevelSelectActivity.KEY_SELECTED_ITEMS);
                mSubTitleType =
                        getArguments().getString(TwoLevelSelectActivity.KEY_SUB_TITLE_TYPE);
                mHideAlphabetSort = getArguments().getBoolean(KEY_HIDE_ALPHABET_SORT);
                // The defaults for the filter fields are only replaced when the arguments really
                // hold a list, so both fields stay non-null.
                if (getArguments().getParcelableArrayList(KEY_TOP_FILTER_OPTIONS) != null)
                    mTopFilterOptionList = getArguments().getParcelableArrayList(KEY_TOP_FILTER_OPTIONS);
                if (getArguments().getSerializable(KEY_TOP_SELECTED_OPTIONS) != null)
                    mTopSelectedOption = (ArrayList<Integer>) getArguments().getSerializable(KEY_TOP_SELECTED_OPTIONS);
                mTwoLevelAdapterCreator = getArguments().getParcelable(KEY_ADAPTER_CREATOR);
                mEmptyDesc = getArguments().getString(KEY_EMPTY_DESC);
            }
            mListView = (ListView) findViewById(R.id.list_view);
            mAlphabetBarView = (AlphabetView) findViewById(R.id.area_list_alphabet_bar);
            mTvEmptyDesc = (TextView) findViewById(R.id.tv_empty_desc);
            // A custom adapter from the creator takes the place of the default one, but it gets
            // the same sub-title type, data and selection below.
            if (mTwoLevelAdapterCreator != null) {
                mAdapter = mTwoLevelAdapterCreator.create(getContext());
            } else {
                mAdapter = new TwoLevelSelectAdapter(getContext());
            }
            mAdapter.setSubTitleType(mSubTitleType);
            mAdapter.setDatas(mSelectItems);
            if (mHideAlphabetSort) {
                mAlphabetBarView.setVisibility(View.GONE);
            } else {
                mAlphabetBarView.setVisibility(View.VISIBLE);
                // Letters are built from the adapter's data, which is sorted at this point unless
                // sorting is turned off.
                initLetters(mAdapter.getDatas());
            }
            mListView.setAdapter(mAdapter);
            // Starts from the selection passed in when the page was made; refresh later replaces
            // it with the shared list.
            mAdapter.setSelectedItemList(mSelectedItems);
            initEvents();
            // Applies the filter positions captured when the page was built; with no options or no
            // selected positions the full list stays.
            filterStar(mTopSelectedOption, mTopFilterOptionList);
        }

        private void initEvents() {
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A click goes through if the limit is not reached, or if the item is already
                    // in the shared list, which lets the user deselect at the limit. Example: with
                    // a maximum of 3 and three items chosen, a fourth item is refused but one of
                    // the three can still be unticked.
                    if (!exceedMaxCheckedCount() || globalSelectContain(position)) {
                        mAdapter.toggleSelected(position);
                        mAdapter.notifyDataSetChanged();

                        // The adapter's own mark and the shared list are toggled separately; they
                        // agree as long as the page has been refreshed with the shared list.
                        toggleGlobalSelectList(mAdapter.getItem(position));
                        if (mClickListener != null) {
                            mClickListener.onClick(view);
                        }
                    } else {
                        // Shows a toast giving mMaxCheckedCount as the maximum number of items.
                        ToastUtils.show(getContext(),
                                String.format("最多选择%s个噢", mMaxCheckedCount));
                    }
                }
            });
        }

        private void toggleGlobalSelectList(TwoLevelSelectItem item) {
            // Items are matched by value, not by object, so the copy of an item in another page's
            // list finds the entry added from this page.
            TwoLevelSelectItem find = findGlobalSelectContains(item);
            if (find != null) {
                mGlobalSelectList.remove(find);
            } else {
                mGlobalSelectList.add(item);
            }
        }

        public boolean exceedMaxCheckedCount() {
            // A maximum of zero or less, including the default 0 when the extra is missing, means
            // there is no limit.
            if (mMaxCheckedCount <= 0) {
                return false;
            }
            // Counts the whole shared list, so the limit covers all pages together and not just
            // this one.
            return mGlobalSelectList.size() >= mMaxCheckedCount;
        }

        public boolean globalSelectContain(int position) {
            TwoLevelSelectItem find = findGlobalSelectContains(mAdapter.getItem(position));
            return find != null;
        }

        private TwoLevelSelectItem findGlobalSelectContains(TwoLevelSelectItem item) {
            for (TwoLevelSelectItem data : mGlobalSelectList) {
                // TextUtils.equals treats two null values as equal, so items without a value all
                // match each other.
                if (TextUtils.equals(data.value, item.value)) {
                    return data;
                }
            }
            return null;
        }

        private void setOnClickListener(View.OnClickListener onClickListener) {
            mClickListener = onClickListener;
        }

        /**
         * Builds the alphabet bar from the upper-cased first character of each non-empty pinyin,
         * without repeats, in list order. Example: pinyins "anhui", "beijing", "baoding" give
         * ["A", "B"].
         */
        private void initLetters(List<TwoLevelSelectItem> dataList) {
            List<String> letters = new ArrayList<>();
            for (TwoLevelSelectItem item : dataList) {
                String pinyin = item.pinyin;
                if (!TextUtils.isEmpty(pinyin)) {
                    String letter = pinyin.substring(0, 1).toUpperCase();
                    if (!letters.contains(letter)) {
                        letters.add(letter);
                    }
                }
            }
            if (letters.size() > 0) {
                String[] alphabet = letters.toArray(new String[0]);
                mAlphabetBarView.setAlphabet(alphabet);
                mAlphabetBarView.setVisibility(View.VISIBLE);
                mAlphabetBarView.setOnAlphabetTouchedListener(new AlphabetView.OnAlphabetTouchedListener() {
                    @Override
                    public void traceDownTouchEvent() {

                    }

                    @Override
                    public void onAlphabetTouched(String letter) {
                        // Scans the adapter's current data, which may be the filtered list, and
                        // jumps to the first item whose pinyin starts with the touched letter;
                        // when nothing matches, the list does not move.
                        for (int i = 0; i < mAdapter.getCount(); i++) {
                            TwoLevelSelectItem item = mAdapter.getItem(i);
                            String pinyin = item.pinyin;
                            if (!TextUtils.isEmpty(pinyin)
                                    && pinyin.substring(0, 1).toUpperCase().equals(letter)) {
                                mListView.setSelection(i);
                                return;
                            }
                        }
                    }
                });
            } else {
                // With no usable pinyin, the bar is cleared and hidden even when alphabet sorting
                // is turned on.
                mAlphabetBarView.setAlphabet(new String[]{});
                mAlphabetBarView.setVisibility(View.GONE);
            }
        }

        /**
         * Replaced by the activity's shared list through setGlobalSelectList; this empty list only
         * applies to a fragment that is never given one.
         */
        private List<TwoLevelSelectItem> mGlobalSelectList = new ArrayList<>();
        private List<TwoLevelSelectItem> mFilterList = new ArrayList<>();

        /**
         * Narrows the page to the items whose star equals the star of any option at the given
         * positions. Example: options with stars 3, 4 and 5 and positions [0, 2] keep only the
         * 3-star and 5-star items.
         */
        public void filterStar(final List<Integer> filterList, List<TwoLevelSelectTopFilterItem> topFilterOptionList) {
            // An empty options list or an empty position list leaves the adapter's data as it is;
            // the activity handles the no-selection case itself.
            if (topFilterOptionList.isEmpty() || filterList.isEmpty()) return;
            mFilterList.clear();
            mFilterList.addAll(CollectionUtils.filter(mSelectItems, new CollectionUtils.Filter<TwoLevelSelectItem>() {
                @Override
                public boolean filter(TwoLevelSelectItem item) {
                    for (int position : filterList) {
                        TwoLevelSelectTopFilterItem option = topFilterOptionList.get(position);
                        if (option.star == item.star) return true;
                    }
                    return false;
                }
            }));
            // The adapter now shows mFilterList, which is cleared and refilled on each call, while
            // mSelectItems keeps the full list for restoring later.
            mAdapter.setDatas(mFilterList);
            mAdapter.notifyDataSetChanged();
            // The empty message appears only when a description was given and the filter matched
            // nothing; in every other case it is hidden.
            if (!TextUtils.isEmpty(mEmptyDesc) && mFilterList.isEmpty()) {
                mTvEmptyDesc.setText(mEmptyDesc);
                mTvEmptyDesc.setVisibility(View.VISIBLE);
            } else mTvEmptyDesc.setVisibility(View.GONE);
        }

        /**
         * Returns the adapter's marks for this page only, or an empty list when the view has not
         * been built yet.
         */
        public List<TwoLevelSelectItem> getSelectedData() {
            if (mAdapter != null) {
                return mAdapter.getSelectedDataList();
            }
            return new ArrayList<>();
        }

        public void refresh() {
            // Reapplies the shared list so this page marks items chosen on any page since it was
            // last shown.
            mAdapter.setSelectedItemList(mGlobalSelectList);
            mAdapter.notifyDataSetChanged();
        }

        public void setParentAdapter(ListFragmentAdapter pagerAdapter) {
            mPagerAdapter = pagerAdapter;
        }

        public void setTotalMaxCheckedCount(int maxCheckedCount) {
            mMaxCheckedCount = maxCheckedCount;
        }

        public void reset() {
            // Clears the marks only when the view exists; a page without a view has no adapter to
            // clear.
            if (mView != null) {
                mAdapter.clearAllSelected();
                mAdapter.notifyDataSetChanged();
            }
        }

        public void setGlobalSelectList(List<TwoLevelSelectItem> globalSelectList) {
            mGlobalSelectList = globalSelectList;
        }
    }

    /**
     * Parcelable so that an adapter factory can travel in the launching Intent and then in each
     * fragment's arguments.
     */
    public interface TwoLevelAdapterCreator extends Parcelable {
        TwoLevelSelectAdapter create(Context context);
    }
}
