/*
 * Recolors a Material TabLayout from the active skin. The constructor reads resource ids from XML
 * attributes for the indicator color, tab text color, selected text color and tab background, then
 * calls applySkin once. Each later applySkin re-resolves those ids through SkinResources, so a
 * skin change restyles the tabs. The background id is pushed into TabLayout's private field by
 * reflection, and id changes are reported to SkinManager.
 */
package skin.support.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;
import com.netease.loginapi.ResourceIdHelper;
import com.netease.loginapi.SkinManager;
import com.netease.loginapi.SkinResources;
import com.netease.loginapi.SkinSupportable;
import com.netease.loginapi.SkinViewHelper;

import java.lang.reflect.Field;

import skin.support.appcompat.R;

/**
 * 换肤支持的TabLayout
 */
public class SkinMaterialTabLayout extends TabLayout implements SkinSupportable {
  /**
   * Resource ids captured at construction; 0 means the attribute was not given, and applySkin
   * skips that property.
   */
  private     int                     indicatorColorResId   = 0;
  private int textColorResId = 0;
  private     int                     selectedTextColorResId =0;
  private int backgroundResId = 0;

  /**
   * Handles the view's general skinnable attributes and is applied before the tab-specific colors
   * in applySkin.
   */
  private SkinViewHelper skinHelper;

  public SkinMaterialTabLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SkinMaterialTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    skinHelper = new SkinViewHelper(this);
    skinHelper.loadFromAttributes(attrs, defStyleAttr);

    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabLayout, defStyleAttr, 0);
    this.indicatorColorResId = a.getResourceId(R.styleable.TabLayout_tabIndicatorColor, 0);
    this.backgroundResId = a.getResourceId(R.styleable.TabLayout_tabBackground, 0);
    // When no tabTextAppearance is set, the text color is looked up in
    // R.style.TextAppearance_Design_Tab instead.
    int defaultTab = a.getResourceId(R.styleable.TabLayout_tabTextAppearance,
      R.style.TextAppearance_Design_Tab);
    // The text appearance's android:textColor is only the base value; an explicit tabTextColor
    // read just below overrides it.
    TypedArray typedArray = context.obtainStyledAttributes(defaultTab, R.styleable.SkinTextAppearance);
    try {
      this.textColorResId = typedArray.getResourceId(R.styleable.SkinTextAppearance_android_textColor, 0);
    }finally {
      typedArray.recycle();
    }
    if (a.hasValue(R.styleable.TabLayout_tabTextColor)) {
      this.textColorResId = a.getResourceId(R.styleable.TabLayout_tabTextColor, 0);
    }
    // Without tabSelectedTextColor, R.color.tab_text_default_color is used, so applySkin still has
    // a selected-color id to resolve.
    if (a.hasValue(R.styleable.TabLayout_tabSelectedTextColor)) {
      this.selectedTextColorResId = a.getResourceId(R.styleable.TabLayout_tabSelectedTextColor, 0);
    }else {
      this.selectedTextColorResId = R.color.tab_text_default_color;
    }
    // Recycled only after the last attribute read, because every read above uses this array.
    a.recycle();

    // Run once here so the first layout already shows the current skin's colors.
    applySkin();
  }


  /**
   * Writes TabLayout's private tabBackgroundResId by reflection, then invalidates to redraw; any
   * exception, such as a missing field, is only printed and the background stays as it was.
   */
  private void setTabBackGround(int xx) {
    try {
      Field field = TabLayout.class.getDeclaredField("tabBackgroundResId");
      field.setAccessible(true);
      field.set(this, xx);
      invalidate();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }


  @Override
  public void applySkin() {
    if (skinHelper != null) {
      skinHelper.applySkin();
    }
    // Each id is passed through checkResourceId and stored back, so later calls start from the
    // checked id.
    indicatorColorResId = ResourceIdHelper.checkResourceId(indicatorColorResId);
    if (indicatorColorResId != 0) {
      setSelectedTabIndicatorColor(SkinResources.getColor(getContext(), indicatorColorResId));
    }
    textColorResId = ResourceIdHelper.checkResourceId(textColorResId);
    if(textColorResId != 0){
      ColorStateList textColors = SkinResources.getColorStateList(getContext(), textColorResId);
      setTabTextColors(textColors);
    }
    // Applied after the text colors so it keeps the default color of the list just set and
    // replaces only the selected state; it is skipped when getTabTextColors is null.
    selectedTextColorResId = ResourceIdHelper.checkResourceId(selectedTextColorResId);
    if (selectedTextColorResId != 0) {
      int selectedColor = SkinResources.getColor(getContext(), selectedTextColorResId);
      if(getTabTextColors() != null) {
        setTabTextColors(getTabTextColors().getDefaultColor(), selectedColor);
      }
    }
    backgroundResId = ResourceIdHelper.checkResourceId(backgroundResId);
    if(backgroundResId != 0){
      // The background takes a resource id, not a color, so the id is mapped to the skin's target
      // id instead of being resolved to a value.
      setTabBackGround(SkinResources.getInstance().getTargetResId(getContext(), backgroundResId));
    }
  }

  @Override
  public void setId(int id) {
    // The old id is read before super.setId so SkinManager receives both the old and the new id.
    int oldViewId = getId();
    super.setId(id);
    SkinManager.getInstance().onViewIdChanged(oldViewId, id);
  }

}
