/*
 * Binds live-room cards for the side list, one ClassifyLiveModel per row, from a list supplied by
 * the caller. bindItem sets spacing, viewer count, nickname, avatar, corner labels and the live or
 * offline state. loadCover fetches the cover image asynchronously and keeps the URL as a view tag,
 * so results that arrive after the row was rebound are dropped. Taps on the cover or on the
 * offline overlay reach the single OnItemClickListener with the position and model.
 */
package com.netease.ccdsroomsdk.activity.channel.game.plugin.sidelivelist.adapter;

import uiutil.HoverClickHelper;
import uiutil.ImageLoadUtil;
import uiutil.LayoutParamsUtil;
import uiutil.ViewerIconProvider;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.cc.sdkwrapper.R;
import com.netease.cc.utils.AppContextHolder;
import com.netease.cc.utils.DensityUtil;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.widget.CircleImageView;
import com.netease.cc.widget.svgaimageview.LifecycleSVGAImageView;
import com.netease.ccdsroomsdk.activity.channel.game.sidelivelist.model.ClassifyLiveModel;

import imageloader.ImageLoaderHelper;

import reactive.SchedulerProvider;
import reactive.SimpleObserver;

import subscript.SubscriptHelper;

import java.util.ArrayList;

import loadlistener.ImageLoadCallback;

public class LiveAdapter extends RecyclerView.Adapter {
    /**
     * The viewer-count icon is fetched when the adapter is attached to a RecyclerView; rows bound
     * before that get no icon.
     */
    private Drawable defaultDrawable;

    static class LiveViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.live_game_item_hover)
        View mHover;
        @BindView(R.id.live_game_item_cover)
        ImageView mCover;
        @BindView(R.id.copy_live_game_item_cover)
        ImageView mBorderCover;
        @BindView(R.id.layout_no_live)
        LinearLayout mLayoutNoLive;
        @BindView(R.id.iv_anchor_head)
        CircleImageView mAnchorHead;
        @BindView(R.id.live_game_item_viewer)
        TextView mViewer;
        @BindView(R.id.live_game_item_nickname)
        TextView mNickname;
        @BindView(R.id.tv_live_game_item_tag)
        TextView mTag;
        @BindView(R.id.tv_live_game_item_label)
        TextView mGameLabel;
        @BindView(R.id.left_item_label_svga)
        LifecycleSVGAImageView leftItemLabelSvga;
        @BindView(R.id.shadow_live)
        View shadowLive;
        @BindView(R.id.shadow_no_live)
        View shadowNoLive;

        /**
         * Inflates the card using the parent for layout params without attaching it, then has
         * ButterKnife fill the annotated fields.
         */
        LiveViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_side_game_live_card, parent, false));
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Kept by reference to the caller's list, so the caller must issue the usual notify calls
     * after changing it.
     */
    private final ArrayList<ClassifyLiveModel> items;
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, ClassifyLiveModel v);
    }

    private ClassifyLiveModel getItem(int position) {
        // Returns null for positions at or past the end, so bindItem can hide the row instead of
        // throwing.
        return getItemCount() > position ? items.get(position) : null;
    }

    private void notifyItemClick(int position, ClassifyLiveModel v, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, v);
        }
    }

    private void bindItem(LiveViewHolder holder, final int position) {
        final ClassifyLiveModel item = this.getItem(position);
        if (item == null) {
            holder.itemView.setVisibility(View.INVISIBLE);
            return;
        }
        // The first card sits flush at the top; every later card gets a 10dp gap above it.
        if (position == 0) {
            LayoutParamsUtil.setTopMargin(holder.itemView, 0);
        } else {
            LayoutParamsUtil.setTopMargin(holder.itemView, DensityUtil.dp2pxInt(10));
        }
        holder.itemView.setVisibility(View.VISIBLE);

        // Nickname and viewer count are made visible on every bind, because a recycled holder may
        // still be GONE from an offline item.
        holder.mViewer.setVisibility(View.VISIBLE);
        holder.mViewer.setText(StringUtil.formatCount(item.getLivingRightDownCornerNumber()));
        holder.mViewer.setCompoundDrawablesWithIntrinsicBounds(defaultDrawable, null, null, null);
        holder.mNickname.setVisibility(View.VISIBLE);
        holder.mNickname.setText(item.nickname);

        if (StringUtil.isNotEmpty(item.pUrl)) {
            ImageLoadUtil.loadAvatar(AppContextHolder.getContext(), holder.mAnchorHead, item.pUrl, 2, R.drawable.default_icon);
        } else {
            holder.mAnchorHead.setImageResource(R.drawable.default_icon);
        }

        // When a left subscript is shown, the right subscript's meta is cleared on the model
        // itself before the right tag is bound, so the change persists for later binds of this
        // item.
        if (SubscriptHelper.bindLeftSubscript(holder.mGameLabel, holder.leftItemLabelSvga, item.left_subscript)) {
            item.right_subscript.meta = "";
        }
        SubscriptHelper.bindRightSubscript(holder.mTag, item.right_subscript);
        // The plain tag carries the model; the cover URL goes in a separate keyed tag inside
        // loadCover.
        holder.mCover.setTag(item);
        loadCover(holder, item);
        if (item.isNeedHighlight) {
            holder.mBorderCover.setVisibility(View.VISIBLE);
        }else {
            holder.mBorderCover.setVisibility(View.GONE);
        }
        // living == 1 marks a live card. Any other value shows the offline overlay, hides the
        // nickname and count, and gives the overlay its own click listener.
        if (item.living == 1) {
            holder.mLayoutNoLive.setVisibility(View.GONE);
            holder.shadowNoLive.setVisibility(View.GONE);
            holder.shadowLive.setVisibility(View.VISIBLE);
        } else {
            holder.mNickname.setVisibility(View.GONE);
            holder.mViewer.setVisibility(View.GONE);
            holder.shadowLive.setVisibility(View.GONE);
            holder.mLayoutNoLive.setVisibility(View.VISIBLE);
            holder.shadowNoLive.setVisibility(View.VISIBLE);
            holder.mLayoutNoLive.setOnClickListener(v -> this.notifyItemClick(position, item, v));
        }
        // The cover and hover view report through notifyHoverClick, which calls the same listener
        // as the offline overlay.
        HoverClickHelper.setClick(holder.mCover, holder.mHover, v -> this.notifyHoverClick(position, item, v));
    }

    /**
     * Picks the first non-empty URL of entWideCover, cover, then pUrl. If all three are empty it
     * clears the URL tag, shows the loading placeholder and returns.
     */
    private void loadCover(LiveViewHolder holder, ClassifyLiveModel item) {
        String urlStr = item.entWideCover;
        if (StringUtil.isEmpty(urlStr)) {
            urlStr = item.cover;
        }
        if (StringUtil.isEmpty(urlStr)) {
            urlStr = item.pUrl;
        }
        // Setting the keyed tag to empty makes any earlier request for this holder fail its URL
        // check, so the placeholder stays in place.
        if (StringUtil.isEmpty(urlStr)) {
            holder.mCover.setTag(R.id.side_list_adapter_image_tag, "");
            holder.mCover.setImageResource(R.drawable.bg_mobile_live_loading);
            return;
        }

        holder.mCover.setTag(R.id.side_list_adapter_image_tag, urlStr);
        // Live rooms show the loading placeholder first and then the plain image. Offline rooms
        // get a blurred copy at radius 25, delivered on the main thread.
        if (item.living == 1) {
            holder.mCover.setImageResource(R.drawable.bg_mobile_live_loading);
            String coverUrl = urlStr;
            ImageLoaderHelper.loadImage(urlStr, new ImageLoadCallback() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap img) {
                    // The holder may have been rebound while the image loaded, so the bitmap is
                    // applied only if the keyed tag still holds the URL this request started with.
                    if (holder.mCover.getTag(R.id.side_list_adapter_image_tag).equals(coverUrl)) {
                        holder.mCover.setImageBitmap(img);
                    }
                }
            });
        } else {
            String coverUrl = urlStr;
            ImageLoadUtil.loadBlurBitmap(AppContextHolder.getContext(), urlStr, 25, ImageLoadUtil.blurOptions()).observeOn(SchedulerProvider.mainThread()).subscribe(new SimpleObserver<Bitmap>() {
                @Override
                public void onNext(Bitmap bitmap) {
                    if (holder.mCover.getTag(R.id.side_list_adapter_image_tag).equals(coverUrl)) {
                        holder.mCover.setImageBitmap(bitmap);
                    }
                }
            });
        }
    }

    private void notifyHoverClick(int position, ClassifyLiveModel model, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, model);
        }
    }

    public LiveAdapter(ArrayList<ClassifyLiveModel> array) {
        this.items = array;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        defaultDrawable = ViewerIconProvider.getDrawable();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        this.bindItem((LiveViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LiveViewHolder(parent);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when it moves.
        return position;
    }


}
