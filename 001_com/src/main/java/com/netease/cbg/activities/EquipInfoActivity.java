/*
 * Shows one item's detail. showEquip puts the serialized item, the scan action, the storage type
 * and the game identifier into the intent. onCreate draws the passed item at once and then asks
 * equip_detail.py for the full item. On success it redraws with the server's item, keeps it in
 * mEquip and records it in the browse histories. mScanAction, which falls back to
 * KEY_SCAN_DEFAULT, is sent with the request as view_loc.
 */
package com.netease.cbg.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.common.LatestBrowseManager;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.models.Equip;
import com.netease.cbg.network.CbgAsyncHttpResponseHandler;
import com.netease.cbg.statis.ScanAction;
import com.netease.cbgbase.common.ThreadPool;
import com.netease.loginapi.PriceUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * An item's detail. Shows the item of the "equip_info" extra at once, then the full item the
 * server sends for its server and order number.
 */
public class EquipInfoActivity extends CbgBaseActivity {
    public static final String KEY_EQUIP_INFO = "equip_info";
    public static final String KEY_SCAN_ACTION = "key_scan_action";
    public static final String KEY_STORAGE_TYPE = "storage_type";

    private Equip mEquip;
    private ScanAction mScanAction;

    public static void showEquip(Context context, Equip equip) {
        showEquip(context, equip, ScanAction.KEY_SCAN_DEFAULT);
    }

    public static void showEquip(Context context, Equip equip, ScanAction scanAction) {
        showEquip(context, equip, scanAction, null);
    }

    /** Opens equip; extras are added to the intent as they are. */
    public static void showEquip(Context context, Equip equip, ScanAction scanAction, Bundle extras) {
        Intent intent = new Intent(context, EquipInfoActivity.class);
        // The caller's extras go in first, so the keys set below win over any same key in them.
        if (extras != null) {
            intent.putExtras(extras);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_EQUIP_INFO, equip);
        intent.putExtras(bundle);
        // onCreate reads this back and falls back to KEY_SCAN_DEFAULT when it is null.
        intent.putExtra(KEY_SCAN_ACTION, scanAction);
        intent.putExtra(KEY_STORAGE_TYPE, equip.storage_type);
        // The "product" extra picks the game in CbgBaseActivity.onCreate. The item's own game
        // wins; otherwise the current game is used; if there is neither, no extra is set.
        if (!TextUtils.isEmpty(equip.product)) {
            intent.putExtra("product", equip.product);
        } else if (ProductFactory.getCurrent() != null) {
            intent.putExtra("product", ProductFactory.getCurrent().getIdentifier());
        }
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start a screen.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equip_info);
        setTitle(getString(R.string.items_equip_info_title));
        setupToolbar();

        mEquip = (Equip) getIntent().getSerializableExtra(KEY_EQUIP_INFO);
        mScanAction = getIntent().getParcelableExtra(KEY_SCAN_ACTION);
        if (mScanAction == null) {
            mScanAction = ScanAction.KEY_SCAN_DEFAULT;
        }
        // Without an item the screen shows a toast and closes before any request is sent.
        if (mEquip == null) {
            showToast(getString(R.string.items_equip_not_found));
            finish();
            return;
        }
        showEquipInfo(mEquip);
        loadEquipDetail();
    }

    private void loadEquipDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("serverid", String.valueOf(mEquip.serverid));
        // A null order number is sent as an empty string rather than left out.
        params.put("ordersn", mEquip.game_ordersn == null ? "" : mEquip.game_ordersn);
        if (!TextUtils.isEmpty(mEquip.eid)) {
            params.put("eid", mEquip.eid);
        }
        // showEquip always sets this extra; the item's own storage_type is only the default for
        // intents built elsewhere.
        params.put("storage_type", String.valueOf(getIntent().getIntExtra(KEY_STORAGE_TYPE, mEquip.storage_type)));
        params.put("view_loc", mScanAction.getValue());
        // The tag is sent only when the key_scan_action_tag extra is non-empty.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("key_scan_action_tag"))) {
            params.put("tag", getIntent().getStringExtra("key_scan_action_tag"));
        }
        mProductFactory.Http.get("equip_detail.py", params, new CbgAsyncHttpResponseHandler(this, "加载中...") {
            @Override
            public void onSuccess(JSONObject result) {
                Equip equip = Equip.parse(result.optJSONObject("equip"));
                // If the reply has no parsable item, or the screen is finishing, the first item
                // stays as drawn and nothing is recorded.
                if (equip != null && !isFinishing()) {
                    mEquip = equip;
                    showEquipInfo(equip);
                    recordViewed(result.optJSONObject("equip"), equip);
                }
            }
        });
    }

    /**
     * Records the item shown: its JSON in the game's browse history (the me tab counts an
     * xyq-style game's items from the xyq one), the item in the latest-browsed records.
     */
    private void recordViewed(JSONObject json, final Equip equip) {
        // The game's history gets the raw JSON, and an xyq-style game also adds it to the xyq
        // history.
        mProductFactory.getBrowseHistory().add(json);
        if (mProductFactory.isXyqStyle()) {
            mProductFactory.getXyqBrowseHistory().add(json);
        }
        // The latest-browsed record is written on a pool thread, off the main thread.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                LatestBrowseManager.getInstance().addRecord(equip);
            }
        });
    }

    /**
     * Runs twice, first with the intent's item and then with the server's, so each field is
     * overwritten. The price is blank unless it is above 0, and the server line reads
     * "area-server" or just the server name when there is no area.
     */
    private void showEquipInfo(Equip equip) {
        ((TextView) findViewById(R.id.tv_equip_name)).setText(equip.format_equip_name);
        setTextOrHide(R.id.tv_equip_level, equip.level_desc);
        ((TextView) findViewById(R.id.tv_equip_server)).setText(TextUtils.isEmpty(equip.area_name)
                ? equip.server_name : equip.area_name + "-" + equip.server_name);
        ((TextView) findViewById(R.id.tv_equip_price)).setText(
                equip.price > 0 ? "¥" + PriceUtil.formatPrice(equip.getChoosePrice()) : "");
        setTextOrHide(R.id.tv_equip_status, equip.status_desc);
        setTextOrHide(R.id.tv_equip_desc, equip.desc_sumup_short);
    }

    /**
     * Null or empty text hides the view with GONE; other text shows it again, which matters when
     * the second draw fills a field the first one hid.
     */
    private void setTextOrHide(int id, String text) {
        TextView view = findViewById(id);
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
