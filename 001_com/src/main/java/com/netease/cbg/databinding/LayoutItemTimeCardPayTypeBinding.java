/*
 * Gives typed access to a LinearLayout pay-type row holding an about icon, a checkbox ImageView
 * and title and description TextViews. bind searches the four ids in a fixed order, returns a
 * binding only if all resolve, and otherwise throws with the name of the first absent id. The
 * static thunderInfo, when set, lets ThunderUtil answer the call instead.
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

public final class LayoutItemTimeCardPayTypeBinding implements ViewBinding {
  public static Thunder thunderInfo;
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView aboutIcon;

  /**
   * The checkbox is an ImageView, not a CompoundButton, so it holds no checked state of its own.
   */
  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView titleText;

  private LayoutItemTimeCardPayTypeBinding(@NonNull LinearLayout root, @NonNull ImageView aboutIcon,
      @NonNull ImageView checkbox, @NonNull TextView descText, @NonNull TextView titleText) {
    this.root = root;
    this.aboutIcon = aboutIcon;
    this.checkbox = checkbox;
    this.descText = descText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutItemTimeCardPayTypeBinding bind(@NonNull View rootView) {
    if (thunderInfo != null) {
      Class[] argTypes = new Class[]{View.class};
      if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunderInfo, true, 15754)) {
        return (LayoutItemTimeCardPayTypeBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, thunderInfo, true, 15754);
        }
    }
    // Runs only when no drop took place, before any child lookup.
    ThunderUtil.canTrace(15754);
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.about;
      ImageView aboutIcon = ViewBindings.findChildViewById(rootView, id);
      if (aboutIcon == null) {
        break missingId;
      }

      // If the about icon resolves but R.id.checkbox does not, id is already updated, so the error
      // names checkbox.
      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Arguments follow field order; descText and titleText are both TextView, so swapping them
      // here would still compile.
      return new LayoutItemTimeCardPayTypeBinding((LinearLayout) rootView, aboutIcon, checkbox,
          descText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
