/*
 * Shows a labelled dropdown whose entries map by position to integer values, optionally headed by
 * a placeholder entry meaning no choice. The constructor parses the config itself and keeps the
 * Bundle of initial args. initView builds the adapter and preselects the entry whose value equals
 * the Bundle's int under key. getArgs turns the spinner position back into a value, and resetArgs
 * moves the spinner to position 0. setArgs does nothing, so the only restored selection is the one
 * from the Bundle.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.netease.loginapi.JsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleSelectCondition extends BaseConfigCondition {
    private Config mConfig;
    private TextView mTxtTitle;
    private Spinner mSpinner;
    private Bundle mInitArgs;

    private ArrayAdapter<String> mAdapter;

    public SingleSelectCondition(ConditionFactory factory, Context context, JSONObject jsonCondition, Bundle args) {
        super(factory, context, jsonCondition);
        mInitArgs = args;
        mConfig = JsonUtil.fromJson(jsonCondition.toString(), Config.class);
        // A null flag is taken as true, so unboxing it in initView and getArgs never meets null.
        if (Config.getCanBeEmpty(mConfig) == null) {
            Config.setCanBeEmpty(mConfig, true);
        }
    }

    @Override
    protected BaseConfig createConfig(String jsonStr) {
        return null;
    }

    /**
     * Linear search for the first position holding the value: values 10, 20, 30 and value 20 give
     * 1. It returns null when the value is absent, and then nothing is preselected.
     */
    private Integer getIndexByValue(int value) {
        for (int i = 0; i < Config.getValues(mConfig).length; i++) {
            int j = Config.getValues(mConfig)[i];
            if (value == j) {
                return i;
            }
        }
        return null;
    }

    private void initView() {
        mTxtTitle.setText(Config.getLabel(mConfig));
        // Copied into a mutable list so the placeholder can be put in front; the labels must line
        // up with values by position.
        List<String> labelList = new ArrayList<>(Arrays.asList(Config.getLabels(mConfig)));
        if (Config.getCanBeEmpty(mConfig)) {
            labelList.add(0, "--未选择--");
        }
        wrapLabels = labelList.toArray(new String[0]);
        mAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, wrapLabels);
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(mAdapter);

        if (mInitArgs != null && mInitArgs.containsKey(Config.getKey(mConfig))) {
            Integer index = getIndexByValue(mInitArgs.getInt(Config.getKey(mConfig)));
            if (index != null) {
                // The position shifts by one past the placeholder, so index 1 becomes spinner
                // position 2.
                mSpinner.setSelection(Config.getCanBeEmpty(mConfig) ? index + 1 : index);
            }
        }
    }

    @Override
    public String getValueDesc() {
        return null;
    }

    @Override
    public List<String> getValueDescList() {
        return null;
    }

    @Override
    public JSONObject getArgs() {
        JSONObject json = new JSONObject();
        // With the placeholder, position 0 produces no arg and position p reads values[p - 1];
        // without it, position p reads values[p].
        int offset = Config.getCanBeEmpty(mConfig) ? 1 : 0;
        // A position of -1, when nothing is selected, fails this test in both modes. With the
        // placeholder on, values 10, 20, 30 and position 2 give values[1] = 20.
        if (mSpinner.getSelectedItemPosition() >= offset) {
            try {
                json.put(Config.getKey(mConfig), Config.getValues(mConfig)[mSpinner.getSelectedItemPosition() - offset]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Spinner entries, with the placeholder included when can_be_empty is set.
     */
    private String[] wrapLabels;

    @Override
    public View onCreateView(ViewGroup parent) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.con_condition_single_select, null);
        mTxtTitle = (TextView) v.findViewById(R.id.txt_title);
        mSpinner = (Spinner) v.findViewById(R.id.spinner_select);
        initView();
        return v;
    }

    @Override
    public void resetArgs() {
        // Position 0 is the placeholder when can_be_empty is set. Otherwise it selects the first
        // real entry, which getArgs then reports as values[0].
        mSpinner.setSelection(0);
    }

    @Override
    public void setArgs(JSONObject condition) {

    }

    private static class Config extends BaseConfig {
        private String key;
        private String label;
        private String[] labels;
        private int[] values;

        private Boolean can_be_empty = true;

        static Boolean getCanBeEmpty(Config config) {
            return config.can_be_empty;
        }

        static String getKey(Config config) {
            return config.key;
        }

        static String getLabel(Config config) {
            return config.label;
        }

        static String[] getLabels(Config config) {
            return config.labels;
        }

        static int[] getValues(Config config) {
            return config.values;
        }

        static void setCanBeEmpty(Config config, Boolean canBeEmpty) {
            config.can_be_empty = canBeEmpty;
        }
    }
}
