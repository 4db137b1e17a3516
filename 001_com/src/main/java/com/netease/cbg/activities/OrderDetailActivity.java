/*
 * Shows one order from its parcelable extra. onCreate reads the order and showOrder fills the
 * layout with an item card and the epay order id. With no extra, the layout stays as inflated.
 */
package com.netease.cbg.activities;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.models.Order;
import com.netease.cbg.viewholder.BaseEquipViewHolder;
import com.netease.cbg.viewholder.EquipViewHolder;

/**
 * One order of the user (extra "extra_order_info"): the item bought at the order's total price,
 * and the epay order id.
 */
public class OrderDetailActivity extends CbgBaseActivity {
    public static final String EXTRA_ORDER_INFO = "extra_order_info";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        setupToolbar();
        setTitle(getString(R.string.title_activity_order_detail));
        Order order = getIntent().getParcelableExtra(EXTRA_ORDER_INFO);
        if (order != null) {
            showOrder(order);
        }
    }

    protected void showOrder(Order order) {
        ViewGroup container = findViewById(R.id.layout_order_equip);
        // The container is cleared first, so calling showOrder again replaces the card instead of
        // adding a second one.
        container.removeAllViews();
        // Without an item only the order id line is filled.
        if (order.equip != null) {
            BaseEquipViewHolder holder = EquipViewHolder.createEquipHolder(container);
            holder.setData(order.equip);
            // Called after setData, so the order total is the last price handed to the card.
            holder.setPriceFen(order.price_total);
            container.addView(holder.mView);
        }
        ((TextView) findViewById(R.id.tv_order_id)).setText("订单号：" + order.orderid_to_epay);
    }
}
