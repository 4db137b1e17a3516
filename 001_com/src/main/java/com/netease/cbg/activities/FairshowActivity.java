/*
 * Lists the items in public show through the shared EquipListPager, fixed to fair_show.py with no
 * extra params. A tapped row opens that item's details, tagged with a fair_show scan action that
 * carries the row position.
 */
package com.netease.cbg.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.models.Equip;
import com.netease.cbg.statis.ScanAction;

/**
 * The items in their public-show period (on show before they can be bought), page by page, of
 * the screen's game.
 */
public class FairshowActivity extends CbgBaseActivity implements AdapterView.OnItemClickListener {
    /**
     * A shared template: each tap clones it before setting the position, so this static instance
     * never carries one.
     */
    private static final ScanAction SCAN_FAIR_SHOW = new ScanAction("fair_show");

    private EquipListPager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equip_list);
        setTitle(getString(R.string.items_fair_show_title));
        setupToolbar();

        ListView listView = findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        TextView emptyView = findViewById(R.id.tv_empty);
        // The layout's empty text is replaced, so a first page with no items shows the fair show
        // message.
        emptyView.setText(R.string.items_fair_show_empty);
        mPager = new EquipListPager(this, mProductFactory.Http, "fair_show.py", null, listView, emptyView);
        mPager.loadFirstPage();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Equip equip = mPager.getAdapter().getItem(position);
        EquipInfoActivity.showEquip(this, equip, SCAN_FAIR_SHOW.clone().setPosition(position));
    }
}
