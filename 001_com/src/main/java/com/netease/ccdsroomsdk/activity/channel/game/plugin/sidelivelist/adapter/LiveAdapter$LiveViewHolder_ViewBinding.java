/*
 * Connects each view field of LiveAdapter.LiveViewHolder to its view in an inflated item layout,
 * and later disconnects them. The constructor looks up every id under the source view and assigns
 * it to the holder, failing when an id is absent or has the wrong type. unbind clears the same
 * fields so the holder no longer references those views.
 */
package com.netease.ccdsroomsdk.activity.channel.game.plugin.sidelivelist.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.sdkwrapper.R;
import com.netease.cc.widget.CircleImageView;
import com.netease.cc.widget.svgaimageview.LifecycleSVGAImageView;

public class LiveAdapter$LiveViewHolder_ViewBinding implements Unbinder {
  private LiveAdapter.LiveViewHolder target;

  @UiThread
  public LiveAdapter$LiveViewHolder_ViewBinding(LiveAdapter.LiveViewHolder target, View source) {
    this.target = target;

    target.mHover = Utils.findRequiredView(source, R.id.live_game_item_hover, "field 'mHover'");
    target.mCover = Utils.findRequiredViewAsType(source, R.id.live_game_item_cover, "field 'mCover'", ImageView.class);
    target.mBorderCover = Utils.findRequiredViewAsType(source, R.id.copy_live_game_item_cover, "field 'mBorderCover'", ImageView.class);
    target.mLayoutNoLive = Utils.findRequiredViewAsType(source, R.id.layout_no_live, "field 'mLayoutNoLive'", LinearLayout.class);
    target.mAnchorHead = Utils.findRequiredViewAsType(source, R.id.iv_anchor_head, "field 'mAnchorHead'", CircleImageView.class);
    target.mViewer = Utils.findRequiredViewAsType(source, R.id.live_game_item_viewer, "field 'mViewer'", TextView.class);
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.live_game_item_nickname, "field 'mNickname'", TextView.class);
    target.mTag = Utils.findRequiredViewAsType(source, R.id.tv_live_game_item_tag, "field 'mTag'", TextView.class);
    target.mGameLabel = Utils.findRequiredViewAsType(source, R.id.tv_live_game_item_label, "field 'mGameLabel'", TextView.class);
    target.leftItemLabelSvga = Utils.findRequiredViewAsType(source, R.id.left_item_label_svga, "field 'leftItemLabelSvga'", LifecycleSVGAImageView.class);
    target.shadowLive = Utils.findRequiredView(source, R.id.shadow_live, "field 'shadowLive'");
    target.shadowNoLive = Utils.findRequiredView(source, R.id.shadow_no_live, "field 'shadowNoLive'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveAdapter.LiveViewHolder target = this.target;
    // Unbinding works once: clearing target first makes a second call throw instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHover = null;
    target.mCover = null;
    target.mBorderCover = null;
    target.mLayoutNoLive = null;
    target.mAnchorHead = null;
    target.mViewer = null;
    target.mNickname = null;
    target.mTag = null;
    target.mGameLabel = null;
    target.leftItemLabelSvga = null;
    target.shadowLive = null;
    target.shadowNoLive = null;
  }
}
