/*
 * Renders a filter condition as a single seek bar whose integer progress maps onto the configured
 * min–max range in step increments, and reports the chosen value as JSON args under the configured
 * key. The view is built lazily by onCreateView. The seek bar listener is the single place that
 * turns progress into mValue and notifies listeners. resetArgs and setArgs use the seek bar
 * created there, so onCreateView must run before them. While mValue is -1, getArgs returns an
 * empty object and getValueDesc returns null.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.SeekBar;
import android.widget.TextView;

import com.netease.loginapi.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleSliderCondition extends BaseConfigCondition<SingleSliderCondition.Config> {

    private View mView;
    private TextView mTvProgress;
    private SeekBar mSeekBar;

    /**
     * -1 marks "nothing chosen yet"; getArgs and getValueDesc test for it.
     */
    private int mValue = -1;
    private int mStep;

    public SingleSliderCondition(ConditionFactory factory, Context context, JSONObject jsonObject) {
        super(factory, context, jsonObject);
    }

    @Override
    protected Config createConfig(String raw) {
        return JsonUtil.parse(raw, Config.class);
    }

    private void initView() {
        // Inflates only once, so repeated onCreateView calls return the same view and keep its
        // state.
        if (mView != null) {
            return;
        }

        mView = LayoutInflater.from(mContext).inflate(R.layout.con_condition_single_slider, null);
        TextView tvTitle = (TextView) mView.findViewById(R.id.tv_title);
        mTvProgress = (TextView) mView.findViewById(R.id.tv_progress);
        TextView tvMin = (TextView) mView.findViewById(R.id.tv_min);
        TextView tvMax = (TextView) mView.findViewById(R.id.tv_max);
        mSeekBar = (SeekBar) mView.findViewById(R.id.seek_bar_progress);

        tvTitle.setVisibility(TextUtils.isEmpty(mConfig.label) ? View.GONE : View.VISIBLE);

        tvTitle.setText(mConfig.label);

        tvMin.setText(String.valueOf(mConfig.min));
        tvMax.setText(String.valueOf(mConfig.max));

        // A step of zero or below falls back to 1, so the divisions here and in setArgs never
        // divide by zero.
        mStep = mConfig.step > 0 ? mConfig.step : 1;
        // Progress counts steps, not values, e.g. min 10, max 50, step 5 gives a seek bar max of
        // 8.
        int interval = (mConfig.max - mConfig.min) / mStep;

        mSeekBar.setMax(interval);
        mTvProgress.setText(String.valueOf(mConfig.min));

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each progress unit adds one step, e.g. progress 3 with min 10 and step 5 gives
                // 25; the clamp keeps the result inside min–max.
                mValue = mConfig.min + mStep * progress;
                if (mValue > mConfig.max) {
                    mValue = mConfig.max;
                } else if (mValue < mConfig.min) {
                    mValue = mConfig.min;
                }
                mTvProgress.setText(String.valueOf(mValue));

                updateProgressTextPosition(progress);
                // Runs for programmatic changes from setArgs and resetArgs as well as user drags,
                // because fromUser is not checked.
                notifyValueChanged();
            }

            // Waits for the first layout pass when the seek bar has no width yet
            private void updateProgressTextPosition(final int progress) {
                if (mSeekBar.getWidth() <= 0) {
                    mSeekBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Unregisters itself so the position is computed once, on the first
                            // layout pass.
                            mSeekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            calculatePos(progress);
                        }
                    });
                } else {
                    calculatePos(progress);
                }
            }

            private void calculatePos(int progress) {
                // Places the label in proportion to the track width inside the padding, e.g. width
                // 220, padding 10 each side, progress 4 of 8 gives 100 px.
                int pos = (mSeekBar.getWidth() - mSeekBar.getPaddingLeft() - mSeekBar.getPaddingRight()) * progress / mSeekBar.getMax();
                mTvProgress.setTranslationX(pos);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public List<String> getArgKeys() {
        List<String> keys = new ArrayList<>();
        keys.add(mConfig.key);
        return keys;
    }

    @Override
    public JSONObject getArgs() {
        JSONObject sel = new JSONObject();
        if (mValue != -1) {
            try {
                // The value is stored as a string, not a number.
                sel.put(mConfig.key, String.valueOf(mValue));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return sel;
    }

    @Override
    public String getValueDesc() {
        if (mValue != -1) {
            // The label and value are joined with no separator.
            return mConfig.show_label_on_desc ? String.format("%s%s", mConfig.label, String.valueOf(mValue)) : String.valueOf(mValue);
        }
        return null;
    }

    @Override
    protected View onCreateView(ViewGroup contentView) {
        initView();
        return mView;
    }

    @Override
    public void resetArgs() {
        // setProgress can fire the listener, which assigns mValue, so mValue is cleared only
        // afterwards to leave it unset.
        mSeekBar.setProgress(0);
        mValue = -1;
        notifyValueChanged();
    }

    @Override
    public void setArgs(JSONObject conditionArgs) {
        if (JsonUtil.isEmpty(conditionArgs)) {
            return;
        }
        if (!conditionArgs.has(mConfig.key)) {
            return;
        }
        // optInt reads a numeric string as well as a number.
        int value = conditionArgs.optInt(mConfig.key);
        int progress = 0;
        if (value >= 0) {
            // Converts a value back to steps, e.g. value 25, min 10, step 5 gives progress 3; a
            // negative value leaves progress at 0 and mValue untouched.
            progress = (value - mConfig.min) / mStep;
            mValue = value;
        }

        mSeekBar.setProgress(progress);
        notifyValueChanged();
    }

    /**
     * Filled by JsonUtil from the raw config string; min, max and step are in value units.
     */
    public static class Config extends BaseConfig {

        public String key;

        public int min;

        public int max;

        public int step;

        public boolean show_label_on_desc;

    }

}
