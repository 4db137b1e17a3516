/*
 * Binds the ad header layout, a FrameLayout root holding one AdvertiseBanner, to typed fields.
 * inflate builds the view tree and passes it to bind, which finds the banner by id and either
 * returns a binding or throws naming the missing id. Both static methods first consult the shared
 * static thunderInfo through ThunderUtil, which can supply the result in place of the normal body.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.widget.AdvertiseBanner;

public final class LayoutCcliveItemHeaderAdBinding implements ViewBinding {
  /**
   * Shared by every call to inflate and bind; while it is null, both methods skip the
   * ThunderUtil.canDrop check and run their normal body.
   */
  public static Thunder thunderInfo;
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final AdvertiseBanner banner;

  private LayoutCcliveItemHeaderAdBinding(@NonNull FrameLayout root,
      @NonNull AdvertiseBanner banner) {
    this.root = root;
    this.banner = banner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutCcliveItemHeaderAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    if (thunderInfo != null) {
      Class[] argTypes = new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class};
      if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, argTypes, null, thunderInfo, true, 17977)) {
        return (LayoutCcliveItemHeaderAdBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, argTypes, null, thunderInfo, true, 17977);
        }
    }
    ThunderUtil.canTrace(17977);
    // Inflated unattached so the layout's params are resolved against parent without adding it;
    // attaching happens below only when asked, so parent must be non-null if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_cclive_item_header_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCcliveItemHeaderAdBinding bind(@NonNull View rootView) {
    if (thunderInfo != null) {
      Class[] argTypes = new Class[]{View.class};
      if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunderInfo, true, 17978)) {
        return (LayoutCcliveItemHeaderAdBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, thunderInfo, true, 17978);
        }
    }
    ThunderUtil.canTrace(17978);
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ad_banner;
      AdvertiseBanner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a FrameLayout; any other root view class would
      // throw ClassCastException here.
      return new LayoutCcliveItemHeaderAdBinding((FrameLayout) rootView, banner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
