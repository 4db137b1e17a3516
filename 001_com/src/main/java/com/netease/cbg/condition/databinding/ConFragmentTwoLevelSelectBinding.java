/*
 * Binds a two-level selection screen made of a list, an alphabet index bar and an empty-state
 * description, all under one LinearLayout root. inflate builds the tree and hands it to bind,
 * which finds the three children in order and creates the immutable binding only when all exist.
 * The first missing child ends the search and becomes an exception naming its resource id. Callers
 * then use the public fields; getRoot gives the root for placement.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;
import com.netease.cbgbase.widget.AlphabetView;

public final class ConFragmentTwoLevelSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlphabetView areaListAlphabetBar;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView tvEmptyDesc;

  private ConFragmentTwoLevelSelectBinding(@NonNull LinearLayout rootView,
      @NonNull AlphabetView areaListAlphabetBar, @NonNull ListView listView,
      @NonNull TextView tvEmptyDesc) {
    this.rootView = rootView;
    this.areaListAlphabetBar = areaListAlphabetBar;
    this.listView = listView;
    this.tvEmptyDesc = tvEmptyDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConFragmentTwoLevelSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConFragmentTwoLevelSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps layout params from parent; the optional addView
    // afterwards requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.con_fragment_two_level_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConFragmentTwoLevelSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checking the alphabet bar first means a layout lacking both it and the list reports
    // area_list_alphabet_bar.
    missingId: {
      id = R.id.area_list_alphabet_bar;
      AlphabetView areaListAlphabetBar = ViewBindings.findChildViewById(rootView, id);
      if (areaListAlphabetBar == null) {
        break missingId;
      }

      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.tv_empty_desc;
      TextView tvEmptyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDesc == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root cast can still fail if the layout's
      // top view is not a LinearLayout.
      return new ConFragmentTwoLevelSelectBinding((LinearLayout) rootView, areaListAlphabetBar,
          listView, tvEmptyDesc);
    }
    // id still holds the value of the step that broke out, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
