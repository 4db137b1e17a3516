package com.netease.cbg.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

/**
 * Makes the item rows of a product's lists from that product's view config
 * (ProductFactory.getViewConfig()).
 */
public final class ViewHolderFactory {

    private ViewHolderFactory() {
    }

    /** The row is inflated against parent but not added to it; the caller adds holder.mView. */
    public static ItemViewHolder create(ViewGroup parent, ViewConfig viewConfig) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewConfig.itemLayout, parent, false);
        return new ItemViewHolder(view);
    }

    /** How one product shows its item rows: the layout of a row. */
    public static final class ViewConfig {
        @LayoutRes
        public final int itemLayout;

        public ViewConfig(@LayoutRes int itemLayout) {
            this.itemLayout = itemLayout;
        }
    }
}
