/*
 * Shows a tappable box with a single-line text label and a down-arrow image, and opens a
 * ConditionSingleSelectDialog when tapped. setPopUpOptionsData hands the options to the dialog and
 * shows the first option's label. Picking an item in the dialog writes that option's label back
 * into the box. The label and the dialog's item listener share mTextView, so the box shows
 * whichever came later: the last data set or the last pick.
 */
package com.netease.cbg.condition.widget.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.cbg.condition.R;
import com.netease.cbg.condition.dialog.ConditionSingleSelectDialog;
import com.netease.cbg.condition.widget.GridButtonChecker;
import com.netease.loginapi.DensityUtil;
import com.netease.loginapi.ViewCreator;

import java.util.List;

//下拉选择框
public class DropDownView extends LinearLayout {
    private TextView mTextView;
    private ConditionSingleSelectDialog mSelectDialog;
    public static final float DEFAULT_WIDTH = 75;
    Context mContext;

    public DropDownView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public DropDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public DropDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Children are added label first, then arrow, so the arrow sits to the right of the text in
     * the centred horizontal row.
     */
    private void init() {
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        mTextView = (TextView) ViewCreator.createView(mContext, null, "TextView");
        mTextView.setGravity(Gravity.CENTER);
        // The style is applied before setTextSize so that the 14sp size set next overrides any
        // size the style carries.
        mTextView.setTextAppearance(R.style.ConTextColorTextAppearance);
        mTextView.setTextSize(14);
        mTextView.setSingleLine();
        mTextView.setText("不限");
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        // The width wraps the text, and the height is fixed at 38dp, converted to pixels for the
        // screen density.
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(mContext, 38.0f));
        mTextView.setLayoutParams(params);

        ImageView imageView = (ImageView) ViewCreator.createView(mContext, null, "ImageView");
        LinearLayout.LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(params2);
        imageView.setImageResource(R.drawable.con_icon_arrow_bottom);
        addView(mTextView);
        addView(imageView);
        setBackgroundResource(R.drawable.con_shape_corner_stroke_gray_solid_white);

        // init runs once from each constructor while the field is still null, so the dialog is
        // created here. Its item listener only copies the option label and ignores pos.
        if (mSelectDialog == null) {
            mSelectDialog = new ConditionSingleSelectDialog(mContext);
            mSelectDialog.setOnItemClickListener(new ConditionSingleSelectDialog.ConditionItemClickListener() {
                @Override
                public void onItemClick(GridButtonChecker.CheckOption option, int pos) {
                    mTextView.setText(option.label);
                }
            });
            // getWidth() is still 0 before the first layout pass, so the click handler below sets
            // the width again each time, with the measured value.
            mSelectDialog.setWindowWidth(getWidth());
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectDialog.setWindowWidth(getWidth());
                mSelectDialog.show(DropDownView.this);
            }
        });
    }

    /**
     * Null or empty lists are ignored, which keeps the previous options and label. Otherwise the
     * label resets to the first entry: with options A and B, the box shows A even if B was picked
     * before.
     */
    public void setPopUpOptionsData(List<GridButtonChecker.CheckOption> datas) {
        if (datas != null && !datas.isEmpty()) {
            if (mSelectDialog != null) {
                mSelectDialog.setData(datas);
            }
            if (mTextView != null) {
                mTextView.setText(datas.get(0).label);
            }
        }
    }
}
