/*
 * Gives the default behavior for one search condition. It holds the Condition, copies its keyword
 * and value into query parameters, clears the value on reset and renders a list row with the name
 * and display text. The remaining hooks are no-ops or fixed answers for subclasses to override:
 * always valid, always supported, empty display text. Each method with logic first lets the static
 * thunder hook take over when ThunderUtil.canDrop accepts.
 */
package com.netease.cbg.conditionparser;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Condition;
import com.netease.cbg.viewholder.ConditionHolder;

import java.util.Map;
import java.util.UUID;

public class ConditionParser {
    public static final String VALUE_NOT_LIMIT = "不限";
    /**
     * The UUID suffix is chosen when the class loads, so this key differs on each process start.
     */
    public static final String KEY_NOT_LIMIT = "KEY_NOT_LIMIT_" + UUID.randomUUID().toString();
    protected Condition mCondition;

    public ConditionParser(Condition condition) {
        mCondition = condition;
    }


    public ConditionViewType getViewType() {
        return ConditionViewType.DEFAULT;
    }

    public void setQueryParam(Map<String, String> queryParams) {
        if (thunder != null) {
            Class[] cs = {Map.class};
            if (ThunderUtil.canDrop(new Object[]{queryParams}, cs, this, thunder, false, 1861)) {
                ThunderUtil.dropVoid(new Object[]{queryParams}, cs, this, thunder, false, 1861);
                return;
            }
        }
        // Both keyword and value must be non-empty. A condition cleared by reset, with value "",
        // adds nothing.
        if (!TextUtils.isEmpty(mCondition.getKeyword()) && !TextUtils.isEmpty(mCondition.getValue())) {
            queryParams.put(mCondition.getKeyword(), mCondition.getValue());
        }
    }

    public void reset() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1862)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1862);
            return;
        }
        mCondition.setValue("");
    }

    public View getConditionView(Context context, View convertView, ViewGroup parent) {
        if (thunder != null) {
            Class[] cs = {Context.class, View.class, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{context, convertView, parent}, cs, this, thunder, false, 1863)) {
                return (View) ThunderUtil.drop(new Object[]{context, convertView, parent}, cs, this, thunder, false, 1863);
            }
        }
        ConditionHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_condition, parent, false);
            holder = new ConditionHolder(convertView);
            // The holder is stored as a tag keyed by the layout id, and the else branch reads it
            // back. A recycled view must therefore carry that tag or holder will be null.
            convertView.setTag(R.layout.list_item_condition, holder);
        } else {
            holder = (ConditionHolder) convertView.getTag(R.layout.list_item_condition);
        }
        holder.name.setText(mCondition.name);
        // The display text comes from the parser returned by mCondition.getParser(), not
        // necessarily from this object's getShowText.
        holder.value.setText(mCondition.getParser().getShowText());
        return convertView;
    }

    public boolean checkValid() {
        return true;
    }

    public void onActivityResult(Intent data) {
    }

    public void onRelateChange(Condition relateCondition) {

    }

    public void onClick(IConditionActivity activity) {

    }

    public String getShowText() {
        return "";
    }

    public boolean isSupport() {
        return true;
    }

    public String parseValue() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1864)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 1864);
        }
        // The base returns the raw stored value unchanged.
        return mCondition.getValue();
    }

    public void apply() {

    }

    public void reloadCondition() {

    }

    public Condition getCondition() {
        return mCondition;
    }

    public static Thunder thunder;

}
