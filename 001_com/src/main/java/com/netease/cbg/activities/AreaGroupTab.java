package com.netease.cbg.activities;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;

/**
 * The tab of a group of areas on the server picker: its name and whether its areas are shown.
 * It stands in the column before its first area (insertIntoTabPos, the index of that area) and
 * covers areaCount areas.
 */
public class AreaGroupTab extends AreaTabLayout.TabView {
    private final TextView tvName;
    private final ImageView ivArrow;
    private boolean expanded;
    private int insertIntoTabPos;
    private int areaCount;

    public AreaGroupTab(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_area_group_tab, this, true);
        setGravity(Gravity.CENTER_VERTICAL);
        tvName = findViewById(R.id.tv_group_name);
        ivArrow = findViewById(R.id.iv_group_arrow);
        setExpanded(false);
    }

    @Override
    public void setTabName(String name) {
        tvName.setText(name);
    }

    @Override
    public String getTabName() {
        return tvName.getText().toString();
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        ivArrow.setRotation(expanded ? 180f : 0f);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setInsertIntoTabPos(int insertIntoTabPos) {
        this.insertIntoTabPos = insertIntoTabPos;
    }

    public int getInsertIntoTabPos() {
        return insertIntoTabPos;
    }

    public void setAreaCount(int areaCount) {
        this.areaCount = areaCount;
    }

    public int getAreaCount() {
        return areaCount;
    }
}
