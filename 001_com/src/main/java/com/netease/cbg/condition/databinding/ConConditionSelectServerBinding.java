/*
 * Gives typed access to the six required views of the con_condition_select_server layout, which
 * has a LinearLayout root. Either inflate overload builds the view tree from that layout and hands
 * it to bind. bind looks up each child by id and returns a binding that holds all of them, or
 * throws naming the first one it could not find. getRoot returns the root so a caller can place it
 * on screen, and the public final fields give direct access to each child view.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;

public final class ConConditionSelectServerBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which the ViewBinding interface requires; the
   * cast in bind is what makes it a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAppointServer;

  @NonNull
  public final ImageView imageviewArrow;

  @NonNull
  public final LinearLayout layoutConditionBar;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtValueDesc;

  private ConConditionSelectServerBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAppointServer, @NonNull ImageView imageviewArrow,
      @NonNull LinearLayout layoutConditionBar, @NonNull TextView tvTip,
      @NonNull TextView txtTitle, @NonNull TextView txtValueDesc) {
    this.rootView = rootView;
    this.btnAppointServer = btnAppointServer;
    this.imageviewArrow = imageviewArrow;
    this.layoutConditionBar = layoutConditionBar;
    this.tvTip = tvTip;
    this.txtTitle = txtTitle;
    this.txtValueDesc = txtValueDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConConditionSelectServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConConditionSelectServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent while leaving the attaching to the next step; when attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.con_condition_select_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConConditionSelectServerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure message can name the missing view.
    int id;
    // Labelled block: a null lookup breaks out to the throw below with id still holding the
    // failing id, so only the first missing view in this order is reported; if both
    // imageview_arrow and tv_tip are absent, the message names imageview_arrow.
    missingId: {
      id = R.id.btn_appoint_server;
      Button btnAppointServer = ViewBindings.findChildViewById(rootView, id);
      if (btnAppointServer == null) {
        break missingId;
      }

      id = R.id.imageview_arrow;
      ImageView imageviewArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageviewArrow == null) {
        break missingId;
      }

      id = R.id.layout_condition_bar;
      LinearLayout layoutConditionBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutConditionBar == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_value_desc;
      TextView txtValueDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtValueDesc == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root type fails here with
      // a ClassCastException instead of the missing-view message.
      return new ConConditionSelectServerBinding((LinearLayout) rootView, btnAppointServer,
          imageviewArrow, layoutConditionBar, tvTip, txtTitle, txtValueDesc);
    }
    // Reached only through a break; getResourceName turns the integer id into its full
    // package:type/name form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
