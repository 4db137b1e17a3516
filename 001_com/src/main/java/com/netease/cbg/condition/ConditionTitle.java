/*
 * Shows a non-interactive section heading. Config JSON is parsed into Config, checked field by
 * field, then rendered as a TextView with the configured size, weight, colour, optional leading
 * dot and left padding. Contributes no arguments and no value description; setArgs and resetArgs
 * do nothing.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.loginapi.DensityUtil;
import com.netease.loginapi.JsonUtil;
import com.netease.loginapi.ResUtil;

import org.json.JSONObject;

public class ConditionTitle extends BaseConfigCondition<ConditionTitle.Config> {

    public ConditionTitle(ConditionFactory conditionFactory, Context context, JSONObject config) {
        super(conditionFactory, context, config);
    }

    /**
     * Field names match the JSON keys parsed by JsonUtil; defaults apply when a key is absent: not
     * bold, dot shown, font size 24 in pixels, no left padding.
     */
    public static class Config extends BaseConfig {
        private boolean condition_title_is_bold = false;
        private boolean condition_title_has_dot = true;
        private int condition_title_font_size = 24;
        private String condition_title_color;
        private int condition_title_left;
    }

    @Override
    protected Config createConfig(String config) {
        return JsonUtil.fromJson(config, Config.class);
    }

    @Override
    protected String checkConfigInvalidMsg() {
        // Checks run in order and the first failing one's message is returned; only a config
        // passing all of them reaches the base class check.
        if (TextUtils.isEmpty(mConfig.label)) {
            return "label is null or empty";
        }
        if (mConfig.condition_title_font_size <= 0) {
            return "condition_title_font_size <= 0";
        }
        if (mConfig.condition_title_left < 0) {
            return "condition_title_left < 0";
        }
        // Any exception from parseColor, including one caused by a missing colour, marks the
        // config invalid; this is what lets onCreateView parse the colour without a guard.
        try {
            Color.parseColor(mConfig.condition_title_color);
        } catch (Exception exception) {
            return "condition_title_color is illegal";
        }
        return super.checkConfigInvalidMsg();
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.button_check_condition_text_view, null, false);
        textView.setText(mConfig.label);
        // The pixel size is converted to dip and set as dip, so it ends up near the configured
        // pixel size, e.g. 24 px at density 2 gives 12 dip, which is 24 px again.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DensityUtil.px2dip(mContext, mConfig.condition_title_font_size));
        if (mConfig.condition_title_is_bold) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        int color = Color.parseColor(mConfig.condition_title_color);
        // A colour equal to one of the four theme text colours uses the matching text appearance;
        // any other colour is set directly.
        if (color == mContext.getResources().getColor(R.color.con_textColor)) {
            textView.setTextAppearance(R.style.ConTextColorTextAppearance);
        } else if (color == mContext.getResources().getColor(R.color.con_textColor2)) {
            textView.setTextAppearance(R.style.ConTextColor2TextAppearance);
        } else if (color == mContext.getResources().getColor(R.color.con_textColor3)) {
            textView.setTextAppearance(R.style.ConTextColor3TextAppearance);
        } else if (color == mContext.getResources().getColor(R.color.con_textColor4)) {
            textView.setTextAppearance(R.style.ConTextColor4TextAppearance);
        } else {
            textView.setTextColor(color);
        }
        if (mConfig.condition_title_has_dot) {
            // Gray dot on the left, 5 dp from the text; with no dot, the drawables are cleared.
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.con_bg_circle_gray, 0, 0, 0);
            textView.setCompoundDrawablePadding(DensityUtil.dip2px(mContext, 5f));
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // condition_title_left is applied directly as pixel padding, without a dip conversion.
        textView.setPadding(mConfig.condition_title_left, 0, 0, 0);
        return textView;
    }

    @Override
    protected int getMarginBottom() {
        return ResUtil.getDimensionPixelSize(R.dimen.con_padding_M);
    }

    @Override
    public JSONObject getArgs() {
        return null;
    }

    @Override
    public void setArgs(JSONObject args) {

    }

    @Override
    public void resetArgs() {

    }

    @Override
    public String getValueDesc() {
        return null;
    }

}
