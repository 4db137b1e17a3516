/*
 * Provides a two-choice radio filter, match one or match all, whose argument under the configured
 * key is "or" or "and". mIndex holds the chosen row of OPTIONS, or -1 for none. The shared check
 * listener sets it on clicks, setArgs sets it from an argument value, and resetArgs clears it. The
 * choice is shown through getValueDescList rather than a label or value description. An optional
 * OnCheckChangedListener receives the checked OPTIONS entry.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.netease.loginapi.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LogicRadioCondition extends BaseCondition {
    // Each entry: display text, argument value
    private static String[][] OPTIONS = new String[][]{{"满足一种", "or"}, {"满足全部", "and"}};
    private Config mConfig;
    private RadioGroup mViewContainer;
    /**
     * Row of OPTIONS for the current choice, or -1; the radio buttons' tags hold the same row
     * numbers.
     */
    private int mIndex = -1;
    private OnCheckChangedListener mOnCheckChangedListener = null;
    private CompoundButton.OnCheckedChangeListener mRadioCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecking the previous button also calls this listener, so only the newly checked
            // button updates state.
            if (isChecked) {
                int index = (int) buttonView.getTag();
                mIndex = index;
                if (mOnCheckChangedListener != null) {
                    mOnCheckChangedListener.onCheckChanged(OPTIONS[index]);
                }
                // The value-changed notification is posted 10 ms later instead of being sent
                // inside the check callback.
                buttonView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyValueChanged();
                    }
                }, 10);
            }
        }
    };

    public LogicRadioCondition(ConditionFactory conditionFactory, Context context, JSONObject config) {
        super(conditionFactory, context, config);
        mConfig = JsonUtil.fromJson(config.toString(), Config.class);
    }

    /**
     * Example: "and" gives 1; an unknown or null value gives -1.
     */
    private int getIndexByValue(String value) {
        for (int i = 0; i < OPTIONS.length; i++) {
            if (OPTIONS[i][1].equals(value)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public List<String> getArgKeys() {
        List<String> keys = new ArrayList<>();
        keys.add(Config.getKey(mConfig));
        return keys;
    }

    @Override
    public JSONObject getArgs() {
        // Returns null when nothing is chosen.
        if (mIndex == -1) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Config.getKey(mConfig), OPTIONS[mIndex][1]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * An empty label and a null description: the choice appears only through getValueDescList.
     */
    @Override
    public String getLabel() {
        return "";
    }

    @Override
    public String getValueDesc() {
        return null;
    }

    @Override
    public List<String> getValueDescList() {
        // Returns null, not an empty list, when unset; otherwise it returns one entry with the
        // display text, so mIndex 0 gives OPTIONS[0][0].
        if (mIndex == -1) {
            return null;
        } else {
            List<String> temp = new ArrayList<>();
            temp.add(OPTIONS[mIndex][0]);
            return temp;
        }
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        mViewContainer = new RadioGroup(mContext);
        mViewContainer.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < OPTIONS.length; i++) {
            String[] item = OPTIONS[i];

            RadioButton radioButton = new RadioButton(mContext);
            // The tag is the row index that the check listener reads back.
            radioButton.setTag(i);
            radioButton.setText(item[0]);
            radioButton.setOnCheckedChangeListener(mRadioCheckedChangeListener);
            mViewContainer.addView(radioButton);
        }
        // Restores a choice made before the view existed; setChecked fires the listener, which
        // sets mIndex again and notifies.
        if (mIndex >= 0) {
            RadioButton radioButton = (RadioButton) mViewContainer.getChildAt(mIndex);
            radioButton.setChecked(true);
        }
        return mViewContainer;
    }

    @Override
    public void resetArgs() {
        mIndex = -1;
        if (checkViewCreated()) {
            // clearCheck only unchecks buttons, and the listener ignores unchecks, so no
            // notification follows.
            mViewContainer.clearCheck();
        }
    }

    @Override
    public void setArgs(JSONObject argsAsJson) {
        if (argsAsJson == null) {
            return;
        }
        if (argsAsJson.has(Config.getKey(mConfig))) {
            String value = argsAsJson.optString(Config.getKey(mConfig));
            // An unknown value sets mIndex to -1 and clears any checked button.
            mIndex = getIndexByValue(value);
            // Checking the button runs the listener, which sets mIndex again and schedules a
            // notification.
            if (mIndex > -1 && checkViewCreated()) {
                RadioButton radioButton = (RadioButton) mViewContainer.getChildAt(mIndex);
                radioButton.setChecked(true);
            } else if (mIndex == -1 && checkViewCreated()) {
                mViewContainer.clearCheck();
            }
        }
    }

    /**
     * Holds a single listener: a later call replaces it and null removes it.
     */
    public void setOnCheckChangedListener(OnCheckChangedListener onCheckChangedListener) {
        mOnCheckChangedListener = onCheckChangedListener;
    }

    private static class Config {
        private String key;

        static String getKey(Config config) {
            return config.key;
        }
    }

    /**
     * Receives the checked OPTIONS entry, display text first and argument value second.
     */
    public interface OnCheckChangedListener {
        void onCheckChanged(String[] item);
    }
}
