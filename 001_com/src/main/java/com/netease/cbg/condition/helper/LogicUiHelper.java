/*
 * Keeps an AND/OR choice for one advanced search condition, shows its label in a tappable
 * TextView, and turns it into a key suffix for the search JSON. createView inflates the toggle and
 * must run before taps can switch the option. Before that, label updates are skipped but the
 * option itself can still change through resetArgs or setArgs. Switching, resetting and restoring
 * from JSON each notify the single OnLogicUpdateListener.
 */
package com.netease.cbg.condition.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netease.cbg.condition.R;
import com.netease.loginapi.JsonUtil;

import org.json.JSONObject;

public class LogicUiHelper {
    private Context mContext;
    private OnLogicUpdateListener mListener;

    private LOGIC_OPTION mOption = LOGIC_OPTION.AND; // 默认为且关系

    private TextView mTvOption;

    /**
     * Each constant pairs the label shown to the user with the value used as the key suffix.
     */
    enum LOGIC_OPTION {
        AND("满足全部", "and"),
        OR("满足一种", "or");

        LOGIC_OPTION(String label, String value) {
            this.label = label;
            this.value = value;
        }

        private String label;
        private String value;

        static String getLabel(LOGIC_OPTION logicOption) {
            return logicOption.label;
        }

        static String getValue(LOGIC_OPTION logicOption) {
            return logicOption.value;
        }
    }

    public LogicUiHelper(Context context) {
        this.mContext = context;
    }

    /**
     * 高级搜索词中，且关系对应key为${key}__and，或关系对应的key为${key}__or
     */
    public static boolean containsKey(JSONObject jsonObj, String key) {
        return isKeyLogicAndExist(jsonObj, key) || isKeyLogicOrExist(jsonObj, key);
    }

    public static boolean isKeyLogicAndExist(JSONObject jsonObj, String key) {
        // Returns false when JsonUtil.isEmpty reports the object empty or the key is empty.
        // Otherwise it checks for the exact key followed by "__and".
        return !JsonUtil.isEmpty(jsonObj) && !TextUtils.isEmpty(key) && jsonObj.has(key + "__and");
    }

    public static boolean isKeyLogicOrExist(JSONObject jsonObj, String key) {
        return !JsonUtil.isEmpty(jsonObj) && !TextUtils.isEmpty(key) && jsonObj.has(key + "__or");
    }

    private void notifyValueChanged() {
        if (mListener != null) {
            mListener.onLogicUpdate();
        }
    }

    private void switchOption() {
        // Compares labels rather than the enum itself. Since each constant has its own label, this
        // flips AND to OR and anything else to AND.
        if (TextUtils.equals(LOGIC_OPTION.getLabel(mOption), LOGIC_OPTION.getLabel(LOGIC_OPTION.AND))) {
            mTvOption.setText(LOGIC_OPTION.getLabel(LOGIC_OPTION.OR));
            mOption = LOGIC_OPTION.OR;
        } else {
            mTvOption.setText(LOGIC_OPTION.getLabel(LOGIC_OPTION.AND));
            mOption = LOGIC_OPTION.AND;
        }
        notifyValueChanged();
    }

    private void updateLabel() {
        if (mTvOption != null) {
            mTvOption.setText(LOGIC_OPTION.getLabel(mOption));
        }
    }

    public View createView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.con_condition_either_or, null);
        mTvOption = view.findViewById(R.id.tv_option);
        mTvOption.setText(LOGIC_OPTION.getLabel(mOption));
        mTvOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchOption();
            }
        });
        return view;
    }

    public String formatKey(String key) {
        // Example: key "price" with OR selected gives "price__or".
        return String.format("%s__%s", key, getArgs());
    }

    public String getArgs() {
        return LOGIC_OPTION.getValue(mOption);
    }

    public String getValueDesc() {
        return LOGIC_OPTION.getLabel(mOption);
    }

    public void resetArgs() {
        mOption = LOGIC_OPTION.AND;
        if (mTvOption != null) {
            mTvOption.setText(LOGIC_OPTION.getLabel(mOption));
        }
        // Notifies even when the option was already AND.
        notifyValueChanged();
    }

    public void setArgs(JSONObject origin, String key) {
        if (JsonUtil.isEmpty(origin) || TextUtils.isEmpty(key)) {
            return;
        }
        // When neither suffixed key is present the option is left unchanged, so restoring without
        // a logic key keeps the previous choice.
        if (containsKey(origin, key)) {
            // 转换为LOGIC_OPTION
            mOption = isKeyLogicOrExist(origin, key) ? LOGIC_OPTION.OR : LOGIC_OPTION.AND;
            // updateLabel tolerates a missing view, so this can run before createView.
            updateLabel();
            notifyValueChanged();
        }
    }

    public void setOnLogicUpdateListener(OnLogicUpdateListener listener) {
        mListener = listener;
    }

    public interface OnLogicUpdateListener {
        void onLogicUpdate();
    }
}
