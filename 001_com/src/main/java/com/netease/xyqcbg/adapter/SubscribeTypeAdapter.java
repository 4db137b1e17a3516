package com.netease.xyqcbg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbgbase.adapter.AbsListAdapter;

import subscribe.SubscribeConfig;

/**
 * The subscription types of the type grid: each cell shows the type's name, greyed when the user
 * may not create one of that type now.
 */
public class SubscribeTypeAdapter extends AbsListAdapter<SubscribeConfig.SubscribeType> {
    private final ProductFactory mProductFactory;

    public SubscribeTypeAdapter(Context context, ProductFactory productFactory) {
        super(context);
        mProductFactory = productFactory;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : mInflater.inflate(R.layout.item_subscribe_type, parent, false));
        SubscribeConfig.SubscribeType type = getItem(position);
        view.setText(type.name);
        view.setEnabled(mProductFactory.getSubscribeManager().getAvailableTypeKeys().contains(type.key));
        return view;
    }
}
