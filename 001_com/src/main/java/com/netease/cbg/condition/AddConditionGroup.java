/*
 * Builds an editable list of rows. Each row holds its own child condition, created from the
 * config's child JSON, and the group has an add button and a delete button per row. addItem and
 * the delete handler change mConditionList, the rows in mLlItemContainer and mDeleteViews
 * together. Each delete button's tag is its position and serves as the index into mConditionList.
 * getArgs packs every non-empty child's args into a JSON array stored as a string under the config
 * key. setArgs parses that string back, resizes the rows, and gives each item to its child.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.netease.loginapi.CollectionUtil;
import com.netease.loginapi.JsonUtil;
import com.netease.loginapi.StringUtil;
import com.netease.loginapi.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于使用列表编辑的item
 */
public class AddConditionGroup extends BaseConfigCondition<AddConditionGroup.Config> {

    private List<BaseCondition> mConditionList;
    private LinearLayout mLlItemContainer;
    private TextView mTvAddCondition;
    private View mView;
    /**
     * Delete buttons in row order, including the first row's hidden one; their tags are kept equal
     * to their positions.
     */
    private List<View> mDeleteViews;

    public AddConditionGroup(ConditionFactory conditionFactory, Context context, JSONObject jsonConfig) {
        super(conditionFactory, context, jsonConfig);
        mConditionList = new ArrayList<>();
        mDeleteViews = new ArrayList<>();
    }

    /**
     * Inflates one row, wires its delete button and builds a new child condition from the child
     * config, so each row has its own state. The row, condition and button are added only after
     * the child exists, so with no child config nothing is added.
     */
    private void addItem(final boolean isShowDelete) {
        try {
            final View itemView = LayoutInflater.from(mContext).inflate(R.layout.con_item_add_condition, mLlItemContainer, false);
            final TextView tvDelete = itemView.findViewById(R.id.tv_delete);
            final LinearLayout llConditionContainer = itemView.findViewById(R.id.ll_condition_container);
            tvDelete.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemView.getParent() != null) {
                        mLlItemContainer.removeView(itemView);
                    }

                    // The tag is this button's current position from updateDeleteViewIndex; an
                    // index at or past the list size removes no condition.
                    Integer indexTag = (Integer) view.getTag();
                    if (indexTag != null) {
                        if (indexTag < mConditionList.size()) {
                            mConditionList.remove((int) indexTag);
                        }
                    }
                    // Removing the button and re-tagging shifts later rows down by one, e.g.
                    // deleting position 1 of 3 gives the old position 2 the tag 1, which keeps
                    // tags aligned with mConditionList.
                    mDeleteViews.remove(tvDelete);
                    updateDeleteViewIndex();
                    updateAddBtn();
                    notifyValueChanged();
                }
            });

            if (mConfig.child != null) {
                BaseCondition condition = mConditionFactory.createCondition(mContext,
                        new JSONObject(mConfig.child.toString()));
                if (condition == null) {
                    // This return also skips updateAddBtn, so the add button keeps its previous
                    // visibility.
                    return;
                }
                condition.dispatchCreateView(llConditionContainer);
                condition.setConditionDrawerHelper(mConditionDrawerHelper);
                condition.setOnValueChangedListener(new OnValueChangedListener() {
                    @Override
                    public void onValueChanged(BaseCondition baseCondition) {
                        notifyValueChanged();
                    }
                });
                llConditionContainer.addView(condition.getView());
                mConditionList.add(condition);
                mLlItemContainer.addView(itemView);
                mDeleteViews.add(tvDelete);
                updateDeleteViewIndex();
            }
            updateAddBtn();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resizes the rows to the number of incoming items: 3 items against 1 row give a difference of
     * 2 and add two deletable rows, 1 item against 3 rows gives -2 and removes two, and equal
     * counts change nothing.
     */
    private void createItems(List<JSONObject> argsList) {
        int differCount = argsList.size() - mConditionList.size();
        if (differCount <= 0) {
            for (int i = 0; i < Math.abs(differCount); i++) {
                removeItem();
            }
        } else {
            for (int i = 0; i < differCount; i++) {
                addItem(true);
            }
        }
    }

    private void initView() {
        if (mView != null) {
            return;
        }
        mView = LayoutInflater.from(mContext).inflate(R.layout.con_condition_add_group, null);
        mLlItemContainer = (LinearLayout) mView.findViewById(R.id.ll_item_container);
        mTvAddCondition = (TextView) mView.findViewById(R.id.tv_add_condition);

        if (!TextUtils.isEmpty(mConfig.addition_label)) {
            mTvAddCondition.setText(mConfig.addition_label);
        }

        mTvAddCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addItem(true);
            }
        });

        addItem(false);
    }

    /**
     * Always drops the last child condition, but removes the last row and the last delete view
     * only while more than one of each remains, so the first row stays in the layout.
     */
    private void removeItem() {
        mConditionList.remove(mConditionList.size() - 1);
        if (mLlItemContainer.getChildCount() > 1) {
            mLlItemContainer.removeView(mLlItemContainer.getChildAt(mLlItemContainer.getChildCount() - 1));
        }
        if (mDeleteViews.size() > 1) {
            mDeleteViews.remove(mDeleteViews.size() - 1);
        }
    }

    /**
     * Gives item i to child i only when the counts match, which createItems normally ensures;
     * otherwise nothing is applied.
     */
    private void setItemsArg(List<JSONObject> argsList) {
        if (argsList.size() != mConditionList.size()) {
            return;
        }
        for (int i = 0, count = mConditionList.size(); i < count; i++) {
            mConditionList.get(i).setArgs(argsList.get(i));
        }
    }

    /**
     * Shows the add button only while the row count is below a positive max_condition_count; with
     * the default of 2, one row shows it and two rows hide it.
     */
    private void updateAddBtn() {
        mTvAddCondition.setVisibility(mLlItemContainer.getChildCount() < mConfig.max_condition_count
                && mConfig.max_condition_count > 0 ? View.VISIBLE : View.GONE);
    }

    private void updateDeleteViewIndex() {
        for (int i = 0, count = mDeleteViews.size(); i < count; i++) {
            mDeleteViews.get(i).setTag(i);
        }
    }

    /**
     * Checks children in order and stores each non-empty main value in argsObject to catch
     * duplicates. It rejects, with a toast, a child that has args but no main value when
     * main_key_force_exist_value is set, a second child lacking a main value, and a repeated main
     * value. A JSONException from put ends the loop and still returns true.
     */
    @Override
    public boolean checkArgs() {
        JSONObject argsObject = new JSONObject();
        try {
            int emptyMainCount = 0;
            for (BaseCondition baseCondition : mConditionList) {
                JSONObject jsonObject = baseCondition.getArgs();
                String mainValue = jsonObject.optString(mConfig.main_key);
                if (!JsonUtil.isEmptyObject(jsonObject) && TextUtils.isEmpty(mainValue) && mConfig.main_key_force_exist_value) {
                    ToastUtil.show(mContext, String.format("请选择%s%s", mConfig.label, mConfig.main_key_label));
                    return false;
                }
                // emptyMainCount counts earlier children with an empty main value, so only the
                // first such child passes; e.g. two rows without a main value fail on the second.
                if (emptyMainCount > 0 && TextUtils.isEmpty(mainValue)) {
                    // 在第二条件时且主选项未选择去检查详细选项
                    ToastUtil.show(mContext, String.format("请选择%s%s", mConfig.label, mConfig.main_key_label));
                    return false;
                }
                if (!TextUtils.isEmpty(mainValue) && argsObject.has(mainValue)) {
                    // 不能选择多个相同的主选项
                    ToastUtil.show(mContext, String.format("%s%s不能重复", mConfig.label, mConfig.main_key_label));
                    return false;
                }
                if (!TextUtils.isEmpty(mainValue)) {
                    argsObject.put(mainValue, jsonObject);
                } else {
                    emptyMainCount++;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public JSONObject getArgs() {
        JSONObject jsonObject = new JSONObject();
        JSONArray valueArray = new JSONArray();
        try {
            for (BaseCondition baseCondition : mConditionList) {
                JSONObject childJsonObject = baseCondition.getArgs();
                if (!JsonUtil.isEmptyObject(childJsonObject)) {
                    valueArray.put(childJsonObject);
                }
            }
            if (!JsonUtil.isEmptyArray(valueArray)) {
                // Stored as the array's string form, which setArgs parses back; with no non-empty
                // child args the key is left out and the result is an empty object.
                jsonObject.put(mConfig.key, valueArray.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String getValueDesc() {
        List<String> valueDescList = CollectionUtil.map(mConditionList, new CollectionUtil.Transfer<BaseCondition, String>() {
            @Override
            public String transfer(BaseCondition condition) {
                return condition.getValueDesc();
            }
        });
        return StringUtil.join(valueDescList, ";");
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        initView();
        return mView;
    }

    @Override
    public void resetArgs() {
        // Removes trailing rows, with their conditions and delete views, while more than one row
        // remains and the row count still equals the condition count.
        while (mLlItemContainer.getChildCount() > 1
                && mLlItemContainer.getChildCount() == mConditionList.size()) {
            mLlItemContainer.removeView(mLlItemContainer.getChildAt(mLlItemContainer.getChildCount() - 1));
            mConditionList.remove(mConditionList.size() - 1);
            mDeleteViews.remove(mDeleteViews.size() - 1);
        }
        // Only the single remaining child is cleared; its row stays visible.
        if (mConditionList.size() == 1) {
            mConditionList.get(0).resetArgs();
        }
        updateAddBtn();
    }

    @Override
    public void setArgs(JSONObject jsonObject) {
        try {
            if (JsonUtil.isEmptyObject(jsonObject)) {
                return;
            }
            // The value under key is the array string written by getArgs; text that does not parse
            // as a JSON array throws and is caught below.
            String optString = jsonObject.optString(mConfig.key);
            JSONArray argsArray = new JSONArray(optString);
            if (JsonUtil.isEmptyArray(argsArray)) {
                return;
            }
            List<JSONObject> argsList = new ArrayList<>();
            for (int i = 0, count = argsArray.length(); i < count; i++) {
                JSONObject itemObject = argsArray.optJSONObject(i);
                if (!JsonUtil.isEmptyObject(itemObject)) {
                    argsList.add(itemObject);
                }
            }
            // Rows are resized first so that setItemsArg finds matching counts.
            createItems(argsList);
            setItemsArg(argsList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setConditionDrawerHelper(ConditionDrawerHelper helper) {
        // Reaches rows that already exist; rows added later get mConditionDrawerHelper in addItem.
        super.setConditionDrawerHelper(helper);
        for (BaseCondition condition : mConditionList) {
            condition.setConditionDrawerHelper(helper);
        }
    }

    @Override
    protected Config createConfig(String jsonStr) {
        // Parsed with Gson through JsonUtil; fields absent from the JSON keep their initial
        // values, such as max_condition_count 2.
        return JsonUtil.fromJson(jsonStr, Config.class);
    }

    public static class Config extends BaseConfig {
        public String key;

        /**
         * Key read from each child's args as its main value, used by checkArgs for the
         * required-value and duplicate checks.
         */
        public String main_key;
        public String main_key_label;
        public boolean main_key_force_exist_value;

        /**
         * Row limit for the add button; 0 or less keeps the button hidden.
         */
        public int max_condition_count = 2;
        public String addition_label;
        public JsonElement child; //如 {\"type\":\"choice\",\"choice\":{\"\":\"\",\"type__exact=1\":\"人族\",\"type__exact=2\":\"灵族\",\"type__exact=3\":\"仙族\",\"type__exact=4\":\"魔族\",\"type__exact=5\":\"逍遥派\"}}
    }
}
