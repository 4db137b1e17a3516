/*
 * Treats a condition as an on/off toggle whose stored value is "1" for on and anything else for
 * off. reloadCondition copies the stored value into selected. onClick flips it, writes "1" or ""
 * back and asks the activity to refresh. setQueryParam adds keyword=1 only while selected. The row
 * view shows the state on an image and the condition's name.
 */
package com.netease.cbg.conditionparser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Condition;

import java.util.Map;

public class ChoiceConditionParser extends ConditionParser {
    /**
     * Starts false and only follows the stored value after reloadCondition. Until then the row
     * shows unselected even if the value is "1".
     */
    private boolean selected;

    public ChoiceConditionParser(Condition condition) {
        super(condition);
    }

    @Override
    public void reloadCondition() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1849)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1849);
            return;
        }
        super.reloadCondition();
        selected = "1".equals(mCondition.getValue());
    }

    @Override
    public ConditionViewType getViewType() {
        return ConditionViewType.CHOICE;
    }

    @Override
    public View getConditionView(Context context, View convertView, ViewGroup parent) {
        if (thunder != null) {
            Class[] cs = {Context.class, View.class, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{context, convertView, parent}, cs, this, thunder, false, 1850)) {
                return (View) ThunderUtil.drop(new Object[]{context, convertView, parent}, cs, this, thunder, false, 1850);
            }
        }
        // A recycled view must come from list_item_condition_choice, because iv_choice and
        // txt_name are looked up on it directly.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_condition_choice, parent, false);
        }
        ImageView iv_choice = (ImageView) convertView.findViewById(R.id.iv_choice);
        iv_choice.setSelected(selected);
        ((TextView) convertView.findViewById(R.id.txt_name)).setText(mCondition.name);
        return convertView;
    }

    @Override
    public void onClick(IConditionActivity activity) {
        if (thunder != null) {
            Class[] cs = {IConditionActivity.class};
            if (ThunderUtil.canDrop(new Object[]{activity}, cs, this, thunder, false, 1851)) {
                ThunderUtil.dropVoid(new Object[]{activity}, cs, this, thunder, false, 1851);
                return;
            }
        }
        super.onClick(activity);
        // Example: stored "1" gives selected true; a click sets false and stores "". The base
        // setQueryParam would then skip the empty value too.
        selected = !selected;
        mCondition.setValue(selected ? "1" : "");
        activity.refresh();
    }

    @Override
    public void setQueryParam(Map<String, String> queryParams) {
        if (thunder != null) {
            Class[] cs = {Map.class};
            if (ThunderUtil.canDrop(new Object[]{queryParams}, cs, this, thunder, false, 1852)) {
                ThunderUtil.dropVoid(new Object[]{queryParams}, cs, this, thunder, false, 1852);
                return;
            }
        }
        // When unselected nothing is written, so an entry already in the caller's map under this
        // keyword is left as it was.
        if (selected) {
            queryParams.put(mCondition.getKeyword(), "1");
        }
    }

    public static Thunder thunder;

}
