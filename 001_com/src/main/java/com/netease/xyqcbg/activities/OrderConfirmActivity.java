package com.netease.xyqcbg.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.models.Order;
import com.netease.cbg.viewholder.BaseEquipViewHolder;

/**
 * The order confirmation of xyq-style games. The first commit holds only its order row, which
 * the pay-for-me page shows.
 */
public class OrderConfirmActivity extends CbgBaseActivity {

    /**
     * The row of order's item for parent (not yet added to it). The two options belong to the
     * confirmation screen; the row shows the item and its price whatever they are.
     */
    public static OrderConfirmHolder createOrderConfirmHolder(Context context, ProductFactory productFactory,
            Order order, ViewGroup parent, boolean option1, boolean option2) {
        OrderConfirmHolder holder = new OrderConfirmHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_equip_list, parent, false));
        if (order.equip != null) {
            holder.setData(order.equip);
        }
        return holder;
    }

    /** The order row: the item with the order's total price. */
    public static class OrderConfirmHolder extends BaseEquipViewHolder {
        public OrderConfirmHolder(View view) {
            super(view);
        }

        public void setTotalPrice(long priceFen) {
            setPriceFen(priceFen);
        }
    }
}
