/*
 * A GridView of CheckOption buttons whose checked state is kept by a GridButtonAdapter. setConfig
 * must run before the other methods because it copies the options, may append a "show more"
 * option, sets columns and spacing, and creates the adapter they all use. The style setters are
 * read only in createChildViews, so they take effect at the next setConfig. Button clicks and grid
 * item clicks both go to onCheckButtonClicked. It toggles normal options, applies the max-count
 * limit, reports labels to OnCheckChangedListener, and then passes the option to
 * OnOptionClickListener. When the options carry a group, the grid's height is computed after
 * layout and then held fixed in onMeasure.
 */
package com.netease.cbg.condition.widget;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.JsonElement;
import com.netease.cbg.condition.R;
import com.netease.cbg.condition.adapter.GridButtonAdapter;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.widget.ExpandGridView;
import com.netease.loginapi.ListUtil;
import com.netease.loginapi.ResUtil;
import com.netease.loginapi.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GridButtonChecker extends ExpandGridView implements AdapterView.OnItemClickListener {
    /**
     * Column count used by setGridViewHeight below API 24.
     */
    private int mColumn = 0;
    /**
     * -1 means the default spacing resource chosen in setConfig.
     */
    private int mSpacing = -1;

    private boolean mShowMore;
    private String mMoreText;
    private boolean mGrayStyle;
    private boolean mIsLargSize;
    protected int mViewType;
    private boolean mShowBiggerPicture;

    private String mPrefixUrl;

    private String mIndexPrefixUrl;

    private List<CheckOption> mOptions;

    private GridButtonAdapter mGridButtonAdapter;

    private int mMaxCheckedCount = 0;

    private OnCheckChangedListener mListener = null;

    public interface OnCheckChangedListener {
        void onCheckChanged(List<String> labels);
    }

    /**
     * Called for every enabled option that is clicked, including the "show more" option, after any
     * check change.
     */
    OnOptionClickListener mOptionClickListener;

    public interface OnOptionClickListener {
        void onOptionClick(CheckOption option);
    }

    public GridButtonChecker(Context context) {
        super(context);
        init(null, 0);
    }

    public GridButtonChecker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public GridButtonChecker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        init(attrs, defStyle);
    }

    /**
     * Both list constructors go through setConfig, so the grid is ready to use once they return.
     */
    public GridButtonChecker(Context context, List<CheckOption> options, int column) {
        this(context, options, column, -1);
    }

    public GridButtonChecker(Context context, List<CheckOption> options, int column, int spacing) {
        this(context);
        setConfig(options, column, spacing);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Only creates the empty option list, so mOptions is never null before setConfig.
        mOptions = new ArrayList<>();
    }

    private void createChildViews() {
        // A new adapter is created on every setConfig, taking the current style flags.
        mGridButtonAdapter = new GridButtonAdapter(getContext());
        mGridButtonAdapter.setLargeSize(mIsLargSize);
        mGridButtonAdapter.setGrayStyle(mGrayStyle);
        mGridButtonAdapter.setPrefixUrl(mPrefixUrl);
        mGridButtonAdapter.setIndexPrefixUrl(mIndexPrefixUrl);
        mGridButtonAdapter.setShowBiggerPicture(mShowBiggerPicture);
        mGridButtonAdapter.mViewType = mViewType;
        mGridButtonAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expects each button's tag to hold its position as an Integer.
                onCheckButtonClicked(mGridButtonAdapter.getItem((Integer) v.getTag()));
            }
        });
        mGridButtonAdapter.setDatas(mOptions);
        setOnItemClickListener(this);
        setAdapter(mGridButtonAdapter);
        // Runs only for grouped options. post delays the measurement until the view is laid out
        // and attached, so item views can be measured.
        if(isNeedCalculateHeight) {
            post(new Runnable() {
                @Override
                public void run() {
                    LogHelper.log("GridButtonChecker", "" + getHeight());
                    setGridViewHeight(GridButtonChecker.this);
                    LogHelper.log("GridButtonChecker", "" + getHeight());
                    mGridButtonAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Matches regardless of order but needs equal counts. For checked ["a","b"], value "b,a"
     * matches. For checked ["a","b","c"], value "a,b" does not.
     */
    private boolean compareValue(List<String> checkedValues, String value) {
        String[] ss = value.split(",");
        if(ss.length != checkedValues.size()) return false;
        for(String s : ss) {
            if(!checkedValues.contains(s)) {
                return false;
            }
        }
        return true;
    }

    private void onCheckButtonClicked(CheckOption option) {
        // A disabled option shows its tip, if it has one, and stops there, so neither listener is
        // called.
        if (option.disable) {
            if (!TextUtils.isEmpty(option.disable_tip)) {
                ToastUtil.show(getContext(), option.disable_tip);
            }
            return;
        }
        // Only normal options change the check state. A show-more option skips straight to the
        // option-click listener.
        if(option.type == CheckOption.TYPE_NORMAL){
            mGridButtonAdapter.toggleCheckedOptions(option);
            // The limit is applied after the toggle, so it holds after every click.
            trimToMaxCount();
            mGridButtonAdapter.notifyDataSetChanged();
            if (this.mListener != null) {
                this.mListener.onCheckChanged(getLabels());
            }
        }

        if(mOptionClickListener!=null){
            mOptionClickListener.onOptionClick(option);
        }
    }


    private void trimToMaxCount() {
        // <= 0: no limit
        if (mMaxCheckedCount > 0) {
            trimToSize(mMaxCheckedCount);
        }
    }

    private void trimToSize(int size) {
        // A size of 0 is used elsewhere to clear every check.
        mGridButtonAdapter.trimToSize(size);
        mGridButtonAdapter.notifyDataSetChanged();
    }

    public List<String> getLabels() {
        List<String> list = new ArrayList<>();
        // Labels follow the order of the adapter's checked list.
        for (CheckOption option : mGridButtonAdapter.getCheckedOptions()) {
            list.add(option.label);
        }
        return list;
    }

    public List<String> getValues() {
        List<String> list = new ArrayList<>();
        for (CheckOption option : mGridButtonAdapter.getCheckedOptions()) {
            list.add(option.value);
        }
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid item clicks reach the same handler as button clicks.
        onCheckButtonClicked(mGridButtonAdapter.getItem(position));
    }

    public void resetCheck() {
        this.resetCheck(true);
    }
    /**
     * 0 means normal measuring. A positive value is set by setGridViewHeight and fixes the height.
     */
    private int calculateHeight = 0;
    private boolean isNeedCalculateHeight;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces only the height after the parent class has measured, so the computed height
        // wins over the measure spec.
        if(calculateHeight > 0) {
            setMeasuredDimension(getMeasuredWidth(), calculateHeight);
        }
    }

    public void resetCheck(boolean notify) {
        trimToSize(0);
        mGridButtonAdapter.notifyDataSetChanged();
        if (this.mListener != null && notify) {
            this.mListener.onCheckChanged(getLabels());
        }
    }

    public void setCheckedLabels(List<String> labels, boolean notify) {
        this.setCheckedLabels(labels, notify, false);
    }

    /**
     * With keepNotSelected true, matching options are added to the current checks instead of
     * replacing them. Matching is by label only, so options that share a label are all checked.
     */
    public void setCheckedLabels(List<String> labels, boolean notify, boolean keepNotSelected) {
        if(!keepNotSelected){
            trimToSize(0);
        }
        for (int i = 0; i < mOptions.size(); i++) {
            CheckOption option = mOptions.get(i);
            if (labels.contains(option.label)) {
                mGridButtonAdapter.addCheckedOptions(option);
            }
        }
        mGridButtonAdapter.notifyDataSetChanged();
        if (notify && this.mListener != null) {
            this.mListener.onCheckChanged(getLabels());
        }
    }

    public void setCheckedOptions(List<CheckOption> options, boolean notify) {
        // Converts the options to labels, so their values play no part in matching.
        this.setCheckedLabels(ListUtil.transform(options, new ListUtil.Transformer<CheckOption, String>() {
            @Override
            public String transfer(CheckOption checkOption) {
                return checkOption.label;
            }
        }), notify);
    }

    /**
     * Matches through CheckOption.equals, so label and value must both match. Unlike the other
     * setters, it never calls the listener.
     */
    public void setCheckedOptionsTotal(List<CheckOption> options) {
        trimToSize(0);
        for (int i = 0; i < options.size(); i++) {
            CheckOption option = options.get(i);
            if (mOptions.contains(option)) {
                mGridButtonAdapter.addCheckedOptions(option);
            }
        }
        mGridButtonAdapter.notifyDataSetChanged();
    }

    public void setConfig(List<CheckOption> options, int column) {
        setConfig(options, column, -1);
    }

    public void setConfig(List<CheckOption> options, int column, int spacing) {

        // Copies the references, so later changes to the caller's list do not affect the grid.
        mOptions.clear();
        if (options != null) {
            mOptions.addAll(options);
        }
        // Only a non-empty list whose first option has a non-empty group needs a height
        // calculation. Otherwise calculateHeight is reset so an old fixed height is not kept.
        isNeedCalculateHeight = !ListUtil.isEmpty(options) && !TextUtils.isEmpty(options.get(0).group);
        if(!isNeedCalculateHeight){
            calculateHeight = 0;
        }
        // The appended option has a null value and TYPE_SHOW_MORE, so clicking it never toggles a
        // check.
        if (mShowMore) {
            CheckOption option = new CheckOption();
            option.label = mMoreText;
            option.type = CheckOption.TYPE_SHOW_MORE;
            mOptions.add(option);
        }
        mColumn = column;
        // Example: spacing -1 uses con_padding_L and any other value, including 0, is used as
        // given. Setting either prefix URL then forces con_padding_S.
        mSpacing = spacing == -1 ? ResUtil.getDimension(R.dimen.con_padding_L) : spacing;
        if (!TextUtils.isEmpty(mPrefixUrl) || !TextUtils.isEmpty(mIndexPrefixUrl)) {
            mSpacing = ResUtil.getDimension(R.dimen.con_padding_S);
        }
        setFocusable(true);
        setFocusableInTouchMode(true);

        setNumColumns(column);
        // 竖直间隔
        setVerticalSpacing(mSpacing);
        // 水平间隔
        setHorizontalSpacing(mSpacing);


        createChildViews();
    }

    public void setValues(List<String> values) {
        this.setValues(values, true);
    }

    public void setValues(List<String> values, boolean notify) {
        this.setValues(values, notify, false);
    }

    /**
     * An option whose value contains commas is checked only when values holds exactly its parts.
     * Other options are checked when values contains their value. Example: for ["1","2"], options
     * "1,2", "1" and "2" are checked, but "1,3" is not.
     */
    public void setValues(List<String> values, boolean notify, boolean keepNotSelected) {
        if(!keepNotSelected){
            trimToSize(0);
        }
        for (int i = 0; i < mOptions.size(); i++) {
            String value = mOptions.get(i).value;

            // A null option value goes to the plain branch and matches only if values contains
            // null.
            if(value != null && value.contains(",")){
                if(compareValue(values, value)) {
                    mGridButtonAdapter.addCheckedOptions(mOptions.get(i));
                }
            } else if (values.contains(mOptions.get(i).value)) {
                mGridButtonAdapter.addCheckedOptions(mOptions.get(i));
            }
        }
        mGridButtonAdapter.notifyDataSetChanged();
        if (notify && this.mListener != null) {
            this.mListener.onCheckChanged(getLabels());
        }
    }

    public void update() {
        this.update(true);
    }

    public void update(boolean notify) {
        mGridButtonAdapter.notifyDataSetChanged();
        if (this.mListener != null && notify) {
            this.mListener.onCheckChanged(getLabels());
        }
    }

    /**
     * Read only in createChildViews, so it needs a later setConfig to show.
     */
    public void setGrayStyle(boolean grayStyle) {
        this.mGrayStyle = grayStyle;
    }

    public void setLargeSize(boolean isLarge) {
        this.mIsLargSize = isLarge;
    }

    public void setMaxCheckedCount(int maxCheckedCount) {
        this.mMaxCheckedCount = maxCheckedCount;
        // Applied at once to the current checks, so the adapter must already exist.
        this.trimToMaxCount();
    }

    public void setOnCheckChangedListener(OnCheckChangedListener listener) {
        this.mListener = listener;
    }

    public void setOnOptionClickListener(OnOptionClickListener listener) {
        this.mOptionClickListener = listener;
    }

    public void setShowMore(boolean showMore) {
        this.mShowMore = showMore;
    }

    public void setMoreText(String moreText) {
        this.mMoreText = moreText;
    }


    public void setPrefixUrl(String mPrefixUrl) {
        this.mPrefixUrl = mPrefixUrl;
    }

    public void setIndexPrefixUrl(String mIndexPrefixUrl) {
        this.mIndexPrefixUrl = mIndexPrefixUrl;
    }

    public void setShowBiggerPicture(Boolean showBiggerPicture) {
        this.mShowBiggerPicture = showBiggerPicture;
    }


    /**
     * Options compare equal when label and value match. The transient fields are layout state that
     * Gson skips by default.
     */
    public static class CheckOption {
        public String label;
        public String sub_label;
        public String value;
        public int type;
        public boolean disable;
        public String disable_tip;
        public String symbol;
        public String desc;
        public boolean index;
        public String icon_value;
        public String icon_format;
        public String depend_on_args;
        public JsonElement depend_on_values;
        public String group;
        public List<CheckOption> values;
        public String letter;
        public int group_priority = -1;
        public String group_name;
        public String pinyin;

        public transient boolean showGroup;
        public transient boolean shouldRowShowGroup;

        public static final int TYPE_NORMAL = 0;
        public static final int TYPE_SHOW_MORE = 1;

        public CheckOption() {
        }

        @Override
        public boolean equals(Object o) {
            if (o == null) {
                return false;
            }

            if (o instanceof CheckOption) {
                return TextUtils.equals(((CheckOption) o).label, this.label) && TextUtils.equals(((CheckOption) o).value, this.value);
            }
            return super.equals(o);
        }
    }

    /**
     * Adds no fields and inherits label-and-value equality from CheckOption.
     */
    public static class EmptyPlaceHolderOption extends CheckOption {
    }

    /**
     * Sums the height of the first item in each row, plus one vertical spacing per row. Example: 7
     * items in 3 columns measures items 0, 3 and 6, giving three item heights plus three spacings.
     */
    public void setGridViewHeight(GridView gridView) {

        Adapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {

            return;
        }

        int columns = mColumn;
        // On API 24 and above, the grid's own column count is used. Below that, the column count
        // given to setConfig is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            columns = gridView.getNumColumns();
        }


        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i += columns) {
            View listItem = listAdapter.getView(i, null, gridView);
            // measure(0, 0) passes UNSPECIFIED for both sides, so each item reports its natural
            // height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
            totalHeight += getVerticalSpacing();
        }
        LogHelper.log("GridButtonChecker", "totalHeight = " + totalHeight);

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);
        this.setMeasuredDimension(getWidth(), totalHeight);
        // Stored so that onMeasure keeps this height on later layout passes.
        calculateHeight = totalHeight;
    }

    public void setViewType(int type) {
        mViewType = type;
    }
}
