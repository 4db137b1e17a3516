/*
 * Extends the home adapter with horizontal padding on item and footer rows and a rounded last item
 * row. It checks its own static thunderV3 hook first and then delegates to the parent methods,
 * which still consult the parent's thunder.
 */
package com.netease.cbg.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.utils.DimenUtil;

public class MainHomeAdapterV3 extends MainHomeAdapter {
    public static Thunder thunderV3;

    // item and footer rows get horizontal padding
    @Override
    public _ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (thunderV3 != null) {
            Class[] argTypes = new Class[]{ViewGroup.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{parent, viewType}, argTypes, this, thunderV3, false, 4817)) {
                return (_ViewHolder) ThunderUtil.drop(new Object[]{parent, viewType}, argTypes, this, thunderV3, false, 4817);
            }
        }
        _ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        if (viewType == 2 || viewType == 1) {
            // The padding goes on the wrapping container, left and right only, so the wrapped item
            // view and the row's vertical spacing are untouched.
            int margin_L = DimenUtil.getDimen(R.dimen.padding_L);
            holder.container.setPadding(margin_L, 0, margin_L, 0);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(_ViewHolder holder, int position) {
        if (thunderV3 != null) {
            Class[] argTypes = new Class[]{_ViewHolder.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{holder, position}, argTypes, this, thunderV3, false, 4818)) {
                ThunderUtil.dropVoid(new Object[]{holder, position}, argTypes, this, thunderV3, false, 4818);
                return;
            }
        }
        super.onBindViewHolder(holder, position);
        // This applies only to item rows, since footer holders have no binding. The last position
        // is an item only when there are three or more equips. With three, getItemCount is 4, so
        // position 3 gets no divider and the rounded-bottom background, while the other items get
        // item_selector.
        if (getItemViewType(position) == 1) {
            holder.binding.setDividerVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
            if (position == getItemCount() - 1) {
                holder.binding.mView.setBackgroundResource(R.drawable.content_select_item_background_round_bottom);
            } else {
                holder.binding.mView.setBackgroundResource(R.drawable.item_selector);
            }
        }
    }
}
