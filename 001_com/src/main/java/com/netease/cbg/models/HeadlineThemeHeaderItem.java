/*
 * Builds the header row of headline columns: a horizontal LinearLayout that gets one centred,
 * tappable TextView per entry of the kinds array. Each TextView takes an equal share of the width.
 * setData only stores the array; the views are rebuilt from it on each onBindData. A tap starts
 * ColumnActivity with that entry's kind_flag.
 */
package com.netease.cbg.models;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.activities.ColumnActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import v7.BaseViewItem;

/**
 * Header of the headlines list: one entry per column (kind_list_info: kind_flag, kind_name); a
 * tap opens that column's page.
 */
public class HeadlineThemeHeaderItem extends BaseViewItem {
    /**
     * Starts empty, so binding before setData adds no entries. setData keeps the caller's array
     * without copying it.
     */
    private JSONArray mKinds = new JSONArray();

    public void setData(JSONArray kinds) {
        mKinds = kinds;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    @Override
    public void onBindData(View itemView) {
        LinearLayout layout = (LinearLayout) itemView;
        // The same view can be bound again, and without this the old entries would pile up next to
        // the new ones.
        layout.removeAllViews();
        for (int i = 0; i < mKinds.length(); i++) {
            final JSONObject kind = mKinds.optJSONObject(i);
            TextView theme = new TextView(layout.getContext());
            theme.setGravity(Gravity.CENTER);
            theme.setPadding(0, 24, 0, 24);
            theme.setText(kind.optString("kind_name"));
            theme.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // kind_flag is read at tap time from the captured entry; a missing flag gives
                    // "".
                    v.getContext().startActivity(new Intent(v.getContext(), ColumnActivity.class)
                            .putExtra(ColumnActivity.KEY_KIND_FLAG, kind.optString("kind_flag")));
                }
            });
            // Width 0 with weight 1 splits the row equally; three kinds each get a third.
            layout.addView(theme, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
