package com.netease.cbg.viewholder;

import android.view.View;
import android.widget.TextView;

import com.netease.cbg.R;

/**
 * Row of list_item_condition: the condition name on the left and its current value on the right.
 */
public class ConditionHolder {
    public TextView name;
    public TextView value;

    public ConditionHolder(View view) {
        name = (TextView) view.findViewById(R.id.txt_name);
        value = (TextView) view.findViewById(R.id.txt_value);
    }
}
