/*
 * A LinearLayout that shares its skin work with a SkinViewHelper: the constructors chain to the
 * three-argument one, which builds the helper and hands it the attributes, and later background
 * and skin calls go to it.
 */
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.netease.loginapi.SkinSupportable;
import com.netease.loginapi.SkinViewHelper;

/**
 * 换肤支持的LinearLayout: its background resource is resolved again on each skin change.
 */
public class SkinCompatLinearLayout extends LinearLayout implements SkinSupportable {
    private final SkinViewHelper skinHelper;

    public SkinCompatLinearLayout(Context context) {
        this(context, null);
    }

    public SkinCompatLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinCompatLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        skinHelper = new SkinViewHelper(this);
        skinHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        // skinHelper is assigned only after super() returns, so a call made during LinearLayout's
        // own construction finds it null and is not forwarded.
        if (skinHelper != null) {
            skinHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void applySkin() {
        skinHelper.applySkin();
    }
}
