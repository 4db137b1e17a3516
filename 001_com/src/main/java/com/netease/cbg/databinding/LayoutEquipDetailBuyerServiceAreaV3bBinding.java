/*
 * Exposes sixteen child views of a RoundLinearLayout buyer-service panel as final public fields: a
 * service icon and name, nine LinearLayout entries and five divider views. bind resolves each
 * child by id in declaration order and constructs the binding only when every lookup succeeds; the
 * first failed lookup stops the search and is reported by resource name in a NullPointerException.
 * A non-null static thunderInfo gives ThunderUtil the chance to supply the binding before any
 * lookup.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.widget.RoundLinearLayout;

public final class LayoutEquipDetailBuyerServiceAreaV3bBinding implements ViewBinding {
  /**
   * Static and shared across all instances; bind reads it on every call and consults
   * ThunderUtil.canDrop only when it is non-null.
   */
  public static Thunder thunderInfo;
  @NonNull
  private final RoundLinearLayout root;

  @NonNull
  public final ImageView serviceIcon;

  @NonNull
  public final LinearLayout findKolLayout;

  @NonNull
  public final LinearLayout tradeHistoryLayout;

  @NonNull
  public final LinearLayout similarHistoryLayout;

  @NonNull
  public final LinearLayout seeOnsaleLayout;

  @NonNull
  public final LinearLayout splitSellLayout;

  @NonNull
  public final LinearLayout singleServiceLayout;

  @NonNull
  public final LinearLayout teamLayout;

  @NonNull
  public final LinearLayout tryOnLayout;

  @NonNull
  public final LinearLayout tryPlayLayout;

  @NonNull
  public final TextView serviceName;

  /**
   * Dividers are typed as plain View, so any view class under these ids satisfies the lookup.
   */
  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  /**
   * Private, so bind is its only caller; it passes the root plus sixteen looked-up children in
   * field declaration order.
   */
  private LayoutEquipDetailBuyerServiceAreaV3bBinding(@NonNull RoundLinearLayout root,
      @NonNull ImageView serviceIcon, @NonNull LinearLayout findKolLayout,
      @NonNull LinearLayout tradeHistoryLayout, @NonNull LinearLayout similarHistoryLayout,
      @NonNull LinearLayout seeOnsaleLayout, @NonNull LinearLayout splitSellLayout,
      @NonNull LinearLayout singleServiceLayout, @NonNull LinearLayout teamLayout,
      @NonNull LinearLayout tryOnLayout, @NonNull LinearLayout tryPlayLayout,
      @NonNull TextView serviceName, @NonNull View divider2, @NonNull View divider3,
      @NonNull View divider4, @NonNull View divider5, @NonNull View divider6) {
    this.root = root;
    this.serviceIcon = serviceIcon;
    this.findKolLayout = findKolLayout;
    this.tradeHistoryLayout = tradeHistoryLayout;
    this.similarHistoryLayout = similarHistoryLayout;
    this.seeOnsaleLayout = seeOnsaleLayout;
    this.splitSellLayout = splitSellLayout;
    this.singleServiceLayout = singleServiceLayout;
    this.teamLayout = teamLayout;
    this.tryOnLayout = tryOnLayout;
    this.tryPlayLayout = tryPlayLayout;
    this.serviceName = serviceName;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutEquipDetailBuyerServiceAreaV3bBinding bind(@NonNull View rootView) {
    if (thunderInfo != null) {
      Class[] argTypes = new Class[]{View.class};
      // When canDrop accepts the single View argument under number 18146, drop's return value is
      // cast to this binding and returned, skipping the canTrace call and all lookups.
      if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunderInfo, true, 18146)) {
        return (LayoutEquipDetailBuyerServiceAreaV3bBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, thunderInfo, true, 18146);
        }
    }
    // Reached whenever no drop happened, including every call made while thunderInfo is null.
    ThunderUtil.canTrace(18146);
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // Each step writes id before searching, so a break always leaves id pointing at the child
      // that failed; children later in the order are never looked up once one is missing.
      id = R.id.iv_single_buyer_service_icon;
      ImageView serviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (serviceIcon == null) {
        break missingId;
      }

      id = R.id.layout_find_kol;
      LinearLayout findKolLayout = ViewBindings.findChildViewById(rootView, id);
      if (findKolLayout == null) {
        break missingId;
      }

      // Example: if the icon and find-KOL entry resolve but layout_query_history_trade is absent,
      // the block exits here and the message names that id, leaving the remaining thirteen lookups
      // unrun.
      id = R.id.layout_query_history_trade;
      LinearLayout tradeHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (tradeHistoryLayout == null) {
        break missingId;
      }

      id = R.id.layout_query_similar_history_trade;
      LinearLayout similarHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (similarHistoryLayout == null) {
        break missingId;
      }

      id = R.id.layout_see_onsale;
      LinearLayout seeOnsaleLayout = ViewBindings.findChildViewById(rootView, id);
      if (seeOnsaleLayout == null) {
        break missingId;
      }

      id = R.id.layout_see_split_sell;
      LinearLayout splitSellLayout = ViewBindings.findChildViewById(rootView, id);
      if (splitSellLayout == null) {
        break missingId;
      }

      id = R.id.layout_single_service;
      LinearLayout singleServiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (singleServiceLayout == null) {
        break missingId;
      }

      id = R.id.layout_team;
      LinearLayout teamLayout = ViewBindings.findChildViewById(rootView, id);
      if (teamLayout == null) {
        break missingId;
      }

      id = R.id.layout_try_on;
      LinearLayout tryOnLayout = ViewBindings.findChildViewById(rootView, id);
      if (tryOnLayout == null) {
        break missingId;
      }

      id = R.id.layout_try_play;
      LinearLayout tryPlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (tryPlayLayout == null) {
        break missingId;
      }

      id = R.id.tv_single_buyer_service_name;
      TextView serviceName = ViewBindings.findChildViewById(rootView, id);
      if (serviceName == null) {
        break missingId;
      }

      // The five divider lookups run after the name text, so a missing divider is reported only
      // once every LinearLayout and the name were found.
      id = R.id.v_buyer_service_divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.v_buyer_service_divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.v_buyer_service_divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.v_buyer_service_divider5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.v_buyer_service_divider6;
      View divider6 = ViewBindings.findChildViewById(rootView, id);
      if (divider6 == null) {
        break missingId;
      }

      // The root is cast to RoundLinearLayout; a layout whose root is another class would fail
      // here with ClassCastException even after all children were found.
      return new LayoutEquipDetailBuyerServiceAreaV3bBinding((RoundLinearLayout) rootView,
          serviceIcon, findKolLayout, tradeHistoryLayout, similarHistoryLayout, seeOnsaleLayout,
          splitSellLayout, singleServiceLayout, teamLayout, tryOnLayout, tryPlayLayout, serviceName,
          divider2, divider3, divider4, divider5, divider6);
    }
    // Only reached by a break, so id holds the failing child's id; getResourceName converts it to
    // a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
