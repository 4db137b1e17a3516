/*
 * Shows one server list of items. onCreate reads the title, scan action, URL and query bundle from
 * the launching intent, turns the bundle into string params with toParams, and hands all of it to
 * an EquipListPager bound to the list view and the empty text. The pager owns paging and the
 * adapter. A row tap reads the item back from that adapter and opens its details with a copy of
 * the scan action that carries the tapped position.
 */
package com.netease.cbg.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.models.Equip;
import com.netease.cbg.statis.ScanAction;

import java.util.HashMap;
import java.util.Map;

/**
 * Items of a server list URL, page by page. The URL is the "key_url" extra (default: the item
 * query, {@link #DEFAULT_URL}); the query is the "key_query_params" bundle, each value sent as
 * text. A tap opens the item with the "key_scan_action" extra at the row's position.
 */
public class EquipListActivity extends CbgBaseActivity implements AdapterView.OnItemClickListener {
    public static final String KEY_URL = "key_url";
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_QUERY_PARAMS = "key_query_params";
    public static final String KEY_SCAN_ACTION = "key_scan_action";
    static final String DEFAULT_URL = "query.py";

    private EquipListPager mPager;
    private ScanAction mScanAction;

    /** Opens the items of url under title; params holds the extras (key_query_params ...). */
    public static void startActivity(Activity activity, String url, String title, Bundle params) {
        Intent intent = new Intent(activity, EquipListActivity.class);
        if (params != null) {
            intent.putExtras(params);
        }
        // The params extras are put in first, so a key_url or key_title inside them is overwritten
        // by the url and title arguments.
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equip_list);
        String title = getIntent().getStringExtra(KEY_TITLE);
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.items_equip_list_title) : title);
        setupToolbar();

        // Without a scan action extra the default one is used, so mScanAction is non-null by the
        // time onItemClick clones it.
        mScanAction = getIntent().getParcelableExtra(KEY_SCAN_ACTION);
        if (mScanAction == null) {
            mScanAction = ScanAction.KEY_SCAN_DEFAULT;
        }
        // A missing or empty URL falls back to DEFAULT_URL.
        String url = getIntent().getStringExtra(KEY_URL);
        if (TextUtils.isEmpty(url)) {
            url = DEFAULT_URL;
        }
        ListView listView = findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        mPager = new EquipListPager(this, mProductFactory.Http, url,
                toParams(getIntent().getBundleExtra(KEY_QUERY_PARAMS)), listView,
                (TextView) findViewById(R.id.tv_empty));
        mPager.loadFirstPage();
    }

    /**
     * Flattens the top-level values of bundle into strings with String.valueOf, skipping null
     * values; a null bundle gives an empty map. For example, {keyword="sword", level=60 (int)}
     * becomes {keyword="sword", level="60"}.
     */
    static Map<String, String> toParams(Bundle bundle) {
        Map<String, String> params = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value != null) {
                    params.put(key, String.valueOf(value));
                }
            }
        }
        return params;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Equip equip = mPager.getAdapter().getItem(position);
        // Cloning leaves the activity's scan action unchanged, so each tap gets its own copy with
        // only its own position set.
        EquipInfoActivity.showEquip(this, equip, mScanAction.clone().setPosition(position));
    }
}
