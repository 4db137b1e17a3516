/*
 * Lists the subscription types from the product config in a grid and lets the user start creating
 * a subscription of one of them. Tapping a type whose key is among the subscribe manager's
 * available keys opens SubscribeCreateActivity for result with request code 1. When that returns
 * RESULT_OK, this activity reports RESULT_OK to its own caller and closes, and result code 258
 * closes it whatever the request. A tip line shows either an extra-rights notice or a link to the
 * subscription help page. Each entry method first asks the static thunder hook whether it takes
 * the call, and if it does, dropVoid handles the call and the normal body is skipped.
 */
package com.netease.xyqcbg.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.util.GameClientLauncher;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.adapter.SubscribeTypeAdapter;
import com.netease.loginapi.TraceManager;

import subscribe.SubscribeConfig;
import trace.TraceKeys;

public class SubscribeTypeSelectActivity extends CbgBaseActivity implements
        AdapterView.OnItemClickListener {
    private GridView typeGrid;
    private SubscribeTypeAdapter adapter;
    private TextView tipDesc;

    /**
     * The click listener is attached only in the branch without extra rights, so the extra-rights
     * notice is plain text.
     */
    private void updateTipText() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 11553)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 11553);
            return;
        }
        if (mProductFactory.getSubscribeManager().hasExtraRights()) {
            tipDesc.setText("您已享受更多的订阅权益");
        } else {
            tipDesc.setText("获取更多订阅权益>>");
            tipDesc.setOnClickListener(new View.OnClickListener() {
                // The anonymous listener has its own static hook, separate from the activity's
                // field below.
                public static Thunder thunder;
                @Override
                public void onClick(View view) {
                    if (thunder != null) {
                        Class[] argTypes = new Class[] { View.class };
                        if (ThunderUtil.canDrop(new Object[] { view }, argTypes, this, thunder, false, 11551)) {
                            ThunderUtil.dropVoid(new Object[] { view }, argTypes, this, thunder, false, 11551);
                            return;
                        }
                    }
                    // Opens the help URL from remote config, titled with the subscription FAQ
                    // string, and then records the click for tracing.
                    GameClientLauncher.openWebPage(getContext(), mProductFactory.getRemoteConfig().getSubscribeHelpUrl().value(), getString(R.string.common_problem_about_subscribe));
                    TraceManager.getInstance().trace(TraceKeys.SUBSCRIBE_TIP_CLICK);
                }
            });
        }
    }

    /**
     * Shared by every instance; while it is null, each method always runs its normal body.
     */
    public static Thunder thunder;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (thunder != null) {
            Class[] argTypes = new Class[] { int.class, int.class, Intent.class };
            if (ThunderUtil.canDrop(new Object[] { requestCode, resultCode, data }, argTypes, this, thunder, false, 11555)) {
                ThunderUtil.dropVoid(new Object[] { requestCode, resultCode, data }, argTypes, this, thunder, false, 11555);
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

        // Checked before RESULT_OK, so a 258 result closes this screen for any request code and
        // sets no result of its own.
        if (resultCode == 258) {
            finish();
            return;
        }

        if (resultCode != RESULT_OK) {
            return;
        }

        // Request code 1 matches the launch in onItemClick, so a successful creation passes
        // RESULT_OK on to this activity's caller.
        if (requestCode == 1) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] argTypes = new Class[] { Bundle.class };
            if (ThunderUtil.canDrop(new Object[] { savedInstanceState }, argTypes, this, thunder, false, 11552)) {
                ThunderUtil.dropVoid(new Object[] { savedInstanceState }, argTypes, this, thunder, false, 11552);
                return;
            }
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_subscribe_type_select);
        setupToolbar();

        typeGrid = findViewById(R.id.gv_subscribe_types);
        traceView(typeGrid, TraceKeys.SUBSCRIBE_TYPE_GRID);
        typeGrid.setOnItemClickListener(this);
        adapter = new SubscribeTypeAdapter(getContext(), mProductFactory);
        adapter.setDatas(mProductFactory.getProductConfig().getSubscribeTypes());
        typeGrid.setAdapter(adapter);

        // tipDesc must be assigned before updateTipText runs, because that method writes to it.
        tipDesc = findViewById(R.id.tv_type_tip_desc);

        updateTipText();

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (thunder != null) {
            Class[] argTypes = new Class[] { AdapterView.class, View.class, int.class, long.class };
            if (ThunderUtil.canDrop(new Object[] { adapterView, view, position, l }, argTypes, this, thunder, false, 11554)) {
                ThunderUtil.dropVoid(new Object[] { adapterView, view, position, l }, argTypes, this, thunder, false, 11554);
                return;
            }
        }
        SubscribeConfig.SubscribeType item = adapter.getItem(position);
        // Types whose key is not available are ignored, so a tap on them does nothing.
        if (mProductFactory.getSubscribeManager().getAvailableTypeKeys().contains(item.key)) {
            Intent intent = new Intent(getContext(), SubscribeCreateActivity.class);
            intent.putExtra("key_subscribe_type_name", item.name);
            intent.putExtra("key_subscribe_type_key", item.key);
            intent.putExtra("key_subscribe_search_type_key", item.searchTypeKey);

            // The reply is handled in onActivityResult under request code 1.
            startActivityForResult(intent, 1);
        }
    }
}
