/*
 * Lets the user edit a condition in a dialog without touching it until confirm. setCondition asks
 * the factory for a fresh copy built from the given condition's JSON config, fills it with the
 * current args and puts its view in the content area. Confirm validates the copy and writes its
 * args back to the given condition before calling the confirm listener; reset clears only the
 * copy. setCondition may run before onCreate, in which case it only builds the copy, and onCreate
 * calls it again once the views exist.
 */
package com.netease.cbg.condition.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.cbg.condition.BaseCondition;
import com.netease.cbg.condition.ConditionFactory;
import com.netease.cbg.condition.IndexerListCondition;
import com.netease.cbg.condition.R;
import com.netease.cbgbase.common.BaseDialog;
import com.netease.loginapi.StringUtil;
import com.netease.loginapi.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConditionEditDialog extends BaseDialog {

    /**
     * Builds the working copy from the edited condition's JSON config in setCondition.
     */
    private ConditionFactory mConditionFactory;

    private ViewGroup layoutContent;
    private TextView tvLabel;
    private Button btnConfirm;

    /**
     * Set at the end of onCreate; setCondition checks it because the view fields are still null
     * before then.
     */
    private boolean hasInit;
    /**
     * Picks which of the two layouts onCreate inflates.
     */
    private boolean mIsRemoveSV;
    private TextView tvToast;
    private TextView mTvContentValue;
    /**
     * The caller's condition, whose args change only on a successful confirm.
     */
    private BaseCondition mCondition;
    /**
     * The working copy the user edits; null until setCondition succeeds, or after the factory
     * throws.
     */
    private BaseCondition mTempCondition;
    private View.OnClickListener mOnConfirmListener;
    private ScrollView mScrollView;

    public ConditionEditDialog(ConditionFactory conditionFactory, Context context, boolean isRemoveSV) {
        this(conditionFactory, context, null, isRemoveSV);
    }

    public ConditionEditDialog(ConditionFactory conditionFactory, Context context, BaseCondition condition, boolean isRemoveSV) {
        super(context);
        this.mIsRemoveSV = isRemoveSV;
        this.mCondition = condition;
        this.mConditionFactory = conditionFactory;
    }


    /**
     * Returns true, blocking the confirm, when exactly one of "addon" and "addon_sum_min" is
     * present, e.g. {"addon":1} alone shows the toast and returns true; both keys or neither key,
     * or null args, return false.
     */
    private boolean filterSpecialArgs(JSONObject args) {
        if (args == null) {
            return false;
        }
        //订阅的参数校验
        if (args.has("addon")) {
            if (!args.has("addon_sum_min")) {
                ToastUtil.show(getContext(), "无效订阅条件，请重新选择！");
                return true;
            }
        } else if (args.has("addon_sum_min")) {
            if (!args.has("addon")) {
                ToastUtil.show(getContext(), "无效订阅条件，请重新选择！");
                return true;
            }
        }
        return false;
    }

    /**
     * The copy's own onConfirm runs before checkArgs so it can settle its value first. The
     * original is reset before copying, so keys missing from the copy do not linger, and empty or
     * null args leave it reset. A failed check or filter leaves the original unchanged and skips
     * the listener.
     */
    private void onConfirm(View v) {
        if (mTempCondition == null) {
            return;
        }
        mTempCondition.onConfirm();
        if (mTempCondition.checkArgs()) {
            JSONObject args = mTempCondition.getArgs();
            /**
             * 针对参数的覆写,目的是为了过滤非法参数
             */
            if (filterSpecialArgs(args)) {
                return;
            }
            mCondition.resetArgs();
            if (args != null && args.length() > 0) {
                mCondition.setArgs(args);
            }
            if (mOnConfirmListener != null) {
                mOnConfirmListener.onClick(v);
            }
        }
    }

    /**
     * Clears only the copy; the original keeps its args until a confirm.
     */
    private void onReset() {
        if (mTempCondition == null) {
            return;
        }
        mTempCondition.resetArgs();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resize mode makes the window shrink for the soft keyboard instead of letting it cover
        // the inputs.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (mIsRemoveSV) {
            setContentView(R.layout.con_dialog_condition_edit_not_sv);
        } else {
            setContentView(R.layout.con_dialog_condition_edit);
        }

        layoutContent = (ViewGroup) findViewById(R.id.layout_content);
        mScrollView = (ScrollView) findViewById(R.id.scroll_view);
        tvLabel = (TextView) findViewById(R.id.tv_label);
        tvToast = (TextView) findViewById(R.id.tv_toast);
        mTvContentValue = (TextView) findViewById(R.id.tv_condition_value);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);

        // Tapping the outer layout closes the dialog without applying anything.
        findViewById(R.id.layout_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onConfirm(view);
            }
        });

        findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onReset();
            }
        });
        // Must be set before the call below so setCondition runs its full path and builds the
        // views.
        hasInit = true;
        if (mCondition != null) {
            setCondition(mCondition);
        }
    }

    public void setCondition(BaseCondition condition) {
        // Drops the value listener from the condition being replaced.
        if (this.mCondition != null) {
            this.mCondition.setOnValueChangedListener(null);
        }
        this.mCondition = condition;
        this.mCondition.setViewType(2);
        // On a factory error the copy stays null, so later confirm and reset calls do nothing.
        try {
            mTempCondition = mConditionFactory.createCondition(getContext(),
                    mCondition.getJsonConfig());
        } catch (JSONException e) {
            e.printStackTrace();
            mTempCondition = null;
            ToastUtil.show(getContext(), "参数错误");
            return;
        }
        // Before onCreate only the copy is built; onCreate calls this again with the stored
        // condition.
        if (!hasInit) {
            return;
        }
        mTempCondition.setViewType(2);
        mTempCondition.setConditionDrawerHelper(mCondition.getConditionDrawerHelper());
        mTempCondition.dispatchCreateView(layoutContent);

        // Seeds the copy with the original's args so editing starts from the current value.
        JSONObject args = mCondition.getArgs();
        if (args != null) {
            mTempCondition.setArgs(args);
        }

        if (mTempCondition instanceof IndexerListCondition) {
            ((IndexerListCondition)mTempCondition).setParentScrollView(mScrollView);
        }

        View v = mTempCondition.getView();
        // Removes the view of any condition shown earlier.
        layoutContent.removeAllViews();
        layoutContent.addView(v);

        tvLabel.setText(condition.getLabel());

        mTempCondition.setOnToastListener(new BaseCondition.OnToastListener() {
            @Override
            public void onToast(BaseCondition condition, String content) {
                tvToast.setText(content);
            }
        });
        mTvContentValue.setText("");
        // Each change clears the toast line; the value line is filled only when the config has
        // show_desc_when_edit true, joining the descriptions with commas, e.g. ["A","B"] gives
        // "A,B".
        mTempCondition.setOnValueChangedListener(new BaseCondition.OnValueChangedListener() {
            @Override
            public void onValueChanged(BaseCondition condition) {
                tvToast.setText("");
                if (!mTempCondition.getJsonConfig().optBoolean("show_desc_when_edit")) {
                    return;
                }
                List<String> descList = mTempCondition.getValueDescList();
                if (descList != null) {
                    String result = StringUtil.join(descList, ",");
                    mTvContentValue.setText(result);
                } else {
                    mTvContentValue.setText("");
                }
            }
        });
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        this.mOnConfirmListener = listener;
    }
}
