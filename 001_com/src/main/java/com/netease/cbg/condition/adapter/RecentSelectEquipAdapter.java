/*
 * Shows recent WjdEquip picks as a RecyclerView list of text rows, using the shared recent-select
 * layout binding. Each bind sets the row text from the item's toString and attaches a click that
 * passes the item's toJsonObject result to the listener from setOnListItemClickListener. The
 * listener is read when the row is clicked, so it can be set or replaced after rows are bound;
 * with none set, clicks do nothing.
 */
package com.netease.cbg.condition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cbg.condition.databinding.ConItemRecentSelectViewBinding;
import com.netease.cbg.condition.model.WjdEquip;
import com.netease.cbgbase.adapter.AbsListRecyclerAdapter;

import org.json.JSONObject;

public final class RecentSelectEquipAdapter
        extends AbsListRecyclerAdapter<WjdEquip, RecentSelectEquipAdapter.ViewHolder> {

    private OnListItemClickListener listItemClickListener;

    public final void setOnListItemClickListener(OnListItemClickListener l) {
        listItemClickListener = l;
    }

    public RecentSelectEquipAdapter(Context context) {
        super(context);
    }

    /**
     * Holds the generated binding, so binds reach the label view without looking it up.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final ConItemRecentSelectViewBinding binding;

        public ViewHolder(ConItemRecentSelectViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final ConItemRecentSelectViewBinding getBinding() {
            return this.binding;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ConItemRecentSelectViewBinding binding =
                ConItemRecentSelectViewBinding.inflate(LayoutInflater.from(getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WjdEquip item = getItem(position);
        // Forced visible on each bind, so a recycled row is always shown.
        holder.itemView.setVisibility(View.VISIBLE);
        holder.getBinding().tvRecentFilterLabel.setText(item.toString());
        holder.itemView.setOnClickListener(view -> {
            // Copied to a local so that the null check and the call use the same listener.
            RecentSelectEquipAdapter.OnListItemClickListener l = listItemClickListener;
            if (l != null) {
                l.onItemClicked(item.toJsonObject());
            }
        });
    }

    public interface OnListItemClickListener {
        void onItemClicked(JSONObject jsonObject);
    }
}
