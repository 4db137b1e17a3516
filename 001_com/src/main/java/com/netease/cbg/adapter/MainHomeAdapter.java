/*
 * Feeds a RecyclerView with a list of Equip items plus one extra footer row, and maps adapter
 * positions to list indexes around that footer. Each overridden method first checks the shared
 * static thunder. When it is set and ThunderUtil.canDrop accepts the call, ThunderUtil.drop
 * supplies the result and the local logic is skipped. Otherwise getItemCount and getItemViewType
 * fix the row layout, onCreateViewHolder builds an item wrapper or the single reused footer view,
 * and onBindViewHolder fills item rows through toDataIndex.
 */
package com.netease.cbg.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.viewholder.ItemViewHolder;
import com.netease.cbg.viewholder.ViewHolderFactory;

import java.util.List;

public class MainHomeAdapter extends RecyclerView.Adapter<MainHomeAdapter._ViewHolder> {
    /**
     * Shared by every instance of this adapter; while it is null, every method runs its local
     * logic.
     */
    public static Thunder thunder;
    private ProductFactory config;
    /**
     * Read without null checks by every method, so it must be set before the RecyclerView asks for
     * rows.
     */
    private List<Equip> equips;
    /**
     * A single footer view that is reused for every footer holder.
     */
    private LinearLayout footerLayout;
    private View.OnClickListener itemClickListener;

    /**
     * Converts an adapter position to an index into equips, skipping the footer row at position 2
     * when there are at least two items. With three items, positions 0, 1 and 3 map to 0, 1 and 2.
     * With fewer than two items, positions map one to one because the footer then sits after the
     * last item.
     */
    private int toDataIndex(int index) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{index}, argTypes, this, thunder, false, 4812)) {
                return (int) ThunderUtil.drop(new Object[]{index}, argTypes, this, thunder, false, 4812);
            }
        }
        int len = equips.size();
        if (len >= 2) {
            if (index <= 2) {
                return index;
            }
            return index - 1;
        }
        return index;
    }

    private void checkItems() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 4807)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 4807);
                return;
            }
        }
        int len = equips.size();
        // always ends in a NullPointerException
        throw null;
    }

    @Override
    public void onBindViewHolder(_ViewHolder holder, int position) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{_ViewHolder.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{holder, position}, argTypes, this, thunder, false, 4811)) {
                ThunderUtil.dropVoid(new Object[]{holder, position}, argTypes, this, thunder, false, 4811);
                return;
            }
        }

        if (getItemViewType(position) == 1) {
            // The data index is stored as the tag so the shared itemClickListener can tell which
            // Equip was clicked.
            holder.itemView.setTag(toDataIndex(position));
            holder.itemView.setOnClickListener(itemClickListener);
            holder.binding.setData(equips.get(toDataIndex(position)), false);
        } else if (getItemViewType(position) == 2) {
            // always ends in a NullPointerException
            throw null;
        }
        checkItems();
    }

    @Override
    public _ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ViewGroup.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{parent, viewType}, argTypes, this, thunder, false, 4806)) {
                return (_ViewHolder) ThunderUtil.drop(new Object[]{parent, viewType}, argTypes, this, thunder, false, 4806);
            }
        }
        if (viewType == 2) {
            // A view can have only one parent, so the shared footer is detached from any earlier
            // holder before it is handed to a new one.
            if (footerLayout.getParent() != null) {
                ((ViewGroup) footerLayout.getParent()).removeView(footerLayout);
            }
            footerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new _ViewHolder(footerLayout);
        }

        // The item view comes from ViewHolderFactory using the config's view settings and is
        // wrapped in a full-width vertical LinearLayout.
        if (viewType == 1) {
            LinearLayout linearLayout = new LinearLayout(parent.getContext());
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            ItemViewHolder itemViewHolder = ViewHolderFactory.create(linearLayout, config.getViewConfig());
            linearLayout.addView(itemViewHolder.mView,
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new _ViewHolder(linearLayout, itemViewHolder);
        }

        return new _ViewHolder(new LinearLayout(parent.getContext()));
    }

    @Override
    public int getItemCount() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 4808)) {
                return (int) ThunderUtil.drop(new Object[]{}, argTypes, this, thunder, false, 4808);
            }
        }
        // One row beyond the list for the footer, so an empty list still yields one row.
        return equips.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{position}, argTypes, this, thunder, false, 4813)) {
                return (int) ThunderUtil.drop(new Object[]{position}, argTypes, this, thunder, false, 4813);
            }
        }
        // Type 1 is an item row and type 2 is the footer. With no items, the only row is the
        // footer. With one item, position 0 is the item and position 1 is the footer. With two or
        // more items, the footer is fixed at position 2, so four items give the types 1, 1, 2, 1,
        // 1.
        int len = equips.size();
        if (len == 0) {
            return 2;
        }
        if (len == 1) {
            if (position == 0) {
                return 1;
            }
            return 2;
        }
        if (position == 2) {
            return 2;
        }

        return 1;
    }

    /**
     * binding is set only by the two-argument constructor, so footer and fallback holders leave it
     * null and cannot be bound as items.
     */
    protected class _ViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder binding;
        public ViewGroup container;

        public _ViewHolder(ViewGroup containerView) {
            super(containerView);
            container = containerView;
        }

        public _ViewHolder(ViewGroup containerView, ItemViewHolder itemViewHolder) {
            super(containerView);
            container = containerView;
            binding = itemViewHolder;
        }
    }
}
