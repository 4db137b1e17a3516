package com.netease.xyqcbg.activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.netease.cbg.http.cbgapi.OrderApi;
import com.netease.cbg.models.Order;
import com.netease.xyqcbg.net.HttpCallback;

import org.json.JSONObject;

/**
 * The order detail of xyq-style games, opened with the epay order id alone
 * (extra "key_orderid_to_epay"): the order is read from the server, then shown as in the other
 * games.
 */
public class OrderDetailActivity extends com.netease.cbg.activities.OrderDetailActivity {
    public static final String KEY_ORDERID_TO_EPAY = "key_orderid_to_epay";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String orderidToEpay = getIntent().getStringExtra(KEY_ORDERID_TO_EPAY);
        if (TextUtils.isEmpty(orderidToEpay)) {
            return;
        }
        OrderApi.INSTANCE.getOrderInfo(mProductFactory, orderidToEpay, new HttpCallback(this, true) {
            @Override
            protected void onSuccess(JSONObject result) {
                if (!isActivityFinishing()) {
                    showOrder(Order.parse(result));
                }
            }
        });
    }
}
