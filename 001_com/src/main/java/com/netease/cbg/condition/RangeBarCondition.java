/*
 * Lets the user pick an integer range between a configured min and max with a two-thumb range bar.
 * The range is exposed as the args key_min and key_max, and as a short text such as "30-100". The
 * thumbs move over tick indices, and getIndexByValue and getValueByIndex translate between indices
 * and values. onRangeIndexChange records the indices, places the two value labels above the thumbs
 * and notifies listeners. mIndexLeft and mIndexRight are the shared state: -1 on both means no
 * range is chosen, and setArgs may fill them before onCreateView builds the view, which initView
 * then shows.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.edmodo.rangebar.RangeBar;
import com.netease.loginapi.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RangeBarCondition extends BaseConfigCondition<RangeBarCondition.Config> {
    private RangeBar mRangeBar;
    private TextView mTxtLeftCursor;
    private TextView mTxtRightCursor;
    private TextView mTxtStartTick;
    private TextView mTxtEndTick;
    private TextView mTxtMeasureCursor;

    /**
     * Number of thumb positions; it stays 0 until the constructor derives it from the config.
     */
    private int mTickCount = 0;
    /**
     * Tick indices of the chosen range; -1 means nothing is chosen, so getArgs and getValueDesc
     * produce nothing.
     */
    private int mIndexLeft = -1;
    private int mIndexRight = -1;
    private boolean hasIndexInited = false;// 区间不带边界值上下限时，首次未初始化时不算变动

    public RangeBarCondition(ConditionFactory factory, Context context, JSONObject jsonCondition) {
        super(factory, context, jsonCondition);
        // The last tick lands on max even when step does not divide the span. Example: min 0, max
        // 100 and step 30 give 99 / 30 + 2 = 5 ticks, with values 0, 30, 60, 90 and 100.
        mTickCount = (Config.getMax(mConfig) - Config.getMin(mConfig) - 1) / Config.getStep(mConfig)
                + 2; // step按1计算恒等于max-min+1
    }

    /**
     * Maps a value to the tick at or below it, clamping at both ends. With min 0, max 100 and step
     * 30, value 75 gives 75 / 30 = 2 (value 60), and 100 or more gives the last index, 4.
     */
    private int getIndexByValue(int value) {
        if (value >= Config.getMax(mConfig))
            return mTickCount - 1;
        if (value <= Config.getMin(mConfig)) {
            return 0;
        }
        return (value - Config.getMin(mConfig)) / Config.getStep(mConfig);
    }

    /**
     * Returns the x translation that centres a label of v's measured width over a tick, kept
     * between 0 and the full bar width minus half the label. The tick spacing is divided as
     * integers first: maxWidth 1000 over 11 ticks gives 100 per tick, so index 3 with offset 20
     * and a 40 px label yields 300 + 20 - 20 = 300.
     */
    private int getPos(int maxWidth, int offset, int index, View v) {
        int left = maxWidth / (mTickCount - 1) * index + offset - v.getMeasuredWidth() / 2;
        int right = maxWidth + 2 * offset - v.getMeasuredWidth() / 2;
        if (left > right) {
            return right;
        } else if (left < 0) {
            return 0;
        }
        return left;
    }

    private String getTickByIndex(int index) {
        return String.valueOf(getValueByIndex(index));
    }

    /**
     * Index times step past min, capped at max and floored at 0. Index 4 with min 0, step 30 and
     * max 100 gives min(120, 100) = 100.
     */
    private int getValueByIndex(int index) {
        int minValue = Math.min(index * Config.getStep(mConfig) + Config.getMin(mConfig), Config.getMax(mConfig));
        return minValue < 0 ? 0 : minValue;
    }

    /**
     * Needs the views found in onCreateView; the listener routes every thumb movement to
     * onRangeIndexChange.
     */
    private void initView() {
        mTxtStartTick.setText(String.valueOf(Config.getMin(mConfig)));
        mTxtEndTick.setText(String.valueOf(Config.getMax(mConfig)));
        mRangeBar.setTickCount(mTickCount);
        // A range restored by setArgs before the view existed is shown; else the full range.
        mRangeBar.setThumbIndices(mIndexLeft >= 0 ? mIndexLeft : 0, mIndexRight >= 0 ? mIndexRight : mTickCount - 1);
        mRangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
                onRangeIndexChange(leftThumbIndex, rightThumbIndex);
            }
        });
    }

    @Override
    public List<String> getArgKeys() {
        List<String> list = new ArrayList<>();
        list.add(Config.getKey(mConfig) + "_min");
        list.add(Config.getKey(mConfig) + "_max");
        return list;
    }

    /**
     * Emits both bounds only when a range is chosen and returns an empty object otherwise. Indices
     * 1 and 4 with the config above give key_min 30 and key_max 100.
     */
    @Override
    public JSONObject getArgs() {
        JSONObject json = new JSONObject();
        if (mIndexLeft >= 0 && mIndexRight >= 0) {
            try {
                json.put(Config.getKey(mConfig) + "_min", getValueByIndex(mIndexLeft));
                json.put(Config.getKey(mConfig) + "_max", getValueByIndex(mIndexRight));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Gives one value when both thumbs sit on the same tick and "low-high" otherwise. The "label:"
     * prefix is added only when there is a value and show_label_on_desc is set.
     */
    @Override
    public String getValueDesc() {
        String description = "";
        if (mIndexLeft >= 0 && mIndexRight >= 0) {
            if (mIndexLeft == mIndexRight) {
                description = String.valueOf(getValueByIndex(mIndexLeft));
            } else {
                description = String
                        .format("%s-%s", getValueByIndex(mIndexLeft), getValueByIndex(mIndexRight));
            }
        }
        if (!TextUtils.isEmpty(description) && Config.isShowLabelOnDesc(mConfig)
                && !TextUtils.isEmpty(mConfig.label)) {
            description = mConfig.label + ":" + description;
        }
        return description;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.con_condition_range_bar, parent, false);
        mRangeBar = (RangeBar) v.findViewById(R.id.rangebar);
        mTxtLeftCursor = (TextView) v.findViewById(R.id.txt_left_cursor);
        mTxtRightCursor = (TextView) v.findViewById(R.id.txt_right_cursor);
        mTxtStartTick = (TextView) v.findViewById(R.id.txt_start_tick);
        mTxtEndTick = (TextView) v.findViewById(R.id.txt_end_tick);
        // 添加手势适配说明
        TextView tvSlideTip = (TextView) v.findViewById(R.id.tv_slide_tip);
        tvSlideTip.setVisibility(isViewInShortFilter() ? View.VISIBLE : View.GONE);
        // 添加label
        TextView tvLabel = (TextView) v.findViewById(R.id.tv_label);
        tvLabel.setVisibility(View.GONE);
        if (Config.isShowLabel(mConfig) && !TextUtils.isEmpty(mConfig.label)) {
            tvLabel.setVisibility(View.VISIBLE);
            tvLabel.setText(mConfig.label);
        }

        // Runs after all views are looked up, because initView sets texts and thumbs on them.
        initView();
        return v;
    }

    protected void onRangeIndexChange(int indexLeft, int indexRight) {

        mTxtLeftCursor.setText(getTickByIndex(indexLeft));
        mTxtRightCursor.setText(getTickByIndex(indexRight));

        // Measuring with an unspecified spec gives the labels a measured width for their new text
        // at once, which getPos needs to centre them.
        mTxtLeftCursor.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.UNSPECIFIED));
        mTxtRightCursor.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.UNSPECIFIED));

        // The bar's left margin is used as the inset on both sides, which leaves maxWidth as the
        // span from the first tick to the last.
        int offset = (int) mRangeBar.getMarginLeft();
        int maxWidth = mRangeBar.getWidth() - 2 * offset;

        // With both thumbs on one tick, both labels are placed at the same spot.
        if (indexLeft == indexRight) {
            int pos = getPos(maxWidth, offset, indexLeft, mTxtLeftCursor);
            mTxtLeftCursor.setTranslationX(pos);
            mTxtRightCursor.setTranslationX(pos);
        } else {
            int leftPos = getPos(maxWidth, offset, indexLeft, mTxtLeftCursor);
            int rightPos = getPos(maxWidth, offset, indexRight, mTxtRightCursor);
            // 当左右滑块位置重合时TextView特殊处理
            if (leftPos + mTxtLeftCursor.getWidth() > rightPos) {
                if (rightPos > offset + maxWidth / 2) {// 滑块从右边重叠，两个TextView整体左移
                    leftPos = rightPos - mTxtLeftCursor.getWidth() - 10;
                } else {// 滑块从左边重叠，两个TextView整体右移
                    rightPos = leftPos + mTxtLeftCursor.getWidth() + 10;
                }
            }
            mTxtLeftCursor.setTranslationX(leftPos);
            mTxtRightCursor.setTranslationX(rightPos);
        }

        // 区间不带边界值上下限时，首次未初始化时不算变动，则不更新
        if (!hasIndexInited && mIndexLeft == -1 && mIndexRight == -1
                && indexLeft == getIndexByValue(Config.getMin(mConfig))
                && getIndexByValue(Config.getMax(mConfig)) == indexRight) {
            // The untouched full range is swallowed once. With no restored args, the first report
            // of index 0 to the last index leaves both indices at -1, so getArgs stays empty.
            // Later reports, including a later move back to the full range, are stored and
            // notified.
            hasIndexInited = true;
            return;
        } else {
            mIndexLeft = indexLeft;
            mIndexRight = indexRight;
            notifyValueChanged();
        }
    }

    /**
     * Thumbs return to the full range only if the view exists. Clearing both indices to -1 empties
     * getArgs and getValueDesc either way.
     */
    @Override
    public void resetArgs() {
        if (checkViewCreated()) {
            mRangeBar.setThumbIndices(0, mTickCount - 1);
        }
        mIndexRight = -1;
        mIndexLeft = -1;
        notifyValueChanged();
    }

    /**
     * A missing bound defaults to the matching end of the bar, so a condition with only key_min 30
     * gives indices 1 to 4 under the config above. With neither key nothing changes, and no change
     * notification is sent here.
     */
    @Override
    public void setArgs(JSONObject condition) {
        if (condition == null)
            return;
        String minKey = Config.getKey(mConfig) + "_min";
        String maxKey = Config.getKey(mConfig) + "_max";
        if (!condition.has(minKey) && !condition.has(maxKey)) {
            return;
        }

        if (condition.has(minKey)) {
            mIndexLeft = getIndexByValue(condition.optInt(minKey));
        } else {
            mIndexLeft = 0;
        }
        if (condition.has(maxKey)) {
            mIndexRight = getIndexByValue(condition.optInt(maxKey));
        } else {
            mIndexRight = mTickCount - 1;
        }
        if (checkViewCreated()) {
            mRangeBar.setThumbIndices(mIndexLeft, mIndexRight);
        }
    }

    @Override
    protected Config createConfig(String jsonStr) {
        return JsonUtil.fromJson(jsonStr, Config.class);
    }


    /**
     * Parsed from the condition JSON by createConfig; key is the prefix of both arg names, and
     * step is the value spacing between ticks.
     */
    protected static class Config extends BaseConfig {
        private String key;
        private int min;
        private int max;
        private int step = 1;
        private boolean show_label_on_desc;
        private boolean show_label;

        static String getKey(Config config) {
            return config.key;
        }

        static int getMax(Config config) {
            return config.max;
        }

        static int getMin(Config config) {
            return config.min;
        }

        static boolean isShowLabel(Config config) {
            return config.show_label;
        }

        static boolean isShowLabelOnDesc(Config config) {
            return config.show_label_on_desc;
        }

        static int getStep(Config config) {
            return config.step;
        }
    }
}
