/*
 * Binds item rows for a ListView. getView inflates item_equip_list only when no row is recycled
 * and keeps a ViewHolder in the view's tag, so later binds skip findViewById. bind then fills the
 * name, the area and server, and the price from the Equip.
 */
package com.netease.cbg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.models.Equip;
import com.netease.cbgbase.adapter.AbsListAdapter;
import com.netease.loginapi.PriceUtil;

/**
 * List rows of items: the icon placeholder, name, area and server, and price in yuan.
 */
public class EquipListAdapter extends AbsListAdapter<Equip> {

    public EquipListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse. The holder is stored as the tag so
        // the else branch can read it back.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_equip_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(getItem(position));
        return convertView;
    }

    private static class ViewHolder {
        final TextView tvName;
        final TextView tvServer;
        final TextView tvPrice;

        ViewHolder(View view) {
            tvName = view.findViewById(R.id.tv_equip_name);
            tvServer = view.findViewById(R.id.tv_equip_server);
            tvPrice = view.findViewById(R.id.tv_equip_price);
        }

        void bind(Equip equip) {
            tvName.setText(equip.format_equip_name);
            // Without an area only the server shows. With area "A" and server "S" the text reads
            // "A-S".
            tvServer.setText(TextUtils.isEmpty(equip.area_name)
                    ? equip.server_name : equip.area_name + "-" + equip.server_name);
            // The test is on price, but the text uses getChoosePrice. A price of 0 or less sets
            // empty text, so a recycled row does not keep an older price.
            tvPrice.setText(equip.price > 0 ? "¥" + PriceUtil.formatPrice(equip.getChoosePrice()) : "");
        }
    }
}
