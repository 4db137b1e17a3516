/*
 * A single-choice filter condition whose choices are grouped under tabs. Each configured option
 * group becomes one tab page holding a GridButtonChecker that allows one checked item, and a
 * non-swiping ViewPager holds the pages. The selection lives in three shared fields: mOption (the
 * chosen group), mCurrentIndex (its tab position) and mCheckedLabels. The checker listeners,
 * setArgs and resetArgs write these fields, and getArgs and getValueDesc read them. In search or
 * subscribe views onCreateView returns a separate default-options checker instead of the tabbed
 * container, and setArgs keeps both that checker and the pager in step.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.netease.cbg.condition.widget.GridButtonChecker;
import com.netease.cbgbase.adapter.AbsViewHolder;
import com.netease.cbgbase.widget.NoSwipeViewPager;
import com.netease.loginapi.CollectionUtil;
import com.netease.loginapi.DensityUtil;
import com.netease.loginapi.JsonUtil;
import com.netease.loginapi.ResUtil;
import com.netease.loginapi.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按选项卡分组展示的单选条件
 */
public class RadioGroupSelectCondition extends BaseConfigCondition<RadioGroupSelectCondition.Config> {
    /**
     * Vertical root holding the tab strip, a divider and the pager. It is built on every
     * onCreateView call but returned only outside search and subscribe views.
     */
    private LinearLayout mLayoutContainer;
    /**
     * One holder per option group, in the same order as Config.getOptions. A tab position
     * therefore indexes both lists, and the pager adapter and page listener depend on that match.
     */
    private List<ItemViewHolder> mViewItems = new ArrayList<>();
    /**
     * Null unless the view was created in a search or subscribe view, so updateDefaultChecker and
     * resetArgs check for null before touching it.
     */
    private GridButtonChecker mChecker; // 在搜索页或订阅页中返回的默认选项选择器
    /**
     * The page whose checker holds the current selection. setArgs and page switches clear the
     * checks on other pages against it.
     */
    private ItemViewHolder mSelectedViewHolder = null;
    /**
     * Tab position of mOption. It is set back to 0 whenever the selection is cleared, and
     * updateViewPager uses it to pick the page to show.
     */
    private int mCurrentIndex = 0;
    private ViewPager mViewPager;
    /**
     * The option group the checked labels belong to. While it is null, getArgs returns an empty
     * object and getValueDesc returns an empty string.
     */
    private Option mOption;

    /**
     * Serves the holder views built in onCreateView, looked up by position, instead of inflating
     * pages on demand.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(mViewItems.get(position).mView);
        }

        @Override
        public int getCount() {
            return mViewItems == null ? 0 : mViewItems.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles come from the option group labels at the same index.
            return Option.getLabel(Config.getOptions(mConfig).get(position));
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ItemViewHolder itemViewHolder = mViewItems.get(position);
            itemViewHolder.getChecker().setVisibility(View.VISIBLE);
            itemViewHolder.getChecker().setPadding(0, 0, 0, 0);
            container.addView(itemViewHolder.mView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return itemViewHolder.mView;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager treat every page as gone on a data change, so all
            // pages are instantiated again instead of being kept.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself, so identity comparison is enough to
            // match a page to its key.
            return view == object;
        }
    };
    /**
     * Labels checked inside mOption. A checker callback or setArgs fills it, and getArgs converts
     * it back to values.
     */
    private List<String> mCheckedLabels = new ArrayList<>();


    public RadioGroupSelectCondition(ConditionFactory factory, Context context, JSONObject attrs) {
        super(factory, context, attrs);
    }

    /**
     * Inflates the shared tab-item layout and stretches it to fill the tab. The text size is set
     * in raw pixels from the con_size_M dimension so the resource size is not scaled a second
     * time.
     */
    private View getCustomTabView(String tabTitle, TabLayout mTabLayout) {
        View tabItem = LayoutInflater.from(mTabLayout.getContext()).inflate(R.layout.con_condition_layout_tab_item, mTabLayout, false);
        tabItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView label = tabItem.findViewById(R.id.tv_tab_item);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtil.getDimen(R.dimen.con_size_M));
        label.setText(tabTitle);
        return tabItem;
    }

    /**
     * Scans the group's check items for an exact value match. Items whose value is null are
     * skipped, so they never match, even when the value passed in is null.
     */
    private boolean hasValue(String value, Option option) {
        List<GridButtonChecker.CheckOption> checkOptionList = Option.getOptions(option);
        for (GridButtonChecker.CheckOption checkOption : checkOptionList) {
            // checkOption.value 可能为空
            if (checkOption.value != null && checkOption.value.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the given labels instead of keeping the caller's list, so later changes to that list
     * cannot alter the state. A null list just clears it.
     */
    private void setCheckLabels(List<String> labels) {
        mCheckedLabels.clear();
        if (labels != null) {
            mCheckedLabels.addAll(labels);
        }
    }

    /**
     * Picks the first group containing the value. For groups A {1,2} and B {2,3}, the value "2"
     * selects A at index 0. On no match, mOption and mCurrentIndex keep their old values.
     */
    private void setOptionByValue(String value) {
        for (int i = 0; i < Config.getOptions(mConfig).size(); i++) {
            Option option = Config.getOptions(mConfig).get(i);
            if (hasValue(value, option)) {
                mOption = option;
                mCurrentIndex = i;
                break;
            }
        }
    }

    @Override
    public List<String> getArgKeys() {
        // With a sub_key both keys are reported, matching the two-parameter form that getArgs
        // writes.
        return TextUtils.isEmpty(Config.getSubKey(mConfig)) ? Arrays.asList(Config.getKey(mConfig))
                : Arrays.asList(Config.getKey(mConfig), Config.getSubKey(mConfig));
    }

    @Override
    public JSONObject getArgs() {
        JSONObject args = new JSONObject();
        if (mOption != null) {
            // 将选中的 label 在当前 option 的 options 中转换为对应的 value
            List<String> optionValues = ConditionUtil.optionLabelToValues(Option.getOptions(mOption), mCheckedLabels);
            // 根据 Config.getSubKey 决定 args 的参数格式，如果没有 sub_key，就是单条件单参数，
            // 如果有 sub_key，就是单条件多参数格式，需要将条件复选的 value 通过 , 拼接的字符串赋值给 sub_key 对应的参数
            if (TextUtils.isEmpty(Config.getSubKey(mConfig))) {
                // 设置条件，key=,多个值用逗号分割
                if (!CollectionUtil.isEmpty(optionValues)) {
                    try {
                        // For example, values ["5","6"] give {key: "5,6"}. If no label converts to
                        // a value, nothing is written and the key is absent.
                        args.put(Config.getKey(mConfig), StringUtil.join(optionValues, ","));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    // 主key上就是 option 的 value
                    args.put(Config.getKey(mConfig), Option.getValue(mOption));
                    args.put(Config.getSubKey(mConfig), StringUtil.join(optionValues, ","));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return args;
    }

    @Override
    public String getValueDesc() {
        String result = "";
        if (mOption != null && Option.getLabel(mOption) != null &&
                mCheckedLabels.size() != 0) {
            // The group label and the joined labels are concatenated with no separator, so group
            // "Lv" with labels ["60","70"] gives "Lv60,70".
            result = Option.getLabel(mOption) + StringUtil.join(mCheckedLabels, ",");
        }
        return result;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        mLayoutContainer = new LinearLayout(mContext);
        mLayoutContainer.setOrientation(LinearLayout.VERTICAL);
        if (isViewInSearch() || isViewInSubsribe()) {
            mChecker = new GridButtonChecker(mContext);
            if (!TextUtils.isEmpty(Config.getDefaultOptionsShowMore(mConfig))) {
                mChecker.setShowMore(true);
                mChecker.setMoreText(Config.getDefaultOptionsShowMore(mConfig));
            }
            // The column count falls back to 3 when the configured column is 0 or negative. The
            // tab pages use Math.max(column, 3) instead, so they never show fewer than 3 columns.
            mChecker.setConfig(Config.getDefaultOptions(mConfig), Config.getColumn(mConfig) > 0 ? Config.getColumn(mConfig) : 3);
            mChecker.setMaxCheckedCount(1);
            mChecker.setOnOptionClickListener(new GridButtonChecker.OnOptionClickListener() {


                @Override
                public void onOptionClick(GridButtonChecker.CheckOption checkOption) {
                    // Clicking a type 0 item that is already checked clears the whole selection.
                    // Clicking any other type 0 item replaces the selection and finds the group
                    // that owns its value. A type 1 item hands this condition to the drawer helper
                    // and opens the drawer, but only when a helper exists.
                    if (checkOption.type == 0) {
                        if (mCheckedLabels.contains(checkOption.label)) {
                            mOption = null;
                            mCurrentIndex = 0;
                            mCheckedLabels.clear();
                        } else {
                            mCheckedLabels.clear();
                            mCheckedLabels.add(checkOption.label);
                            setOptionByValue(checkOption.value);
                        }
                        notifyValueChanged();
                    } else if (checkOption.type == 1 && getConditionDrawerHelper() != null) {
                        ConditionDrawerHelper helper = getConditionDrawerHelper();
                        helper.setCondition(RadioGroupSelectCondition.this);
                        helper.openDrawer();
                    }
                }
            });
        }
        // Builds one scrollable page per option group. The loop index is stored as the checker's
        // tag so the listener can recover its tab position.
        for (int i = 0; i < Config.getOptions(mConfig).size(); i++) {
            Option option = Config.getOptions(mConfig).get(i);
            final View view = LayoutInflater.from(mContext).inflate(R.layout.con_condition_radio_group_select_item, mLayoutContainer, false);
            // 将 view 放到 ScrollView 里
            ScrollView scrollView = new ScrollView(parent.getContext());
            view.setPadding(0, ResUtil.getDimen(R.dimen.con_padding_M), 0, 0);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            scrollView.addView(view, layoutParams);
            ItemViewHolder itemViewHolder = new ItemViewHolder(scrollView);
            itemViewHolder.setChecker(view.findViewById(R.id.grid_butto_checker));
            itemViewHolder.getChecker().setConfig(Option.getOptions(option),
                    Math.max(Config.getColumn(mConfig), 3));
            itemViewHolder.getChecker().setMaxCheckedCount(1);
            itemViewHolder.getChecker().setOverScrollMode(View.OVER_SCROLL_NEVER);
            itemViewHolder.getChecker().setTag(i);
            itemViewHolder.getChecker().setOnCheckChangedListener(new GridButtonChecker.OnCheckChangedListener() {

                @Override
                public void onCheckChanged(List<String> checkedLabels) {
                    // A check on any page makes that page's group the selection and syncs the
                    // default checker. When mViewType is 4 and a drawer helper exists, the drawer
                    // is confirmed at once.
                    mOption = option;
                    mCurrentIndex = (int) itemViewHolder.getChecker().getTag();
                    setCheckLabels(checkedLabels);
                    if (mSelectedViewHolder != itemViewHolder) {
                        mSelectedViewHolder = itemViewHolder;
                    }
                    updateDefaultChecker();
                    notifyValueChanged();
                    if (mViewType == 4 && mConditionDrawerHelper != null) {
                        mConditionDrawerHelper.onConfirm();
                    }
                }
            });
            // Restores an earlier selection onto the fresh page when the view is rebuilt after
            // args were already set.
            if (mOption == option && !CollectionUtil.isEmpty(mCheckedLabels)) {
                itemViewHolder.getChecker().setCheckedLabels(mCheckedLabels, true);
            }
            mViewItems.add(itemViewHolder);
        }
        // setupWithViewPager creates the tabs from the adapter, so custom tab views can only be
        // attached afterwards. getTabAt(i) assumes one tab per option group.
        mViewPager = new NoSwipeViewPager(mLayoutContainer.getContext());
        TabLayout tabLayout = (TabLayout) (LayoutInflater.from(mLayoutContainer.getContext()).inflate(R.layout.con_layout_tablayout, mLayoutContainer, false));
        tabLayout.setHorizontalFadingEdgeEnabled(false);
        mViewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < Config.getOptions(mConfig).size(); ++i) {
            Option option = Config.getOptions(mConfig).get(i);
            tabLayout.getTabAt(i).setCustomView(getCustomTabView(
                    Option.getLabel(option), tabLayout));
        }
        LinearLayout.LayoutParams tabLayoutLayoutParams;
        TypedValue typedValue = new TypedValue();
        int tabHeight;
        // The tab height comes from the theme's actionBarSize, with 80dp used when the theme does
        // not resolve it.
        if (mLayoutContainer.getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            tabHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, mLayoutContainer.getContext().getResources().getDisplayMetrics());
        } else {
            tabHeight = DensityUtil.dpToPx(mLayoutContainer.getContext(), 80);
        }
        tabLayoutLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tabHeight);
        mLayoutContainer.addView(tabLayout, tabLayoutLayoutParams);
        // attachToRoot places the divider directly in the container, between the tab strip and the
        // pager.
        LayoutInflater.from(mLayoutContainer.getContext()).inflate(R.layout.con_divider_line, mLayoutContainer);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Showing a page other than the one holding the selection clears any leftover
                // check on the shown page, while the selected page keeps its check.
                if (mSelectedViewHolder != null) {
                    if (mViewItems.get(position) != mSelectedViewHolder) {
                        mViewItems.get(position).getChecker().resetCheck(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
                mLayoutContainer.addView(mViewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        if (isViewInSearch() || isViewInSubsribe()) {
            return mChecker;
        } else {
            return mLayoutContainer;
        }
    }

    @Override
    public void resetArgs() {
        // View checkers are cleared only once the view exists, but the stored selection is always
        // cleared and listeners are always notified.
        if (checkViewCreated()) {
            if (mSelectedViewHolder != null) {
                mSelectedViewHolder.getChecker().resetCheck(false);
                mSelectedViewHolder = null;
            }
            if (mChecker != null) {
                mChecker.resetCheck(false);
            }
        }
        mOption = null;
        mCurrentIndex = 0;
        mCheckedLabels.clear();
        notifyValueChanged();
    }

    @Override
    public void setArgs(JSONObject args) {
        if (args == null) {
            return;
        }

        // A missing key leaves all state untouched. A key with no matching group also restores the
        // previous option and index and returns without notifying.
        if (!args.has(Config.getKey(mConfig))) {
            return;
        }

        String arg = args.optString(Config.getKey(mConfig));
        Option previousOption = mOption;
        int previousIndex = mCurrentIndex;
        mOption = null;
        // Without a sub_key, the key's whole string is matched against item values, so "1,2"
        // matches only an item whose value is literally "1,2". With a sub_key, the key holds the
        // group value.
        if (TextUtils.isEmpty(Config.getSubKey(mConfig))) {
            // 首先从 arg 中找到匹配的 option
            setOptionByValue(arg);
        } else {
            // With a sub_key, the key holds the option's own value and the sub_key the checked values.
            for (int i = 0; i < Config.getOptions(mConfig).size(); i++) {
                if (arg.equals(Option.getValue(Config.getOptions(mConfig).get(i)))) {
                    mOption = Config.getOptions(mConfig).get(i);
                    mCurrentIndex = i;
                    break;
                }
            }
            arg = args.optString(Config.getSubKey(mConfig));
        }
        if (mOption == null) {
            mOption = previousOption;
            mCurrentIndex = previousIndex;
            return;
        }
        // args 的 value 为 , 分割的字符串
        List<String> values = Arrays.asList(arg.split(","));
        // 将 args 的 value 根据当前 option 在 options 中找到并转换为对应的 label
        List<String> labels = ConditionUtil.optionValueToLabels(Option.getOptions(mOption), values);
        setCheckLabels(labels);
        updateDefaultChecker();
        // The labels must be stored before this call, because the delayed task it posts reads
        // mCheckedLabels when it runs.
        updateViewPager();
        notifyValueChanged();
    }

    /**
     * Pushes the current labels into the search or subscribe checker only. The tab pages are
     * updated separately.
     */
    private void updateDefaultChecker() {
        // 更新defaultChecker
        if (checkViewCreated()) {
            if (mChecker != null) {
                mChecker.setCheckedLabels(mCheckedLabels, false);
            }
        }
    }

    /**
     * Makes the page at mCurrentIndex the selected one and clears the previous page's check right
     * away. The page switch and the label restore are posted 50 ms later and read mCurrentIndex
     * and mCheckedLabels when they run, so a newer setArgs within that window takes effect
     * instead.
     */
    private void updateViewPager() {
        if (checkViewCreated()) {
            final ItemViewHolder itemView = mViewItems.get(mCurrentIndex);
            if (itemView != mSelectedViewHolder) {
                if (mSelectedViewHolder != null) {
                    mSelectedViewHolder.getChecker().resetCheck(false);
                }
                mSelectedViewHolder = itemView;
            }
            // 延迟切换页面并更新选中状态
            itemView.getChecker().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mViewPager.setCurrentItem(mCurrentIndex);
                    itemView.getChecker().setCheckedLabels(mCheckedLabels, false);

                }
            }, 50);
        }
    }

    @Override
    protected Config createConfig(String json) {
        // Fields are filled from JSON by name, so Config's field names mirror the JSON keys such
        // as sub_key and default_options.
        return JsonUtil.fromJson(json, Config.class);
    }

    @Override
    public boolean showDrawerControl() {
        return false;
    }

    /**
     * Pairs a page's root ScrollView with the checker inside it, so the pager can add the view
     * while the listeners reach the checker.
     */
    private static class ItemViewHolder extends AbsViewHolder {

        public void setChecker(GridButtonChecker checker) {
            this.checker = checker;
        }

        public GridButtonChecker getChecker() {
            return checker;
        }

        private GridButtonChecker checker;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * One tab's data. The label is the tab title and the prefix in getValueDesc, the value is
     * written under the key in sub_key mode, and options are the checkable items.
     */
    private static class Option {
        private String label;
        private String value;
        private List<GridButtonChecker.CheckOption> options;

        static String getLabel(Option option) {
            return option.label;
        }

        static List<GridButtonChecker.CheckOption> getOptions(Option option) {
            return option.options;
        }

        static String getValue(Option option) {
            return option.value;
        }
    }

    /**
     * Parsed condition settings, read through static accessors by the enclosing class. Key names
     * the main parameter and sub_key, when set, a second parameter for the checked values.
     */
    protected static class Config extends BaseConfig {
        private String sub_key;
        private String key;
        private List<Option> options;
        private int column;
        private List<GridButtonChecker.CheckOption> default_options;
        private String default_options_show_more;
        private String fold_orientation;

        static int getColumn(Config config) {
            return config.column;
        }

        static List<GridButtonChecker.CheckOption> getDefaultOptions(Config config) {
            return config.default_options;
        }

        static String getDefaultOptionsShowMore(Config config) {
            return config.default_options_show_more;
        }

        static String getKey(Config config) {
            return config.key;
        }

        static List<Option> getOptions(Config config) {
            return config.options;
        }

        static String getSubKey(Config config) {
            return config.sub_key;
        }
    }
}
