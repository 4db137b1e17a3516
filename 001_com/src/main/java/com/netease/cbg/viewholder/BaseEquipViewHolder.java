package com.netease.cbg.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.models.Equip;
import com.netease.cbgbase.adapter.AbsViewHolder;
import com.netease.loginapi.PriceUtil;

/**
 * The shared item row (layout item_equip_list): name, the line under it and the price in yuan.
 */
public class BaseEquipViewHolder extends AbsViewHolder {
    private final TextView mTvName;
    private final TextView mTvSubTitle;
    private final TextView mTvPrice;

    public BaseEquipViewHolder(View view) {
        super(view);
        mTvName = view.findViewById(R.id.tv_equip_name);
        mTvSubTitle = view.findViewById(R.id.tv_equip_server);
        mTvPrice = view.findViewById(R.id.tv_equip_price);
    }

    public void setData(Equip equip) {
        mTvName.setText(equip.format_equip_name);
        mTvSubTitle.setText(equip.getDisplaySubTitle());
        setPriceFen(equip.getChoosePrice());
    }

    /** The price shown, in fen; 0 shows none. */
    public void setPriceFen(long priceFen) {
        mTvPrice.setText(priceFen > 0 ? "¥" + PriceUtil.formatPrice(priceFen) : "");
    }

    /** Adds the item's own price after a lower price shown, as "原价¥...". */
    public void setOriginPriceView(Equip equip) {
        if (!TextUtils.isEmpty(mTvPrice.getText()) && equip.getChoosePrice() < equip.price) {
            mTvPrice.append(" 原价¥" + PriceUtil.formatPrice(equip.price));
        }
    }
}
