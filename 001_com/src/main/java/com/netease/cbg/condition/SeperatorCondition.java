/*
 * Shows a fixed heading row in the condition panel: one text view with the configured label,
 * medium text size and a height of 22 dp, stretched to the parent's width. It carries no value, so
 * it yields no args and no description, and reset and restore do nothing.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.loginapi.DensityUtil;
import com.netease.loginapi.JsonUtil;
import com.netease.loginapi.ResUtil;

import org.json.JSONObject;

public class SeperatorCondition extends BaseCondition {

    private BaseConfig mConfig;

    public SeperatorCondition(ConditionFactory factory, Context context, JSONObject condition) {
        super(factory, context, condition);
        // Only the label of this parsed config is used, in onCreateView.
        mConfig = JsonUtil.fromJson(condition.toString(), BaseConfig.class);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        TextView textView = (TextView) LayoutInflater.from(mContext)
                .inflate(R.layout.seperator_condition_view, parent, false);
        textView.setText(mConfig.label);
        // The dimension is applied as raw pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtil.getDimension(R.dimen.con_size_M));
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(mContext, 22.0F)));
        return textView;
    }

    @Override
    public JSONObject getArgs() {
        return null;
    }

    @Override
    public String getValueDesc() {
        return null;
    }

    @Override
    public void resetArgs() {

    }

    @Override
    public void setArgs(JSONObject condition) {

    }
}
