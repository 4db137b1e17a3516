package com.netease.cbg.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.models.Equip;
import com.netease.loginapi.PriceUtil;

/**
 * One item row of the home list: name, area and server, price in yuan, and a divider under the
 * row. Made by ViewHolderFactory.create.
 */
public class ItemViewHolder {
    public final View mView;
    private final TextView mTvName;
    private final TextView mTvServer;
    private final TextView mTvPrice;
    private final View mDivider;

    public ItemViewHolder(View view) {
        mView = view;
        mTvName = view.findViewById(R.id.tv_equip_name);
        mTvServer = view.findViewById(R.id.tv_equip_server);
        mTvPrice = view.findViewById(R.id.tv_equip_price);
        mDivider = view.findViewById(R.id.divider);
    }

    /** Shows equip; the last row of a list has no divider under it. */
    public void setData(Equip equip, boolean isLastPosition) {
        mTvName.setText(equip.format_equip_name);
        mTvServer.setText(TextUtils.isEmpty(equip.area_name)
                ? equip.server_name : equip.area_name + "-" + equip.server_name);
        mTvPrice.setText(equip.price > 0 ? "¥" + PriceUtil.formatPrice(equip.getChoosePrice()) : "");
        setDividerVisibility(isLastPosition ? View.GONE : View.VISIBLE);
    }

    public void setDividerVisibility(int visibility) {
        mDivider.setVisibility(visibility);
    }
}
