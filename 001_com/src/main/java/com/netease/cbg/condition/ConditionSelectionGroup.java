/*
 * Builds a tree of filter conditions from JSON and shows it as titled, optionally foldable groups
 * of tappable label buttons. Each group reads its label, single-select flag, tips and foldable
 * flag. Each "childs" entry of type "condition_selection" becomes a nested group; any other entry
 * becomes a factory-made condition inside a ConditionWrapper. onCreateView builds the view once,
 * creates every child's view into the flow layout and sizes the children by label length.
 * setSelectLabels pushes the chosen labels down the tree, disables chosen buttons, and then
 * refreshes the tip text and the one-time fold state. Button taps go to the listener that
 * setOnConditionSelectListener shares with all nested groups.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.cbg.condition.viewholder.BaseConditionViewHolder;
import com.netease.cbgbase.widget.FlowLayout;
import com.netease.loginapi.CollectionUtil;
import com.netease.loginapi.ResUtil;
import com.netease.loginapi.ScreenUtil;
import com.netease.loginapi.ViewFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConditionSelectionGroup extends BaseCondition {
    /**
     * Set on this group and copied into every nested group; each wrapper's click handler reads it
     * at tap time, so a listener set after the views exist still receives taps.
     */
    private OnConditionSelectListener mOnConditionSelectListener;
    /**
     * Held only by this group and never passed to nested groups; when null, expanding skips the
     * scroll adjustment.
     */
    private ScrollView mScrollView;

    public void setScrollView(ScrollView scrollView) {
        mScrollView = scrollView;
    }

    /**
     * Inner non-static class so the title click handler can read the enclosing group's foldable
     * flag and scroll view.
     */
    public class ConditionSelectViewHolder extends BaseConditionViewHolder {
        private TextView tvTitle;
        private ImageView ivClose;
        private TextView tvTip;
        private LinearLayout mLayoutTitle;
        private FlowLayout lvConditionsSelections;
        private View mBottomView;

        public ConditionSelectViewHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.con_layout_condition_select);
            tvTitle = (TextView) findViewById(R.id.tv_title);
            ivClose = (ImageView) findViewById(R.id.iv_close);
            tvTip = (TextView) findViewById(R.id.tv_tip);
            mLayoutTitle = (LinearLayout) findViewById(R.id.layout_title);
            lvConditionsSelections = (FlowLayout) findViewById(R.id.fl_condition_selections);
            mBottomView = findViewById(R.id.view_bottom);
            mLayoutTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Non-foldable groups ignore title taps, so their content never collapses this
                    // way.
                    if (!foldable) {
                        return;
                    }
                    if (lvConditionsSelections.getVisibility() == View.VISIBLE) {
                        lvConditionsSelections.setVisibility(View.GONE);
                        ivClose.setImageResource(R.drawable.con_ic_arrow_bottom);
                    } else {
                        lvConditionsSelections.setVisibility(View.VISIBLE);
                        ivClose.setImageResource(R.drawable.con_ic_arrow_top);
                        // 展开后如果内容超出ScrollView的可见区域,滚动使其完整显示
                        lvConditionsSelections.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mScrollView != null) {
                                    int[] locationScrollView = new int[2];
                                    mScrollView.getLocationOnScreen(locationScrollView);
                                    int[] location = new int[2];
                                    lvConditionsSelections.getLocationOnScreen(location);
                                    // dy is how far the content's bottom lies below the scroll
                                    // view's bottom, e.g. scroll view top 100 and height 800
                                    // (bottom 900), content top 700 and height 300 (bottom 1000)
                                    // give dy 100, and the view scrolls by 120 to leave a margin.
                                    int dy = location[1] + lvConditionsSelections.getHeight() - locationScrollView[1] - mScrollView.getHeight();
                                    if (dy > 0) {
                                        mScrollView.smoothScrollBy(0, dy + 20);
                                    }
                                }
                            }
                        }, 250);
                    }
                }
            });
        }

        @Override
        public View getView() {
            return mView;
        }

        /**
         * An empty title hides both the title row and the bottom view, so a group without a label
         * can't be folded by tapping.
         */
        public void setTitle(String title) {
            if (TextUtils.isEmpty(title)) {
                mLayoutTitle.setVisibility(View.GONE);
                mBottomView.setVisibility(View.GONE);
            } else {
                mLayoutTitle.setVisibility(View.VISIBLE);
                mBottomView.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            }
        }

        public void setTip(String tvTip) {
            this.tvTip.setText(tvTip);
        }

        public void setTipSeletected(boolean selected) {
            tvTip.setSelected(selected);
        }

        public ViewGroup getContentLayout() {
            return lvConditionsSelections;
        }

        public void addCondition(View view) {
            lvConditionsSelections.addView(view);
        }

        /**
         * true means collapsed: down arrow and hidden content; false means expanded: up arrow and
         * visible content; the arrow is shown in both cases.
         */
        public void updateCondition(boolean showArrow) {
            ivClose.setImageResource(showArrow ? R.drawable.con_ic_arrow_bottom : R.drawable.con_ic_arrow_top);
            ivClose.setVisibility(View.VISIBLE);
            lvConditionsSelections.setVisibility(showArrow ? View.GONE : View.VISIBLE);
        }

        public void clearAllCondition() {
            lvConditionsSelections.removeAllViews();
        }
    }

    /**
     * Created on the first onCreateView and reused afterwards; methods that touch it need that
     * call to have happened first.
     */
    ConditionSelectViewHolder conditionSelectViewHolder;

    /**
     * Weight 6 takes a full row, 3 half a row and 2 a third of a row in calculateAndAddView.
     */
    private static final int MAX_WEIGHT = 6;

    private JSONObject mData;
    private boolean foldable;
    private String mLabel;
    /**
     * Copy of the list last passed to setSelectLabels; the check methods compare child labels
     * against it.
     */
    private List<String> mSelectLabels = new ArrayList<>();
    private List<BaseCondition> mChildConditions;
    private String mTipNoSelect;
    private String mTipSelect;
    private boolean isSingleSelect;
    /**
     * Keeps updateFoldableLayout to a single run, so later selection changes don't re-fold a group
     * the user has opened or closed.
     */
    private boolean hasInitFloableLayout = false;

    public ConditionSelectionGroup(ConditionFactory conditionFactory, Context context, JSONObject data) throws JSONException {
        super(conditionFactory, context, data);
        mData = data;
        mLabel = mData.optString("label");
        isSingleSelect = mData.optBoolean("single_select");
        mTipSelect = mData.optString("tip_select");
        mTipNoSelect = mData.optString("tip_no_select");
        foldable = mData.optBoolean("foldable");
        mChildConditions = new ArrayList<>();
        // getJSONArray and getJSONObject throw JSONException on a wrongly typed "childs" entry,
        // and the constructor passes it on. Nested groups are built recursively here, so the whole
        // tree exists after the root constructor returns.
        if (data.has("childs")) {
            JSONArray childs = mData.getJSONArray("childs");
            for (int i = 0; i < childs.length(); i++) {
                JSONObject child = childs.getJSONObject(i);
                BaseCondition baseCondition;
                if ("condition_selection".equals(child.optString("type"))) {
                    baseCondition = new ConditionSelectionGroup(mConditionFactory, context, child);
                } else {
                    // A null result from the factory is dropped, so unknown child types simply
                    // don't appear; non-null results are wrapped to display as a label button.
                    baseCondition = mConditionFactory.createCondition(mContext, child);
                    if (baseCondition != null) {
                        baseCondition = new ConditionWrapper(mConditionFactory, context, baseCondition);
                    }
                }
                if (baseCondition != null) {
                    mChildConditions.add(baseCondition);
                }
            }
        }
    }

    @Override
    public String getLabel() {
        // Reads the same key the constructor stored in mLabel.
        return mData.optString("label");
    }

    /**
     * Returns the unwrapped inner conditions that have at least one value description, recursing
     * into nested groups. The throw can't be reached for children built by the constructor, which
     * adds only groups and wrappers.
     */
    public List<BaseCondition> getValueConditions() {
        List<BaseCondition> conditions = new ArrayList<>();
        for (BaseCondition baseCondition : mChildConditions) {
            if (baseCondition instanceof ConditionWrapper) {
                if (!CollectionUtil.isEmpty(baseCondition.getValueDescList())) {
                    conditions.add(((ConditionWrapper) baseCondition).getInnerCondition());
                }
            } else if (baseCondition instanceof ConditionSelectionGroup) {
                List<BaseCondition> vc = ((ConditionSelectionGroup) baseCondition).getValueConditions();
                if (vc != null)
                    conditions.addAll(vc);
            } else {
                throw new IllegalArgumentException("condition type not support");
            }

        }
        return conditions;
    }

    @Override
    public List<String> getValueDescList() {
        // Flattens every child's descriptions in child order, skipping children that return null.
        List<String> values = new ArrayList<>();
        for (BaseCondition baseCondition : mChildConditions) {
            List<String> cValues = baseCondition.getValueDescList();
            if (cValues != null)
                values.addAll(cValues);
        }
        return values;
    }

    /**
     * @return true, 如果当前group的子view至少一个需要选中.
     * 出现以下情况,当当前是单选模式,如果选中了某一个selection,所有的子view都需要高亮显示.
     * 当前不是单选模式,如果其中一个是单选模式,同样需要把这些整个单选模式下的所有子view显示出来.
     */
    private boolean checkHasSingleSelectValue() {
        // With no group children, true if any child's label is in mSelectLabels. With at least one
        // group child, only the first child is examined: it must be a group whose own check is
        // true. For example, with children [wrapperA, groupB], the result is false even when B has
        // a selection.
        boolean hasGroupChild = false;
        for (BaseCondition baseCondition : mChildConditions) {
            if (baseCondition instanceof ConditionSelectionGroup) {
                hasGroupChild = true;
                break;
            }
        }
        for (BaseCondition baseCondition : mChildConditions) {
            if (!hasGroupChild) {
                if (mSelectLabels.contains(baseCondition.getLabel())) {
                    return true;
                }
                continue;
            }
            // 有子group时只检查第一个子条件
            if (baseCondition instanceof ConditionSelectionGroup
                    && ((ConditionSelectionGroup) baseCondition).checkHasSingleSelectValue()) {
                return true;
            }
            break;
        }
        return false;
    }

    private boolean checkHasValue() {
        // Unlike checkHasSingleSelectValue, every child at every depth is examined, so any
        // selected descendant label makes it true.
        for (BaseCondition baseCondition : mChildConditions) {
            if (baseCondition instanceof ConditionSelectionGroup) {
                if (((ConditionSelectionGroup) baseCondition).checkHasValue()) {
                    return true;
                }
                continue;
            }
            if (mSelectLabels.contains(baseCondition.getLabel())) {
                return true;
            }
        }
        return false;
    }

    private String getSingleTip(boolean hasSelectValue) {
        // Own tips when single-select. Otherwise the result comes from the first nested group,
        // even when that is null, and is null when there is no nested group.
        if (isSingleSelect) {
            return hasSelectValue ? mTipSelect : mTipNoSelect;
        }
        for (BaseCondition baseCondition : mChildConditions) {
            if (baseCondition instanceof ConditionSelectionGroup) {
                return ((ConditionSelectionGroup) baseCondition).getSingleTip(hasSelectValue);
            }
        }
        return null;
    }

    protected boolean checkHasSingleSelectFlag() {
        // True if this group or any nested group at any depth is single-select.
        if (isSingleSelect) {
            return true;
        }
        for (BaseCondition baseCondition : mChildConditions) {
            if (baseCondition instanceof ConditionSelectionGroup) {
                if (((ConditionSelectionGroup) baseCondition).checkHasSingleSelectFlag()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 根据每个条目的文本个数,确定每个条目的权重进行设置.规则如下:
     * 子group或文本个数大于con_condition_select_text_size_half的,权重为6,一行占满显示
     * 文本个数大于con_condition_select_text_size_third的,权重为3,一行显示两个
     * 其余有文本的,权重为2,一行显示三个;没有文本的不添加
     */
    private void calculateAndAddView(List<BaseCondition> viewList, ConditionSelectViewHolder conditionSelectViewHolder,
                                     ViewGroup parent) {
        // Weights are parallel to viewList by index; getView() needs each child's view to have
        // been created, which onCreateView does just before calling this.
        List<View> views = new ArrayList<>();
        List<Integer> weight = new ArrayList<>();
        int shortNum = mContext.getResources().getInteger(R.integer.con_condition_select_text_size_half);
        int longNum = mContext.getResources().getInteger(R.integer.con_condition_select_text_size_third);
        for (BaseCondition v : viewList) {
            views.add(v.getView());
            if (v instanceof ConditionSelectionGroup) {
                weight.add(MAX_WEIGHT);
                continue;
            }
            String label = v.getLabel();
            if (TextUtils.isEmpty(label)) {
                // Weight 0 matches no branch below, so a child with an empty label has a view but
                // is never added to the flow layout.
                weight.add(0);
            } else {
                // The "half" resource is compared first, so a label longer than it gets a full row
                // even if it is also longer than the "third" resource.
                if (label.length() > shortNum) {
                    weight.add(MAX_WEIGHT);
                } else if (label.length() > longNum) {
                    weight.add(3);
                } else {
                    weight.add(2);
                }
            }
        }
        // Usable row width: screen width minus padding_L on both sides.
        float parentWidth = ScreenUtil.getScreenWidth(mContext) -
                (2 * mContext.getResources().getDimensionPixelOffset(R.dimen.con_padding_L));
        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.con_padding_XXL);
        for (int i = 0; i < viewList.size(); i++) {
            View view = views.get(i);
            int w = weight.get(i);
            if (w == MAX_WEIGHT) {
                view.setLayoutParams(new FlowLayout.LayoutParams(FlowLayout.LayoutParams.MATCH_PARENT,
                        FlowLayout.LayoutParams.WRAP_CONTENT));
                conditionSelectViewHolder.addCondition(view);
            } else if (w == 3) {
                // Two per row with one margin between them, e.g. width 1020 and margin 40 give
                // floor(980 / 2) - 2 = 488, and 2 × 488 + 40 = 1016 fits in 1020.
                view.setLayoutParams(new FlowLayout.LayoutParams(
                        (int) Math.floor((parentWidth - margin) / 2) - 2, FlowLayout.LayoutParams.WRAP_CONTENT));
                conditionSelectViewHolder.addCondition(view);
            } else if (w == 2) {
                // Three per row with two margins, e.g. width 1020 and margin 40 give floor(940 /
                // 3) - 2 = 311.
                view.setLayoutParams(new FlowLayout.LayoutParams(
                        (int) Math.floor((parentWidth - 2 * margin) / 3) - 2,
                        FlowLayout.LayoutParams.WRAP_CONTENT));
                conditionSelectViewHolder.addCondition(view);
            }

        }
    }


    @Override
    public View onCreateView(ViewGroup parent) {
        // Only the first call builds the holder and the children's views; later calls return the
        // same view with whatever parent it already has.
        if (conditionSelectViewHolder == null) {
            conditionSelectViewHolder = new ConditionSelectViewHolder(mContext, parent);
            conditionSelectViewHolder.setTitle(getLabel());
            conditionSelectViewHolder.clearAllCondition();
            for (BaseCondition baseCondition : mChildConditions) {
                // Each child creates its view with the flow layout as parent; calculateAndAddView
                // then actually adds them.
                baseCondition.dispatchCreateView(conditionSelectViewHolder.getContentLayout());
            }
            calculateAndAddView(mChildConditions, conditionSelectViewHolder, parent);
        }
        return conditionSelectViewHolder.getView();
    }

    @Override
    public JSONObject getArgs() {
        // The group holds no arguments of its own; getValueConditions reaches the children's
        // values.
        return null;
    }

    @Override
    public void setArgs(JSONObject args) {
        // null is ignored; otherwise the same object goes to every child, and nested groups
        // forward it further.
        if (args == null) return;
        for (BaseCondition childCondition : mChildConditions) {
            childCondition.setArgs(args);
        }
    }

    @Override
    public void resetArgs() {
        for (BaseCondition childCondition : mChildConditions) {
            childCondition.resetArgs();
        }
    }

    @Override
    public String getValueDesc() {
        return null;
    }

    public void setOnConditionSelectListener(OnConditionSelectListener onConditionSelectListener) {
        // Applied recursively, so one listener serves the whole tree; wrappers read it from their
        // enclosing group.
        mOnConditionSelectListener = onConditionSelectListener;
        for (BaseCondition baseCondition : mChildConditions) {
            if (baseCondition instanceof ConditionSelectionGroup) {
                ((ConditionSelectionGroup) baseCondition).setOnConditionSelectListener(onConditionSelectListener);
            }
        }
    }

    private void updateFoldableLayout() {
        // Runs at most once and only for foldable groups: closed when no descendant label is
        // selected, open otherwise. It uses the holder, so setSelectLabels on a foldable group
        // must follow onCreateView.
        if (!foldable) return;
        if (hasInitFloableLayout) {
            return;
        }
        hasInitFloableLayout = true;
        boolean isClose = !checkHasValue();
        conditionSelectViewHolder.updateCondition(isClose);
    }

    private void updateSingleTip() {
        // Skipped before the view exists; the tip is only touched when this group or a descendant
        // is single-select.
        if (conditionSelectViewHolder == null) return;
        if (checkHasSingleSelectFlag()) {
            boolean selected = checkHasSingleSelectValue();
            conditionSelectViewHolder.setTip(getSingleTip(selected));
            conditionSelectViewHolder.setTipSeletected(selected);
        }
    }

    /**
     * 返回当前条件可选择的个数
     * 1: isSingleSelect = true 时为1
     * 2: isSingleSelect = false 时为所有子条件可选择个数之和
     */
    public int getChoiceCount() {
        // For example, two buttons plus a nested non-single group of three buttons give 2 + 3 = 5;
        // if the nested group were single-select the result would be 2 + 1 = 3.
        if (isSingleSelect) {
            return 1;
        }
        int count = 0;
        for (BaseCondition baseCondition : mChildConditions) {
            if (baseCondition instanceof ConditionSelectionGroup) {
                int childCount = ((ConditionSelectionGroup) baseCondition).getChoiceCount();
                count += childCount;
            } else {
                count += 1;
            }
        }
        return count;
    }

    public void setSelectLabels(List<String> selectLabels) {
        // A null list leaves no labels selected and enables every wrapper button; calling
        // getView() on wrappers needs their views to exist.
        mSelectLabels.clear();
        if (selectLabels != null) {
            mSelectLabels.addAll(selectLabels);
        }
        boolean isEnable = true;
        for (BaseCondition baseCondition : mChildConditions) {
            if (baseCondition instanceof ConditionSelectionGroup) {
                ((ConditionSelectionGroup) baseCondition).setSelectLabels(selectLabels);
            } else if (baseCondition instanceof ConditionWrapper) {
                if (selectLabels != null && selectLabels.contains(baseCondition.getLabel())) {
                    // A selected button is disabled so it can't be chosen again.
                    baseCondition.getView().setEnabled(false);
                    isEnable = false;
                } else {
                    baseCondition.getView().setEnabled(true);
                }
            }
        }

        // In single-select mode, one selected label disables every non-group child, not just the
        // selected one.
        if (isSingleSelect && !isEnable) {
            for (BaseCondition baseCondition : mChildConditions) {
                // 单选模式下已有选中项,禁用其余选项
                if (!(baseCondition instanceof ConditionSelectionGroup)) {
                    baseCondition.getView().setEnabled(false);
                }
            }
        }
        updateSingleTip();
        updateFoldableLayout();
    }

    @Override
    public void setViewType(int viewType) {
        // Propagated to every child; wrappers pass it on to their inner condition too.
        super.setViewType(viewType);
        for (BaseCondition baseCondition : mChildConditions) {
            baseCondition.setViewType(viewType);
        }
    }

    public interface OnConditionSelectListener {
        void onConditionSelect(BaseCondition condition);
    }

    /**
     * 包装子条件,以按钮形式显示其标签
     */
    private class ConditionWrapper extends BaseCondition {

        /**
         * The real condition behind the button; the wrapper's own config is an empty JSONObject,
         * so label, args and values all come from here.
         */
        private BaseCondition mBaseCondition;

        public ConditionWrapper(ConditionFactory conditionFactory, Context context, BaseCondition baseCondition) {
            super(conditionFactory, context, new JSONObject());
            mBaseCondition = baseCondition;
        }

        @Override
        public List<String> getArgKeys() {
            // Returns a new list each call, so callers changing it leave the inner condition's
            // keys untouched.
            List<String> keys = new ArrayList<>();
            keys.addAll(mBaseCondition.getArgKeys());
            return keys;
        }

        @Override
        public JSONObject getArgs() {
            return mBaseCondition.getArgs();
        }

        public BaseCondition getInnerCondition() {
            return mBaseCondition;
        }

        @Override
        public JSONObject getJsonConfig() {
            return mBaseCondition.getJsonConfig();
        }

        @Override
        public String getLabel() {
            return mBaseCondition.getLabel();
        }

        @Override
        public String getValueDesc() {
            return mBaseCondition.getValueDesc();
        }

        @Override
        public List<String> getValueDescList() {
            return mBaseCondition.getValueDescList();
        }

        @Override
        public View onCreateView(ViewGroup parent) {
            // The inner condition still creates its own view in the same parent, but only the
            // label TextView is returned and shown.
            mBaseCondition.dispatchCreateView(parent);
            TextView tv = (TextView) ViewFactory.createView(mContext, null, "TextView");
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundResource(R.drawable.con_btn_bg_options);
            tv.setMinHeight(ResUtil.getDimensionPixelSize(R.dimen.con_condition_check_button_height));
            // The dimension is already in pixels, hence the pixel unit.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.con_size_M));
            tv.setText(getLabel());
            tv.setTextAppearance(R.style.ButtonSubscribeOptionTextAppearance);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The unwrapped inner condition is passed to the listener, matching what
                    // getValueConditions returns.
                    if (mOnConditionSelectListener != null)
                        mOnConditionSelectListener.onConditionSelect(mBaseCondition);
                }
            });
            return tv;
        }

        @Override
        public void resetArgs() {
            mBaseCondition.resetArgs();
        }

        @Override
        public void setArgs(JSONObject args) {
            mBaseCondition.setArgs(args);
        }

        @Override
        public void setViewType(int viewType) {
            super.setViewType(viewType);
            mBaseCondition.setViewType(viewType);
        }
    }

}
