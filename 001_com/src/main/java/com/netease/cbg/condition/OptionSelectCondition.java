/*
 * Combines one selector condition and a list of value conditions, all built by the factory from
 * the "option" and "values" entries of the JSON, into a single condition. View creation, reset,
 * setArgs and view type go to every child. Fold state, confirm, validation and the drawer helper
 * go to the value conditions only. Every child reports changes through one shared listener that
 * calls notifyValueChanged. Arguments are merged from the children, with string values that share
 * a key joined by commas.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.netease.loginapi.JsonUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OptionSelectCondition extends BaseConfigCondition {
    /**
     * Filled in by hand in the constructor rather than parsed; createConfig returns this instance.
     */
    public static class Config extends BaseConfig {
        public JSONObject optionObj;
        public List<JSONObject> valueObjs;
    }

    private List<BaseCondition> mValueConditionList = new ArrayList<>();
    private LinearLayout mViewContainer;
    private Config mOptionSelectConfig = new Config();
    private BaseCondition mEitherOrCondition;

    public OptionSelectCondition(ConditionFactory factory, Context context, JSONObject json) {
        super(factory, context, json);
        mOptionSelectConfig.label = json.optString("label");
        mOptionSelectConfig.optionObj = json.optJSONObject("option");
        List<JSONObject> vObjs = new ArrayList<>();
        JSONArray array = json.optJSONArray("values");
        for (int i = 0; i < array.length(); i++) {
            vObjs.add(array.optJSONObject(i));
        }
        mOptionSelectConfig.valueObjs = vObjs;
        try {
            mEitherOrCondition = mConditionFactory.createCondition(mContext, mOptionSelectConfig.optionObj);
            mEitherOrCondition.setOnValueChangedListener(mOnValueChangedListener);
            // The factory may return null for a value entry; such entries are skipped.
            for (JSONObject valueObj : mOptionSelectConfig.valueObjs) {
                BaseCondition condition = mConditionFactory.createCondition(mContext, valueObj);
                if (condition != null) {
                    mValueConditionList.add(condition);
                    condition.setOnValueChangedListener(mOnValueChangedListener);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by every child, so any child's change re-notifies this condition's own listeners.
     */
    private OnValueChangedListener mOnValueChangedListener = new OnValueChangedListener() {
        @Override
        public void onValueChanged(BaseCondition c) {
            notifyValueChanged();
        }
    };

    /**
     * 合并两个Bundle
     *
     * @param args        父Bundle
     * @param childBundle 子Bundle,如果有Key冲突，String类型则进行拼接，其他类型保留父Bundle的值
     */
    private void mergeBundle(JSONObject args, JSONObject childBundle) {
        // Example: args {"k":"a"} and child {"k":"b"} give {"k":"a,b"}; a child key absent from
        // args is copied as is. Each key has its own try, so a failing key does not stop the rest.
        for (Iterator<String> it = childBundle.keys(); it.hasNext(); ) {
            try {
                String key = it.next();
                if (args.has(key)) {
                    Object valueObj = childBundle.get(key);
                    if (valueObj instanceof String) {
                        String value = args.getString(key) + "," + valueObj;
                        args.put(key, value);
                    }
                } else {
                    args.put(key, childBundle.opt(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean checkArgs() {
        // The first value condition that fails stops the check; the selector is not validated
        // here, and the base check runs last.
        for (BaseCondition condition : mValueConditionList) {
            if (!condition.checkArgs()) {
                return false;
            }
        }
        return super.checkArgs();
    }

    @Override
    protected BaseConfig createConfig(String s) {
        return mOptionSelectConfig;
    }

    @Override
    public List<String> getArgKeys() {
        List<String> keyList = new ArrayList<>();
        if (mEitherOrCondition != null) {
            keyList.addAll(mEitherOrCondition.getArgKeys());
        }
        for (BaseCondition condition : mValueConditionList) {
            keyList.addAll(condition.getArgKeys());
        }
        return keyList;
    }

    @Override
    public JSONObject getArgs() {
        JSONObject args = new JSONObject();
        List<String> valueDescList = getValueDescList();
        // Returns an empty object, not null, when getValueDescList is empty. The selector's args
        // go through JsonUtil.merge, while value args use mergeBundle so shared string keys are
        // joined.
        if (valueDescList != null && valueDescList.size() > 0) {
            if (mEitherOrCondition != null) {
                JsonUtil.merge(args, mEitherOrCondition.getArgs());
            }

            for (BaseCondition condition : mValueConditionList) {
                JSONObject bundle = condition.getArgs();
                if (bundle != null) {
                    mergeBundle(args, bundle);
                }
            }
        }
        return args;
    }

    @Override
    public String getLabel() {
        return mOptionSelectConfig.label;
    }

    @Override
    public String getValueDesc() {
        List<String> valueDescList = new ArrayList<>();
        for (BaseCondition condition : mValueConditionList) {
            List<String> valueDescList1 = condition.getValueDescList();
            if (valueDescList1 != null) {
                valueDescList.addAll(valueDescList1);
            }
        }
        StringBuffer buffer = new StringBuffer();
        if (valueDescList.size() > 0) {
            if (mEitherOrCondition != null) {
                buffer.append(mEitherOrCondition.getValueDesc()).append(":");
            }
            int size = mValueConditionList.size();
            for (int i = 0; i < size; i++) {
                String valueDesc = mValueConditionList.get(i).getValueDesc();
                if (TextUtils.isEmpty(valueDesc)) {
                    continue;
                }
                buffer.append(valueDesc);
                buffer.append(",");
            }
            buffer.deleteCharAt(buffer.length() - 1);
        }
        return buffer.toString();
    }

    @Override
    public void onConfirm() {
        super.onConfirm();

        for (BaseCondition condition : mValueConditionList) {
            condition.onConfirm();
        }
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        mViewContainer = new LinearLayout(mContext);
        mViewContainer.setOrientation(LinearLayout.VERTICAL);
        if (mEitherOrCondition == null) {
            return mViewContainer;
        }
        mEitherOrCondition.dispatchCreateView(parent);
        mViewContainer.addView(Utils.removeFromParent(mEitherOrCondition.getView()));

        for (BaseCondition condition : mValueConditionList) {
            condition.dispatchCreateView(parent);
            // Value conditions receive the drawer helper here as well as in
            // setConditionDrawerHelper, covering a helper set before or after view creation.
            if (getConditionDrawerHelper() != null) {
                condition.setConditionDrawerHelper(getConditionDrawerHelper());
            }
            mViewContainer.addView(Utils.removeFromParent(condition.getView()));
        }
        return mViewContainer;
    }

    @Override
    protected void onFoldStateUpdate(String foldStatus) {
        for (BaseCondition condition : mValueConditionList) {
            if (condition == null) {
                continue;
            }
            condition.onFoldStateUpdate(foldStatus);
        }
    }

    @Override
    public void resetArgs() {
        if (mEitherOrCondition != null) {
            mEitherOrCondition.resetArgs();
        }
        for (BaseCondition condition : mValueConditionList) {
            condition.resetArgs();
        }
    }

    @Override
    public void setArgs(JSONObject args) {
        if (mEitherOrCondition != null) {
            mEitherOrCondition.setArgs(args);
        }
        for (BaseCondition condition : mValueConditionList) {
            condition.setArgs(args);
        }
    }

    @Override
    public void setConditionDrawerHelper(ConditionDrawerHelper conditionDrawerHelper) {
        super.setConditionDrawerHelper(conditionDrawerHelper);
        for (BaseCondition condition : mValueConditionList) {
            if (getConditionDrawerHelper() != null) {
                condition.setConditionDrawerHelper(getConditionDrawerHelper());
            }
        }
    }

    @Override
    public void setViewType(int viewType) {
        super.setViewType(viewType);
        if (mEitherOrCondition != null) {
            mEitherOrCondition.setViewType(viewType);
        }
        for (BaseCondition condition : mValueConditionList) {
            condition.setViewType(viewType);
        }
    }
}
