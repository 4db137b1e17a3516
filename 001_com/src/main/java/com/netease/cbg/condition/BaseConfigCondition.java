/*
 * Parses the JSON config into a typed config object of type T, kept beside the raw JSONObject in
 * the base class, and reads the label from it.
 */
package com.netease.cbg.condition;

import android.content.Context;

import com.netease.cbgbase.common.LogHelper;

import org.json.JSONObject;

public abstract class BaseConfigCondition<T extends BaseConfig> extends BaseCondition{
    protected T mConfig;
    protected Throwable throwable;

    public BaseConfigCondition(ConditionFactory conditionFactory, Context context, JSONObject jsonConfig) {
        super(conditionFactory, context, jsonConfig);
        try {
            // createConfig runs inside this superclass constructor, before subclass fields are
            // initialised; a parse failure leaves mConfig null and records the cause in throwable.
            mConfig = createConfig(jsonConfig.toString());
        } catch (Exception e) {
            LogHelper.d("createCondition", "BaseConfigCondition error:" + e.getMessage());
            e.printStackTrace();
            throwable = new IllegalArgumentException("筛选配置数据非法：" + jsonConfig.toString(), e);
        }
    }

    public String getLabel() {
        return mConfig.label;
    }

    protected abstract T createConfig(String json);

}
