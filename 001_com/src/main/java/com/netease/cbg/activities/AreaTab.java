package com.netease.cbg.activities;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;

/**
 * The tab of one area on the server picker: its name, a mark when servers of the area are
 * chosen, highlighted while its page is shown, and hidden while its group is folded.
 */
public class AreaTab extends AreaTabLayout.TabView {
    private final TextView tvName;
    private final ImageView ivSelected;

    public AreaTab(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_area_tab, this, true);
        setGravity(Gravity.CENTER_VERTICAL);
        tvName = findViewById(R.id.tv_area_name);
        ivSelected = findViewById(R.id.iv_area_selected);
        setCurrent(false);
    }

    @Override
    public void setTabName(String name) {
        tvName.setText(name);
    }

    @Override
    public String getTabName() {
        return tvName.getText().toString();
    }

    /** Shows the mark that servers of this area are chosen. */
    public void setHasSelected(boolean hasSelected) {
        ivSelected.setVisibility(hasSelected ? View.VISIBLE : View.INVISIBLE);
    }

    public ImageView getSelectedImageView() {
        return ivSelected;
    }

    /** Highlights the tab of the page shown. */
    public void setCurrent(boolean current) {
        setSelected(current);
        setBackgroundColor(current ? Color.WHITE : Color.parseColor("#F2F2F2"));
        tvName.setTextColor(current ? Color.parseColor("#D4483D") : Color.parseColor("#333333"));
    }

    public void setHidden(boolean hidden) {
        setVisibility(hidden ? View.GONE : View.VISIBLE);
    }
}
