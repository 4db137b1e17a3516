package com.netease.cbg.condition.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.cbg.condition.R;

/**
 * Small bubble with a skill's name, shown above an icon on long press.
 */
public class SkillNameTipPopWindow extends PopupWindow {
    private final TextView mTvTip;
    private final RelativeLayout mLayoutTip;
    private int mOffsetX;

    public SkillNameTipPopWindow(Activity activity) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.con_dialog_skill_desc_tip, null);
        mLayoutTip = view.findViewById(R.id.ll_tip_layout);
        mTvTip = view.findViewById(R.id.tv_tip);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setTipInfo(String label, int offsetX) {
        mTvTip.setText(label);
        mOffsetX = offsetX;
    }

    /**
     * Shows the bubble just above the anchor, centred on it; a bubble that would start left of the
     * screen (anchor left + x below 0, the anchor's left being offsetX + its width) is moved right.
     */
    public void showPopupWindow(View anchor) {
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        int y = -anchor.getHeight() - content.getMeasuredHeight();
        int anchorLeft = mOffsetX + anchor.getWidth();
        if (anchorLeft + x < 0) {
            x = -anchorLeft;
        }
        showAsDropDown(anchor, x, y);
    }
}
