package com.netease.cbg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.conditionparser.ConditionViewType;
import com.netease.cbg.models.Condition;
import com.netease.cbgbase.adapter.AbsListAdapter;

/**
 * Rows of an overall search kind; each condition's parser draws its own row, one view type per
 * ConditionViewType so recycled rows keep their layout.
 */
public class ConditionAdapter extends AbsListAdapter<Condition> {

    public ConditionAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        return ConditionViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getParser().getViewType().ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItem(position).getParser().getConditionView(mContext, convertView, parent);
    }
}
