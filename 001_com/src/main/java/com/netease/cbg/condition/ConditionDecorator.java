/*
 * Wraps another condition so it can be shown inside a plain frame while behaving, to callers, as
 * that condition. The constructor turns off the inner condition's own label, argument and
 * description calls go straight to the inner condition, and the view built here is a FrameLayout
 * holding the inner view. Value changes of the inner condition are relayed through a listener so
 * this wrapper notifies its own listeners too. Setters for shared state such as view type, option
 * config and drawer helper are applied both to this object through super and to the inner
 * condition.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.netease.loginapi.JsonParseUtil;

import java.util.List;

import org.json.JSONObject;

public class ConditionDecorator extends BaseConfigCondition<ConditionDecorator.Config> {
    /**
     * Parsed from the same JSON through createConfig; adds only the type field to BaseConfig.
     */
    protected static class Config extends BaseConfig {
        private String type;
    }

    /**
     * The wrapped condition, set once in the constructor; every argument, description and check
     * call is answered by it.
     */
    protected BaseCondition mCondition;

    public ConditionDecorator(ConditionFactory factory, Context context, BaseCondition condition, JSONObject jsonConfig) {
        super(factory, context, jsonConfig);
        this.mCondition = condition;
        if (this.mCondition != null) {
            // The wrapper is shown in place of the inner condition, so the inner one is told not
            // to show its own label.
            this.mCondition.mIsShowLabel = false;
        }
    }

    @Override
    public boolean checkArgs() {
        return mCondition.checkArgs();
    }

    @Override
    public boolean checkChildConditionAllSelect() {
        return mCondition.checkChildConditionAllSelect();
    }

    @Override
    public boolean checkHide(String foldStateJsonStr) {
        return mCondition.checkHide(foldStateJsonStr);
    }

    /**
     * View state is taken from the inner condition, since the inner view is the one that gets
     * created and placed in the frame.
     */
    @Override
    protected boolean checkViewCreated() {
        return mCondition.checkViewCreated();
    }

    @Override
    public List<String> getArgKeys() {
        return mCondition.getArgKeys();
    }

    @Override
    public JSONObject getArgs() {
        return mCondition.getArgs();
    }

    public BaseCondition getInnerCondition() {
        return mCondition;
    }

    @Override
    public String getValueDesc() {
        return mCondition.getValueDesc();
    }

    @Override
    public List<String> getValueDescList() {
        return mCondition.getValueDescList();
    }

    @Override
    public View onCreateView(ViewGroup container) {
        FrameLayout v = new FrameLayout(mContext);
        if (this.mCondition != null) {
            // Registered before the inner view is created, so every value change from then on is
            // re-sent by this wrapper.
            this.mCondition.addOnOnValueChangedListener(mOnValueChangedListener);
            this.mCondition.dispatchCreateView(v);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the inner view fills
            // the frame's width and keeps its own height.
            v.addView(this.mCondition.getView(), -1, -2);
        }
        return v;
    }

    /**
     * Bridges the inner condition's change events to this wrapper's listeners, so code that
     * listens only to the wrapper still sees them.
     */
    private OnValueChangedListener mOnValueChangedListener = new OnValueChangedListener() {
        @Override
        public void onValueChanged(BaseCondition condition) {
            notifyValueChanged();
        }
    };

    @Override
    protected Config createConfig(String configJson) {
        return JsonParseUtil.fromJson(configJson, Config.class);
    }

    @Override
    protected void onDependOnValueChanged(BaseCondition dependC, JSONObject args) {
        this.mCondition.onDependOnValueChanged(dependC, args);
    }

    @Override
    protected void onFoldStateUpdate(String foldJsonStr) {
        if (mCondition != null) {
            mCondition.onFoldStateUpdate(foldJsonStr);
        }
    }

    @Override
    public void resetArgs() {
        this.mCondition.resetArgs();
    }

    @Override
    public void setArgs(JSONObject args) {
        // Null args are dropped here rather than passed on; empty ones are still forwarded to the
        // inner condition.
        if (args == null) {
            return;
        }
        this.mCondition.setArgs(args);
    }

    @Override
    public void setConditionContainer(IConditionContainer configTree) {
        if (this.mCondition != null) {
            this.mCondition.setConditionContainer(configTree);
        }
    }

    @Override
    public void setConditionDrawerHelper(ConditionDrawerHelper conditionDrawerHelper) {
        // Both objects keep the same helper, so the wrapper and the inner condition refer to one
        // drawer.
        super.setConditionDrawerHelper(conditionDrawerHelper);
        if (this.mCondition != null) {
            this.mCondition.setConditionDrawerHelper(conditionDrawerHelper);
        }
    }

    @Override
    public void setForceGetValueDesc(boolean isForce) {
        super.setForceGetValueDesc(isForce);
        if (this.mCondition != null) {
            this.mCondition.setForceGetValueDesc(isForce);
        }
    }

    @Override
    public void setLocalArgs(JSONObject args) {
        if (this.mCondition != null) {
            this.mCondition.setLocalArgs(args);
        }
    }

    @Override
    public void setOnConditionItemClickListener(OnConditionItemClickListener onConditionItemClickListener) {
        this.mCondition.setOnConditionItemClickListener(onConditionItemClickListener);
    }

    @Override
    public void setOnToastListener(OnToastListener onToastListener) {
        this.mCondition.setOnToastListener(onToastListener);
    }

    @Override
    public void setOptionConfig(JSONObject config) {
        // An empty config is ignored for both the wrapper and the inner condition.
        if (JsonParseUtil.isEmpty(config)) {
            return;
        }
        super.setOptionConfig(config);
        if (this.mCondition != null) {
            this.mCondition.setOptionConfig(config);
        }
    }

    @Override
    public void setParentScrollView(ScrollView parentScrollView) {
        this.mCondition.setParentScrollView(parentScrollView);
    }

    @Override
    public void setViewType(int viewType) {
        // Applied on both levels so the wrapper and the inner condition hold the same view type.
        super.setViewType(viewType);
        if (this.mCondition != null) {
            this.mCondition.setViewType(viewType);
        }
    }
}
