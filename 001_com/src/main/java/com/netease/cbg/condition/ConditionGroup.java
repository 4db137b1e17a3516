/*
 * Builds a composite filter condition from JSON config: each entry of `childs` becomes a child
 * condition through the factory, and the children are laid out vertically, either one per row with
 * spacer views between them or in rows of `column` cells. One shared value listener handles every
 * child change. It applies radio-group exclusivity and the dependency rules for depend_group,
 * depend_on_value and depend_on_value_groups, then notifies this group's own listeners. The
 * dependency rules hide child views and record the hidden children in three lists, which getArgs,
 * the description methods and setArgs read so those children are left out. The rules work on child
 * views, so onCreateView ends by running them once through updateFoldState. When merge_key is set,
 * all child args travel nested under that single key.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.JsonElement;
import com.netease.loginapi.GsonUtil;
import com.netease.loginapi.Iterables;
import com.netease.loginapi.ResUtil;
import com.netease.loginapi.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConditionGroup extends BaseConfigCondition<ConditionGroup.Config> {

    /**
     * Created in onCreateView; the fold logic and setDividerViewVisibility index into its
     * children, where in single-column mode each child view is followed by a spacer.
     */
    private LinearLayout mViewContainer;
    /**
     * Order matters: the dependency handlers treat the first child as the controlling condition,
     * and handleDependGroups passes values to the child right after a level or kindid child.
     */
    protected List<BaseCondition> mChilds = new ArrayList<>();
    /**
     * Rebuilt from scratch by handleDependGroup, and also added to by setOptionConfig; read by
     * getArgs, getValueDesc, getValueDescList and setArgs.
     */
    protected List<BaseCondition> mHideChilds = new ArrayList<>(); // 要隐藏的节点
    /**
     * Rebuilt by handleDependValue; checkChildConditionVisibility also adds children of nested
     * groups here, so it can hold grandchildren as well as direct children.
     */
    protected List<BaseCondition> mHideDependValueChilds = new ArrayList<>(); // 由于依赖值隐藏的项
    /**
     * Rebuilt by handleDependGroups and added to by setOptionConfig; among the readers, only
     * appendShowDependOnInGroupDescList checks it.
     */
    protected List<BaseCondition> mHideDependValueGroupsChilds = new ArrayList<>(); // 由于 dependOnValueGroups 隐藏的项


    /**
     * Gson fills these fields from the JSON keys of the same names; the static accessors are read
     * as Config.getX(mConfig) throughout the group.
     */
    protected static class Config extends BaseConfig {
        private List<JsonElement> childs;
        private String condition_label;
        private String merge_key;
        private boolean merge_value;
        private boolean depend_on_value; // 由于该项值，导致其他项显示/隐藏
        private JSONObject depend_on_component_config;
        private int fold_rows_default;
        private boolean radio_group;
        private boolean depend_group; // 组内项依赖
        private boolean depend_on_value_groups; // 由于该项值，导致其他组件显示
        private int column;

        static List<JsonElement> getChilds(Config config) {
            return config.childs;
        }

        static int getColumn(Config config) {
            return config.column;
        }

        static String getConditionLabel(Config config) {
            return config.condition_label;
        }

        static boolean isDependGroup(Config config) {
            return config.depend_group;
        }

        static boolean isDependOnValue(Config config) {
            return config.depend_on_value;
        }

        static boolean isDependOnValueGroups(Config config) {
            return config.depend_on_value_groups;
        }

        static int getFoldRowsDefault(Config config) {
            return config.fold_rows_default;
        }

        static String getMergeKey(Config config) {
            return config.merge_key;
        }

        static boolean isMergeValue(Config config) {
            return config.merge_value;
        }

        static boolean isRadioGroup(Config config) {
            return config.radio_group;
        }
    }

    /**
     * Entries that fail to parse, or for which the factory returns null, are dropped by the
     * filter, so mChilds may be shorter than `childs`; each kept child also inherits this group's
     * current fold state.
     */
    public ConditionGroup(ConditionFactory conditionFactory, Context context, JSONObject jsonConfig) {
        super(conditionFactory, context, jsonConfig);

        mChilds = Iterables.filter(Iterables.map(Config.getChilds(mConfig), new Iterables.Transfer<JsonElement, BaseCondition>() {

            @Override
            public BaseCondition transfer(JsonElement value) {
                try {
                    // Each JsonElement is re-serialised and parsed into an org.json object because
                    // the factory takes JSONObject, not Gson types.
                    return mConditionFactory.createCondition(mContext, new JSONObject(value.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }), new Iterables.Filter<BaseCondition>() {
            @Override
            public boolean filter(BaseCondition condition) {
                if (condition != null) {
                    condition.mFoldState = mFoldState;
                }
                return condition != null;
            }
        });
    }

    /**
     * Gives the base class the typed Config parsed with Gson from the raw JSON string.
     */
    @Override
    protected Config createConfig(String jsonStr) {
        return GsonUtil.fromJson(jsonStr, Config.class);
    }

    @Override
    public View onCreateView(ViewGroup parentView) {
        mViewContainer = new LinearLayout(mContext);
        mViewContainer.setOrientation(LinearLayout.VERTICAL);

        // Top-level groups get right and bottom padding; nested groups add none.
        if (showTopLevel()) {
            int padding_RL = mContext.getResources().getDimensionPixelSize(R.dimen.con_padding_L);
            int padding_B = mContext.getResources().getDimensionPixelSize(R.dimen.con_padding_M);
            mViewContainer.setPadding(0, 0, padding_RL, padding_B);
        }

        // A missing or non-positive column count falls back to the single-column layout.
        int column = Config.getColumn(mConfig);
        if (column <= 0) {
            column = 1;
        }
        if (column == 1) {
            for (int i = 0; i < mChilds.size(); i++) {
                BaseCondition condition = mChilds.get(i);
                condition.dispatchCreateView(mViewContainer);
                condition.addOnOnValueChangedListener(mOnValueChangedListener);
                condition.setOnToastListener(onToastListener);

                if (condition.wrap_content) {
                    mViewContainer.addView(Utils.removeFromParent(condition.getView()), new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                } else {
                    mViewContainer.addView(Utils.removeFromParent(condition.getView()));
                }
                // A spacer of width 1 and the child's bottom-margin height goes between
                // consecutive children but not after the last, so the container alternates child,
                // spacer, child. The fold logic and setDividerViewVisibility both rely on this.
                if (i < mChilds.size() - 1) {
                    mViewContainer.addView(new View(mContext), 1, condition.getMarginBottom());
                }
            }
        } else {
            int rowCount = 0;
            // rowCount holds the index where the next row starts, advanced by the inner loop.
            // Example with column 2 and five children, where the third is single-line: row 0 holds
            // children 0 and 1, row 1 holds child 2 alone at weight 2, row 2 holds children 3 and
            // 4.
            for (int rowPosition = 0; rowPosition < mChilds.size(); rowPosition = rowCount) {
                LinearLayout rowLinearLayout = new LinearLayout(mContext);
                rowLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                // With weightSum equal to column, each normal cell of weight 1 takes 1/column of
                // the row, even when the row is not full.
                rowLinearLayout.setWeightSum(column);
                BaseCondition condition = mChilds.get(rowPosition);
                // The first child of the row decides whether the row wraps its content or fills
                // the width.
                if (condition.wrap_content) {
                    mViewContainer.addView(rowLinearLayout, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                } else {
                    mViewContainer.addView(rowLinearLayout, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
                // A spacer is added after the row unless the row starts within the last `column`
                // children. In the five-child example (limit 5 - 2 = 3), rows starting at 0 and 2
                // get one and the row starting at 3 does not.
                if (rowPosition < mChilds.size() - column) {
                    mViewContainer.addView(new View(mContext), 1, condition.getMarginBottom());
                }
                // Reset to this row's start; each child placed below adds one, so after the loop
                // rowCount is the next row's first index.
                rowCount = rowPosition;
                for (int j = rowPosition; j < mChilds.size() && j < rowPosition + column; j++) {
                    rowCount++;
                    BaseCondition child = mChilds.get(j);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            0, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.weight = 1;
                    boolean isShowInSingleLine = child.mJsonConfig.optBoolean("is_show_in_single_line");
                    // A single-line child met after other cells is pushed to the next row: undoing
                    // its increment makes the next row start at it.
                    if (isShowInSingleLine && rowLinearLayout.getChildCount() > 0) {
                        rowCount--;
                        break;
                    }
                    // A single-line child takes the full weightSum, so it fills the row alone, and
                    // the break below closes the row.
                    params.weight = isShowInSingleLine ? column : 1;
                    child.setOnValueChangedListener(mOnValueChangedListener);
                    child.setOnToastListener(onToastListener);
                    child.dispatchCreateView(rowLinearLayout);
                    rowLinearLayout.addView(Utils.removeFromParent(child.getView()), params);

                    if (isShowInSingleLine) {
                        break;
                    }
                    // A horizontal gap of con_padding_XL width goes after every cell except the
                    // one in the last column. These gaps count in getChildCount, so any later
                    // single-line check sees the row as non-empty.
                    if (j - rowPosition < column - 1) {
                        View view = new View(mContext);
                        int margin = ResUtil.getDimensionPixelSize(R.dimen.con_padding_XL);
                        rowLinearLayout.addView(view, margin, 1);
                    }
                }
            }
        }
        // Applies the current fold state and runs the enabled dependency rules now that child
        // views exist.
        updateFoldState(mFoldState);
        return mViewContainer;
    }

    /**
     * Folding only applies to search or subscribe views with a positive fold_rows_default. The
     * dependency rules then run for every action, because "unfold" sets all container children
     * visible and would otherwise reveal children those rules had hidden.
     */
    private void updateFoldState(String action) {
        if ((isViewInSearch() || isViewInSubsribe()) && Config.getFoldRowsDefault(mConfig) > 0) {
            if ("fold_part".equals(action)) {
                // Each visible row uses two container children (child and spacer) minus the final
                // spacer. With fold_rows_default 2, the first 3 children (child, spacer, child)
                // stay visible and the rest are gone.
                int maxShowChildCount = Config.getFoldRowsDefault(mConfig) * 2 - 1 ;
                int count = mViewContainer.getChildCount();
                for (int i = 0; i < count; i++){
                    if (i < maxShowChildCount) {
                        mViewContainer.getChildAt(i).setVisibility(View.VISIBLE);
                    } else {
                        mViewContainer.getChildAt(i).setVisibility(View.GONE);
                    }
                }
            } else if ("unfold".equals(action)) {
                int count = mViewContainer.getChildCount();
                for (int i = 0; i < count; i++){
                    mViewContainer.getChildAt(i).setVisibility(View.VISIBLE);
                }
            }
        }
        // Unlike the value listener, this runs depend_group even when radio_group is also set.
        if (Config.isDependGroup(mConfig)) {
            handleDependGroup();
        }
        if (Config.isDependOnValue(mConfig)) {
            handleDependValue();
        }
        if (Config.isDependOnValueGroups(mConfig)) {
            handleDependGroups();
        }
    }

    /**
     * Children update their own fold state first, then this group refolds its container and
     * reapplies its dependency rules.
     */
    @Override
    protected void onFoldStateUpdate(String action) {
        for (BaseCondition condition : mChilds) {
            if (condition != null) {
                condition.onFoldStateUpdate(action);
            }
        }
        updateFoldState(action);
    }

    /**
     * Shared by every child. radio_group takes precedence over depend_group here, so depend_group
     * is not re-evaluated on value changes when both are set. The other two rules always run when
     * enabled, and the group's own listeners are notified last.
     */
    private BaseCondition.OnValueChangedListener mOnValueChangedListener = new BaseCondition.OnValueChangedListener() {

        @Override
        public void onValueChanged(BaseCondition condition) {
            if (Config.isRadioGroup(mConfig)) {
                handleRadioGroup(condition);
            } else if (Config.isDependGroup(mConfig)) {
                handleDependGroup();
            }
            if (Config.isDependOnValue(mConfig)) {
                handleDependValue();
            }
            if (Config.isDependOnValueGroups(mConfig)) {
                handleDependGroups();
            }
            notifyValueChanged();
        }
    };

    /**
     * Child toasts are re-raised by this group with the child's label (empty when null) placed
     * directly before the text.
     */
    private BaseCondition.OnToastListener onToastListener = new BaseCondition.OnToastListener() {

        @Override
        public void onToast(BaseCondition condition, String text) {
            String label = condition.getLabel();
            if (label == null) {
                label = "";
            }
            showToast(String.format("%s%s", label, text));
        }
    };

    /**
     * Stops at the first child whose check fails.
     */
    @Override
    public boolean checkArgs() {
        for (BaseCondition condition : mChilds) {
            if (!condition.checkArgs()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Every child must have a checked label, except a child keyed "equip_type", which is never
     * required.
     */
    @Override
    public boolean checkChildConditionAllSelect() {
        for (int i = 0; i < mChilds.size(); i++) {
            BaseCondition condition = mChilds.get(i);
            if (!condition.hasCheckedLabel() && !TextUtils.equals(condition.getKey(), "equip_type")) {
                return false;
            }
        }
        return true;
    }

    /**
     * False when either list is null or empty. Otherwise false if any condition whose key is one
     * of dependOnKeys has args that GsonUtil.isEmptyObject reports as empty, and true otherwise,
     * including when no key matches any condition.
     */
    private boolean containDependOnCondition(List<String> dependOnKeys, List<BaseCondition> conditions) {
        if (dependOnKeys == null || dependOnKeys.size() == 0 || conditions == null || conditions.size() == 0) {
            return false;
        }
        for (BaseCondition cond : conditions) {
            if (dependOnKeys.contains(cond.key) && GsonUtil.isEmptyObject(cond.getArgs())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the combined args from the children that pass the filters below, merging them with
     * mergeBundle in child order; a child with null args contributes nothing.
     */
    @Override
    public JSONObject getArgs() {
        JSONObject args = new JSONObject();
        for (BaseCondition condition : mChilds) {
            // A child with declared dependencies is left out while any condition it depends on has
            // empty args.
            if (condition.dependOnKeys != null && !containDependOnCondition(condition.dependOnKeys, mChilds)) {
                continue;
            }
            if (packageSkillOnCondition(condition.mPackageSkillFlag, mChilds)) {
                continue;
            }
            // Children hidden by depend_group, setOptionConfig or depend_on_value are left out so
            // their stale values are not sent.
            if (mHideChilds.contains(condition)) {
                continue;
            }
            if (mHideDependValueChilds.contains(condition)) {
                continue;
            }
            JSONObject conditionArgs;
            // A nested show-depend group is read child by child, so that its children hidden
            // through this group's mHideDependValueChilds are skipped.
            if (condition instanceof ConditionGroup && condition.mShowDependOnInGroup) {
                conditionArgs = getShowDependOnInGroupArgs((ConditionGroup) condition);
            } else {
                conditionArgs = condition.getArgs();
            }
            if (conditionArgs != null) {
                mergeBundle(args, conditionArgs);
            }
        }
        // When merge_key is set and anything was collected, the args are nested under it:
        // {"a":"1"} with merge_key "m" becomes {"m":{"a":"1"}}. With no args the empty object is
        // returned unwrapped.
        if (args.length() > 0 && !TextUtils.isEmpty(Config.getMergeKey(mConfig))) {
            JSONObject all = new JSONObject();
            try {
                all.put(Config.getMergeKey(mConfig), args);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return all;
        }
        return args;
    }

    /**
     * With the flag set and a non-empty list, this returns true only when every child after the
     * first has null args; a single-child list therefore always gives true.
     */
    private boolean packageSkillOnCondition(boolean packageSkillFlag, List<BaseCondition> childs) {
        if (!packageSkillFlag) {
            return false;
        }
        if (childs == null || childs.size() == 0) {
            return false;
        }
        for (int i = 0; i < childs.size(); i++) {
            if (i > 0 && childs.get(i).getArgs() != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Merges the nested group's child args, skipping those that checkChildConditionVisibility
     * recorded as hidden in this group's list.
     */
    private JSONObject getShowDependOnInGroupArgs(ConditionGroup conditionGroup) {
        JSONObject args = new JSONObject();
        for (BaseCondition condition : conditionGroup.mChilds) {
            if (mHideDependValueChilds.contains(condition)) {
                continue;
            }
            JSONObject childJsonObject = condition.getArgs();
            if (childJsonObject != null) {
                mergeBundle(args, childJsonObject);
            }
        }
        return args;
    }

    /**
     * Keys new to target are copied as they are. For a key already present, a String value is
     * appended with a comma, so "1" then "3" gives "1,3", and any non-String duplicate is dropped,
     * keeping the first value.
     */
    private void mergeBundle(JSONObject target, JSONObject targetA) {
        Iterator<String> iterator = targetA.keys();
        while (iterator.hasNext()) {
            try {
                String key = iterator.next();
                if (target.has(key)) {
                    Object object = targetA.get(key);
                    if (object instanceof String) {
                        target.put(key, target.getString(key) + "," + object);
                    }
                } else {
                    target.put(key, targetA.opt(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when descriptions are hidden or no child contributes. Otherwise the parts are
     * joined with "," (or with nothing when merge_value is set), and condition_label plus a space
     * goes before the first part: label "L" with parts "a","b" gives "L a,b".
     */
    @Override
    public String getValueDesc() {
        List<String> valueDesList = new ArrayList<>();
        String result = null;
        if (hideDesc()) {
            return result;
        }

        // If any child is a show-depend group, the flattened list from getValueDescList is used
        // instead, so nested children are listed one by one.
        if (checkHasShowDependOnInGroup(mChilds)) {
            valueDesList.addAll(getValueDescList());

        } else {
            for (BaseCondition condition : mChilds) {
                if (condition.dependOnKeys != null && !containDependOnCondition(condition.dependOnKeys, mChilds)) {
                    continue;
                }
                if (mHideChilds.contains(condition)) {
                    continue;
                }
                if (mHideDependValueChilds.contains(condition)) {
                    continue;
                }
                String childResult = condition.getValueDesc();
                if (!TextUtils.isEmpty(childResult)) {
                    valueDesList.add(childResult);
                }
            }
        }

        if (!Iterables.isEmpty(valueDesList)) {
            if (!TextUtils.isEmpty(Config.getConditionLabel(mConfig))) {
                valueDesList.set(0, Config.getConditionLabel(mConfig) + " " + valueDesList.get(0));
            }
            result = StringUtil.join(valueDesList, Config.isMergeValue(mConfig) ? "" : ",");
        }
        return result;
    }

    /**
     * The dependency change is forwarded unchanged to every child, hidden or not.
     */
    @Override
    protected void onDependOnValueChanged(BaseCondition baseCondition, JSONObject jsonObject) {
        for (BaseCondition condition : mChilds) {
            condition.onDependOnValueChanged(baseCondition, jsonObject);
        }
    }

    /**
     * Applies the same visibility filters as getArgs, except the package-skill check, and flattens
     * each child's description list in child order.
     */
    @Override
    public List<String> getValueDescList() {
        List<String> valueDesList = new ArrayList<>();
        if (hideDesc()) {
            return valueDesList;
        }
        for (BaseCondition condition : mChilds) {
            if (condition.dependOnKeys != null && !containDependOnCondition(condition.dependOnKeys, mChilds)) {
                continue;
            }
            if (mHideChilds.contains(condition)) {
                continue;
            }
            if (mHideDependValueChilds.contains(condition)) {
                continue;
            }

            if (checkHasShowDependOnInGroup(condition)) {
                appendShowDependOnInGroupDescList(valueDesList, (ConditionGroup) condition);
            } else {
                List<String> childResult = condition.getValueDescList();
                if (childResult != null) {
                    valueDesList.addAll(childResult);
                }
            }
        }
        return valueDesList;
    }

    /**
     * True for a nested ConditionGroup flagged to show its children by dependency value.
     */
    private boolean checkHasShowDependOnInGroup(BaseCondition condition) {
        return condition instanceof ConditionGroup && condition.mShowDependOnInGroup;
    }

    private boolean checkHasShowDependOnInGroup(List<BaseCondition> conditions) {
        for (BaseCondition condition : conditions) {
            if (checkHasShowDependOnInGroup(condition)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Skips nested children hidden through this group's lists. A child with mHideDependOnShowValue
     * and a non-empty description first removes one earlier entry equal to its label, then adds
     * its own descriptions.
     */
    private void appendShowDependOnInGroupDescList(List<String> valueDesList, ConditionGroup conditionGroup) {

        for (BaseCondition condition : conditionGroup.mChilds) {
            if (mHideDependValueChilds.contains(condition)) {
                continue;
            }
            if (mHideDependValueGroupsChilds.contains(condition)) {
                continue;
            }
            if (condition.mHideDependOnShowValue && !TextUtils.isEmpty(condition.getValueDesc())) {
                valueDesList.remove(condition.getLabel());
            }
            valueDesList.addAll(condition.getValueDescList());
        }
    }

    /**
     * The base confirm runs first, then each child confirms in order.
     */
    @Override
    public void onConfirm() {
        super.onConfirm();
        for (int i = 0; i < mChilds.size(); i++) {
            mChilds.get(i).onConfirm();
        }
    }

    /**
     * With merge_key set, only that key is reported, matching the wrapped shape getArgs produces.
     */
    @Override
    public List<String> getArgKeys() {
        List<String> argKeys = new ArrayList<>();
        if (!TextUtils.isEmpty(Config.getMergeKey(mConfig))) {
            argKeys.add(Config.getMergeKey(mConfig));
        } else {
            for (BaseCondition condition : mChilds) {
                argKeys.addAll(condition.getArgKeys());
            }
        }
        return argKeys;
    }

    /**
     * Each visible child receives the same object and picks out its own keys; hidden children keep
     * their current values.
     */
    @Override
    public void setArgs(JSONObject args) {
        JSONObject jsonObject = args;
        // Unwraps the merge_key entry, trying it as a JSON object and then as a JSON string to
        // parse. If both fail, children receive the full args.
        if (!TextUtils.isEmpty(Config.getMergeKey(mConfig))) {
            try {
                jsonObject = args.getJSONObject(Config.getMergeKey(mConfig));
            } catch (JSONException e) {
                e.printStackTrace();
                try {
                    jsonObject = new JSONObject(args.getString(Config.getMergeKey(mConfig)));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }

        for (BaseCondition condition : mChilds) {
            if (mHideChilds.contains(condition)) {
                continue;
            }
            if (mHideDependValueChilds.contains(condition)) {
                continue;
            }
            condition.setArgs(jsonObject);
        }
    }

    /**
     * Resets every child, hidden ones included.
     */
    @Override
    public void resetArgs() {
        for (BaseCondition condition : mChilds) {
            condition.resetArgs();
        }
    }

    /**
     * Passed on to each direct child, and through nested groups to their children.
     */
    @Override
    public void setConditionDrawerHelper(ConditionDrawerHelper drawerHelper) {
        super.setConditionDrawerHelper(drawerHelper);
        for (BaseCondition condition : mChilds) {
            condition.setConditionDrawerHelper(drawerHelper);
        }
    }

    @Override
    public void setConditionContainer(IConditionContainer container) {
        super.setConditionContainer(container);
        for (BaseCondition condition : mChilds) {
            condition.setConditionContainer(container);
        }
    }

    /**
     * An empty config or missing value_range changes nothing. Otherwise a child is hidden only
     * when its label is absent from value_range, and children whose labels are listed are taken
     * back out of both lists.
     */
    @Override
    public void setOptionConfig(JSONObject optionConfig) {
        if (GsonUtil.isEmptyObject(optionConfig)) {
            return;
        }
        JSONArray optionValues = optionConfig.optJSONArray("value_range");
        if (GsonUtil.isEmptyArray(optionValues)) {
            return;
        }
        List<String> valueList = new ArrayList<>();
        for (int i = 0; i < optionValues.length(); i++) {
            try {
                String optionValue = optionValues.getString(i);
                valueList.add(optionValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Only the lists change here, not view visibility. handleDependGroup and
        // handleDependGroups clear these lists, so entries added here last only until one of them
        // runs.
        for (BaseCondition condition : mChilds) {
            if (!valueList.contains(condition.getLabel())) {
                if (!mHideChilds.contains(condition)) {
                    mHideChilds.add(condition);
                }
                if (!mHideDependValueGroupsChilds.contains(condition)) {
                    mHideDependValueGroupsChilds.add(condition);
                }
            } else {
                mHideChilds.remove(condition);
                mHideDependValueGroupsChilds.remove(condition);
            }
        }
    }

    /**
     * Chains the children: each child after the first is shown only when the last shown child
     * before it has non-empty args. Hidden children do not update preArgs, so if A is set and B is
     * empty, B's successor C and every later child stay hidden.
     */
    private void handleDependGroup() {
        mHideChilds.clear();
        JSONObject preArgs = null;
        JSONObject currentArgs = null;
        for (int i = 0; i < mChilds.size(); i++) {
            BaseCondition condition = mChilds.get(i);
            if (condition.getView() != null) {
                // The first child is always left visible and only supplies the initial args.
                if (i == 0) {
                    preArgs = condition.getArgs();
                    continue;
                }
                // A hidden child's spacer is hidden too, so the gap does not remain.
                if (preArgs == null || preArgs.length() == 0) {
                    condition.getView().setVisibility(View.GONE);
                    mHideChilds.add(condition);
                    setDividerViewVisibility(condition.getView(), View.GONE);
                    continue;
                }
                currentArgs = condition.getArgs();
                condition.getView().setVisibility(View.VISIBLE);
                setDividerViewVisibility(condition.getView(), View.VISIBLE);
                preArgs = currentArgs;
            }
        }
    }

    /**
     * Joins the two recorded selections as level_kindid; a missing one concatenates as "null", so
     * a level of 3 alone gives "3_null".
     */
    private String handleTwoParentsParams(HashMap<String, String> values) {
        return values.get("level") + "_" + values.get("kindid");
    }

    /**
     * Only a change that leaves args set clears the other children; clearing a selection resets
     * nothing.
     */
    private void handleRadioGroup(BaseCondition condition) {
        JSONObject args = condition.getArgs();
        if (args != null && args.length() > 0) {
            for (BaseCondition child : mChilds) {
                if (child != condition) {
                    child.resetArgs();
                }
            }
        }
    }

    /**
     * For a nested show-depend group, each of its children is shown when the controlling value
     * contains that child's mShowDependOnValueContains substring, and hidden and recorded
     * otherwise. It returns true for such a group whatever its children show, so the group itself
     * stays visible.
     */
    private boolean checkChildConditionVisibility(BaseCondition condition, String value) {
        if (condition instanceof ConditionGroup && condition.mShowDependOnInGroup) {
            ConditionGroup conditionGroup = (ConditionGroup) condition;
            for (int j = 0; j < conditionGroup.mChilds.size(); j++) {
                BaseCondition dependOnCondition = conditionGroup.mChilds.get(j);
                // Substring match: a value "1,3" would show children whose substring is "1" or
                // "3".
                if (value.contains(dependOnCondition.mShowDependOnValueContains)) {
                    dependOnCondition.getView().setVisibility(View.VISIBLE);
                } else {
                    mHideDependValueChilds.add(dependOnCondition);
                    dependOnCondition.getView().setVisibility(View.GONE);
                }
                setChildConditionDividerViewVisibility(dependOnCondition.getView());
            }
            // Runs after each child so that the gap before it follows the visibility of the cell
            // two places back.
            return true;
        }
        return false;
    }

    /**
     * 处理组内，组件列表中所列出值，显示/隐藏 其他组件
     */
    private void handleDependValue() {
        // The first child controls the others through its args and key. preArgs is read only from
        // the first child, so parentHidden ends up true exactly when the first child's args are
        // null or empty.
        mHideDependValueChilds.clear();
        List<BaseCondition> delayVisibleConditions = new ArrayList<>();
        JSONObject preArgs = null;
        String controlKey = null;
        boolean parentHidden = false;
        for (int i = 0; i < mChilds.size(); i++) {
            BaseCondition condition = mChilds.get(i);
            View conditionView = condition.getView();
            if (conditionView == null) {
                continue;
            }

            // A first child with no view is skipped, which leaves preArgs null, so every later
            // child is handled as if the controller were empty.
            if (i == 0) {
                preArgs = condition.getArgs();
                controlKey = condition.key;
            } else {
                // With no controller value, ordinary dependents are hidden; show-default or
                // show-force children are deferred to the loop below.
                if (preArgs == null || preArgs.length() == 0) {
                    if (condition.mShowDefault || condition.mShowForce) {
                        delayVisibleConditions.add(condition);
                    } else {
                        condition.getView().setVisibility(View.GONE);
                        mHideDependValueChilds.add(condition);
                        setDividerViewVisibility(condition.getView(), View.GONE);
                    }
                    parentHidden = true;
                } else {
                    if (condition.mShowDefault || condition.mShowForce) {
                        delayVisibleConditions.add(condition);
                    } else {
                        condition.getView().setVisibility(View.VISIBLE);
                        setDividerViewVisibility(condition.getView(), View.VISIBLE);

                        // A dependent is visible when the controller's value for its key equals
                        // the child's mShowDependOnValue, or when the child is a show-depend
                        // group. With no controller key it stays hidden. A missing key reads as ""
                        // through optString.
                        boolean conditionVisible = false;
                        String conditionValue = "";
                        if (!TextUtils.isEmpty(controlKey)) {
                            conditionValue = preArgs.optString(controlKey);
                            if (TextUtils.equals(conditionValue, condition.mShowDependOnValue)) {
                                conditionVisible = true;
                            } else if (checkChildConditionVisibility(condition, conditionValue)) {
                                conditionVisible = true;
                            } else {
                                conditionVisible = false;
                            }
                        }

                        if (conditionVisible) {
                            condition.getView().setVisibility(View.VISIBLE);
                            setDividerViewVisibility(condition.getView(), View.VISIBLE);
                        } else {
                            condition.getView().setVisibility(View.GONE);
                            mHideDependValueChilds.add(condition);
                            setDividerViewVisibility(condition.getView(), View.GONE);
                        }
                    }

                    parentHidden = false;
                }
            }

        }

        // Deferred children are shown when the controller is empty or when they are forced. A
        // show-default child therefore appears only while nothing is selected in the controller.
        if (delayVisibleConditions.size() > 0) {
            for (BaseCondition condition : delayVisibleConditions) {
                if (parentHidden || condition.mShowForce) {
                    condition.getView().setVisibility(View.VISIBLE);
                    setDividerViewVisibility(condition.getView(), View.VISIBLE);
                } else {
                    condition.getView().setVisibility(View.GONE);
                    setDividerViewVisibility(condition.getView(), View.GONE);
                    mHideDependValueChilds.add(condition);
                }
            }
        }
    }

    /**
     * 处理类似：角色级别--角色种类
     */
    private void handleDependGroups() {
        // Every child is first made visible, and "equip_type" is hidden by default. Selections in
        // the "level" and "kindid" children filter the options of the child right after each. Once
        // both are selected, a later "equip_type" child is shown again if it has options.
        mHideDependValueGroupsChilds.clear();

        HashMap<String, String> twoParentsParams = new HashMap<>();
        List<String> keys = new ArrayList<>();
        keys.add("level");
        keys.add("kindid");
        int twoParentsDisplayedCount = 0;
        for (int i = 0; i < mChilds.size(); i++) {
            BaseCondition condition = mChilds.get(i);
            if (condition.getView() == null) {
                continue;
            }
            condition.getView().setVisibility(View.VISIBLE);
            setDividerViewVisibility(condition.getView(), View.VISIBLE);
            if (TextUtils.equals(condition.getKey(),"equip_type")) {
                condition.getView().setVisibility(View.GONE);
                mHideDependValueGroupsChilds.add(condition);
                setDividerViewVisibility(condition.getView(), View.GONE);
            }
            // The combined key is built from the selections seen so far. After level 3, the next
            // child gets "3_null"; after kindid 5, the child after kindid gets "3_5".
            if (keys.contains(condition.getKey()) && condition.hasCheckedLabel()) {
                twoParentsParams.put(condition.getKey(), condition.getSelectedOptionValue());
                mChilds.get(i + 1).updateChildDisplayOptions(handleTwoParentsParams(twoParentsParams));
                twoParentsDisplayedCount++;
            }
            // The count reaches 2 only if both level and kindid were selected before this child,
            // so equip_type must come after both in mChilds to be shown.
            if (twoParentsDisplayedCount == 2 && TextUtils.equals("equip_type", condition.getKey())) {
                condition.getView().setVisibility(View.VISIBLE);
                setDividerViewVisibility(condition.getView(), View.VISIBLE);
                if (!condition.hasOptions()) {
                    condition.getView().setVisibility(View.GONE);
                    setDividerViewVisibility(condition.getView(), View.GONE);
                }
            }
        }
    }

    /**
     * In the single-column layout the container child just before a condition's view is its
     * spacer. A view at index 0 has none, and a view not directly in mViewContainer (such as a
     * grid cell) gives index -1, so nothing changes.
     */
    private void setDividerViewVisibility(View view, int visibility) {
        try {
            int index = mViewContainer.indexOfChild(view);
            if (index > 0) {
                View divider = mViewContainer.getChildAt(index - 1);
                if (divider != null) {
                    divider.setVisibility(visibility);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In a grid row laid out as cell, gap, cell, the gap before this view copies the visibility of
     * the view two places back. The row's right padding is 0 when the gap shows and equals the
     * gap's width when it is hidden.
     */
    private void setChildConditionDividerViewVisibility(View view) {
        try {
            ViewGroup parent = (ViewGroup) view.getParent();
            int index = parent.indexOfChild(view);
            if (index > 0) {
                View divider = parent.getChildAt(index - 1);
                // Both neighbours must exist; getChildAt gives null for an out-of-range index, so
                // a view at index 1 is skipped.
                View preDivider = parent.getChildAt(index - 2);
                if (divider != null && preDivider != null) {
                    divider.setVisibility(preDivider.getVisibility());
                    boolean flag = divider.getVisibility() == View.VISIBLE;
                    parent.setPadding(0, 0, flag ? 0 : divider.getWidth(), 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The view type is applied to this group and then passed to each child, recursively for nested
     * groups.
     */
    @Override
    public void setViewType(int typeShowInServerList) {
        super.setViewType(typeShowInServerList);
        for (BaseCondition child : mChilds) {
            child.setViewType(typeShowInServerList);
        }
    }
}
