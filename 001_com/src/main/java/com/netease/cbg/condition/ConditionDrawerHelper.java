/*
 * Edits a condition in a drawer through a separate copy built from the same JSON config, so
 * changes reach the original only on confirm. openDrawer loads the original's args into the copy,
 * onReset clears only the copy, and onConfirm writes the copy's args back to the original when the
 * copy's checkArgs passes. setCondition must be called first, since it builds the copy and puts
 * its view into the drawer.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.condition.helper.AbsDrawerHelper;
import com.netease.loginapi.QuickToast;

import org.json.JSONException;

public class ConditionDrawerHelper extends AbsDrawerHelper {
    protected ConditionFactory mConditionFactory;
    protected BaseCondition mCondition;
    protected BaseCondition mTempCondition;

    public ConditionDrawerHelper(ConditionFactory conditionFactory, Context context) {
        super(context);
        this.mConditionFactory = conditionFactory;
    }

    @Override
    protected void onConfirm() {
        super.onConfirm();
        if (mTempCondition != null && mTempCondition.checkArgs()) {
            // Resetting first is needed because some setArgs, such as CheckBoxCondition's, ignore
            // an empty object: an unchecked copy returns {} and only this reset clears the
            // original.
            mCondition.resetArgs();
            mCondition.setArgs(mTempCondition.getArgs());
        }
    }

    @Override
    protected void onReset() {
        if (mTempCondition != null) {
            mTempCondition.resetArgs();
        }
    }

    @Override
    public void openDrawer() {
        super.openDrawer();
        if (this.mTempCondition != null) {
            // Cleared first so the copy ends up matching the original even when the original's
            // args are empty and setArgs would change nothing.
            mTempCondition.resetArgs();
            mTempCondition.setArgs(mCondition.getArgs());
        }
    }

    public void setCondition(BaseCondition condition) {
        setTitle(condition.getLabel());
        this.mCondition = condition;
        try {
            mTempCondition = mConditionFactory.createCondition(mContext, condition.getJsonConfig());
        } catch (JSONException e) {
            e.printStackTrace();
            QuickToast.show(mContext, "参数错误");
            return;
        }
        if (mTempCondition == null) {
            return;
        }
        // The view type is set before the copy's view is created, and the drawer helper is
        // attached after it.
        mTempCondition.setViewType(4);
        mTempCondition.dispatchCreateView(this.mLayoutContent);
        mTempCondition.setConditionDrawerHelper(this);
        setContent(mTempCondition.getView());
        setControlLayout(mCondition.showDrawerControl());
    }

    public void setContent(View v) {
        this.mLayoutContent.removeAllViews();
        mLayoutContent.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPadding(int padding) {
        this.mLayoutContent.setPadding(padding, padding, padding, padding);
    }
}
