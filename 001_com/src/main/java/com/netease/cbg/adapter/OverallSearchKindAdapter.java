/*
 * A list adapter of overall search kinds. getView reuses a recycled row when it gets one,
 * otherwise it inflates list_item_overall_search_kind, and then sets txt_name to the kind's name.
 */
package com.netease.cbg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.models.OverAllSearchKind;
import com.netease.cbgbase.adapter.AbsListAdapter;

/**
 * One row per overall search kind, showing its name.
 */
public class OverallSearchKindAdapter extends AbsListAdapter<OverAllSearchKind> {

    public OverallSearchKindAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_overall_search_kind, parent, false);
        }
        // Looked up on each bind, since no holder is kept.
        TextView txtName = (TextView) convertView.findViewById(R.id.txt_name);
        txtName.setText(getItem(position).name);
        return convertView;
    }
}
