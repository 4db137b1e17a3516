/*
 * Models a filter condition that is a single on/off box: when checked it contributes one argument,
 * the configured key mapped to the configured check value, and when unchecked it contributes
 * nothing. Settings are parsed from the condition's JSON into Config. The selection lives in
 * isSelected, which setArgs, resetArgs and clicks on the inflated box all update before calling
 * notifyValueChanged, and the box view is kept in step with it whenever the view exists.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.loginapi.JsonParseUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckBoxCondition extends BaseCondition {
    private Config mConfig;
    private TextView mTxtLabel;
    private View mViewCheckbox;
    /**
     * Holds the selection even before any view is inflated, so onCreateView can restore a state
     * set earlier through setArgs.
     */
    private boolean isSelected = false;

    public CheckBoxCondition(ConditionFactory factory, Context context, JSONObject conditionConfig) {
        super(factory, context, conditionConfig);
        // Config fields are matched to the JSON's snake_case keys such as check_value,
        // not_show_label and show_on_top_level.
        this.mConfig = JsonParseUtil.fromJson(conditionConfig.toString(), Config.class);
    }

    @Override
    public List<String> getArgKeys() {
        List<String> keyList = new ArrayList<>();
        keyList.add(Config.getKey(mConfig));
        return keyList;
    }

    @Override
    public JSONObject getArgs() {
        JSONObject args = new JSONObject();
        // An unchecked box yields an empty object rather than the key with an off value.
        if (isSelected) {
            try {
                args.put(Config.getKey(mConfig), Config.getCheckValue(mConfig));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return args;
    }

    @Override
    public String getLabel() {
        return Config.getLabel2(mConfig);
    }

    @Override
    public String getValueDesc() {
        // Unlike getValueDescList, this honours not_show_label and returns null when it is set,
        // even while checked.
        if (isSelected && !Config.isNotShowLabel(mConfig)) {
            return Config.getLabel2(mConfig);
        }
        return null;
    }

    @Override
    public List<String> getValueDescList() {
        if (!isSelected) {
            return null;
        }
        ArrayList<String> valueList = new ArrayList<>();
        valueList.add(Config.getLabel2(mConfig));
        return valueList;
    }

    @Override
    public View onCreateView(ViewGroup container) {
        // Inflated without a parent, so the container argument is not used here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.con_condition_checkbox, null);
        mViewCheckbox = view.findViewById(R.id.view_checkbox);
        mTxtLabel = view.findViewById(R.id.txt_label);

        if (Config.isShowOnTopLevel(mConfig)) {
            mTxtLabel.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // Restores a selection made through setArgs before the view existed.
        if (isSelected) {
            mViewCheckbox.setSelected(true);
        }
        mViewCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    v.setSelected(false);
                } else {
                    v.setSelected(true);
                }
                // The field is read back from the view after toggling, so the field and the view
                // cannot drift apart.
                isSelected = v.isSelected();
                notifyValueChanged();
            }
        });
        mTxtLabel.setText(Config.getLabel2(mConfig));
        return view;
    }

    @Override
    public void resetArgs() {
        isSelected = false;
        // When the view does not exist yet, only the field is cleared and onCreateView will start
        // unchecked.
        if (checkViewCreated()) {
            mViewCheckbox.setSelected(false);
        }
        notifyValueChanged();
    }

    @Override
    public void setArgs(JSONObject args) {
        // Null or empty args leave the current selection untouched; callers that need to clear it
        // use resetArgs first.
        if (args == null || args.length() == 0) {
            return;
        }
        // Checked only if the key is present and its value equals check_value as a string; with
        // check_value "1", {key:"1"} selects, while {key:"0"} or args lacking the key deselect.
        isSelected = args.has(Config.getKey(mConfig)) && TextUtils.equals(Config.getCheckValue(mConfig), args.optString(Config.getKey(mConfig)));
        if (checkViewCreated()) {
            mViewCheckbox.setSelected(isSelected);
        }
        notifyValueChanged();
    }

    /**
     * Plain holder filled by JSON parsing; the static getters are the only reads of its fields.
     */
    private static class Config {
        private String check_value;
        private String key;
        private String label;
        private boolean not_show_label;
        private boolean show_on_top_level;

        static String getCheckValue(Config config) {
            return config.check_value;
        }

        static String getKey(Config config) {
            return config.key;
        }

        static String getLabel2(Config config) {
            return config.label;
        }

        static boolean isNotShowLabel(Config config) {
            return config.not_show_label;
        }

        static boolean isShowOnTopLevel(Config config) {
            return config.show_on_top_level;
        }
    }
}
