/*
 * A condition made of several drop-down slots that all offer the same option list, each slot
 * holding one chosen label; the slots' values are joined with commas under one argument key. The
 * constructor parses the JSON into Config and builds the whole view at once, so onCreateView only
 * hands that view back. mLabelViews keeps the slot TextViews in row-major order and is the only
 * record of the selection. getArgs, getValueDesc, setArgs and resetArgs all read or write the
 * label text and turn it back into values through getValueByLabel. Picking an item in the pop-up
 * dialog updates the slot, notifies listeners and may notify dependent conditions.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.condition.dialog.ConditionSingleSelectDialog;
import com.netease.cbg.condition.widget.GridButtonChecker;
import com.netease.loginapi.DpConverter;
import com.netease.loginapi.StringHelper;
import com.netease.loginapi.JsonParseUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// 可以选择多列的单选项条件
public class DuplicateSingleSelectCondition extends BaseCondition{

    /**
     * Filled from the condition JSON by JsonParseUtil.fromJson. column and child_count decide how
     * many slots addOptions builds, and depend_on_args is a JSON string that is parsed each time
     * an item is picked.
     */
    private class Config{

        public String key;
        public String label;

        public List<JSONObject> depend_on_value;
        public String depend_on_args;

        public List<GridButtonChecker.CheckOption> options;
        public int column;
        public int child_count;
    }

    private Config mConfig;

    private View mView;

    /**
     * One TextView per slot, added in row-major order by addOptions. Its text is the current
     * selection, and its index is the position of its value in the comma-joined argument.
     */
    private List<TextView> mLabelViews = new ArrayList<>();


    public DuplicateSingleSelectCondition(ConditionFactory factory, Context context, JSONObject json) {
        super(factory, context, json);
        // mConfig has to be set before initView, which reads it to build the slots.
        mConfig = JsonParseUtil.fromJson(json.toString(), Config.class);
        initView();
    }

    @Override
    protected View onCreateView(ViewGroup container) {
        // initView returns at once because the constructor already built mView, so the same view
        // is returned on every call.
        initView();
        return mView;
    }

    @Override
    public String getLabel() {
        return mConfig.label;
    }

    @Override
    public JSONObject getArgs() {
        // Each slot's label is turned back into a value, slots whose value is empty are skipped,
        // and the rest are joined in slot order. Slots showing A, Any and B, with values "1", ""
        // and "2", give {key: "1,2"}. Null is returned, not an empty object, when no slot has a
        // value.
        List<String> result = new ArrayList<>();
        for(TextView textView : mLabelViews){
            String label = textView.getText().toString().trim();
            String value = getValueByLabel(label);
            if(!TextUtils.isEmpty(value)){
                result.add(value);
            }
        }

        String args = StringHelper.join(result, ",");

        try {
            JSONObject jsonObject = new JSONObject();
            if(!TextUtils.isEmpty(args)){
                jsonObject.put(mConfig.key, args);
                return jsonObject;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<String> getArgKeys() {
        List<String> result = new ArrayList<>();
        result.add(mConfig.key);

        return result;
    }

    @Override
    public String getValueDesc() {
        // Lists the labels, not the values, of the slots whose value is non-empty, so a slot
        // showing an option with an empty value is left out of the description.
        List<String> result = new ArrayList<>();
        for(TextView textView : mLabelViews){
            String label = textView.getText().toString().trim();
            String value = getValueByLabel(label);
            if(!TextUtils.isEmpty(value)){
                result.add(label);
            }
        }

        return StringHelper.join(result, ",");
    }

    @Override
    protected void onFoldStateUpdate(String oldFlag) {
        // 设置字条件视图
        if(oldFlag.equals("fold")){
            // 折叠情况
            mView.setVisibility(View.GONE);
        }else{
            mView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void resetArgs() {
        // If options is null or empty, addOptions created no slots, so this loop never reaches
        // options.get(0).
        for(TextView labelTv : mLabelViews){
            labelTv.setText(mConfig.options.get(0).label);
        }
        notifyValueChanged();
    }

    @Override
    public void setArgs(JSONObject args) {
        if(JsonParseUtil.isEmpty(args)) {
            return ;
        }
        try{
            // When the key is absent, no slot changes and no change is notified.
            if(args.has(mConfig.key)){
                String valueDesc = args.optString(mConfig.key);
                List<String> selectValues = Arrays.asList(valueDesc.split(","));
                // Values are matched to labels without de-duplication, so a repeated value fills
                // several slots. Unmatched values are dropped, which shifts later ones left: "9,2"
                // puts the label of 2 in the first slot. A value that is one part of a
                // comma-joined option value maps to that option's label, and getArgs later reports
                // the whole value, so "2" for an option with value "1,2" reads back as "1,2".
                List<String> selectLabels = ConditionUtil.optionValueToLabels(mConfig.options, selectValues, false);

                int selectedSize = selectLabels.size();
                int defectLabelSize = mLabelViews.size();
                // Slots past the matched labels fall back to the first option's label: "1,2" over
                // four slots shows A and B, then the first option twice.
                for(int i = 0; i < defectLabelSize; i++){
                    TextView label = mLabelViews.get(i);
                    if(i < selectedSize){
                        label.setText(selectLabels.get(i));
                    }else{
                        label.setText(mConfig.options.get(0).label);
                    }
                }
                notifyValueChanged();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initView(){
        // Guards against building the slots twice, which would add duplicate entries to
        // mLabelViews.
        if(mView != null){
            return;
        }
        mView = LayoutInflater.from(mContext).inflate(R.layout.con_condition_duplicate_single_select, null);

        TextView labelTv = (TextView)mView.findViewById(R.id.tv_label);
        if(TextUtils.isEmpty(mConfig.label)){
            labelTv.setVisibility(View.GONE);
        }else{
            labelTv.setVisibility(View.VISIBLE);
            labelTv.setText(mConfig.label);
        }
        LinearLayout containerLayout = (LinearLayout)mView.findViewById(R.id.layout_container);
        addOptions(containerLayout);

    }

    private void addOptions(LinearLayout containerLayout){

        if(mConfig.options == null || mConfig.options.size() == 0){
            return;
        }

        // Rows are child_count divided by column, rounded up. child_count 5 and column 2 give 2
        // full rows plus 1 for the remainder, so 3 rows and 6 slots, since every row is filled to
        // column slots. With column 0 or less, column becomes 1 and a single slot is built
        // whatever child_count is. With column above 0 and child_count 0, no row is built.
        int rowCount = 1;               //多列展示时选项行数
        if(mConfig.column > 0){
            //多列展示
            int other = mConfig.child_count % mConfig.column;
            rowCount = mConfig.child_count / mConfig.column;
            if(other > 0){
                //有余数，单独一行
                rowCount++;
            }
        }else{
            mConfig.column = 1;
        }

        for(int i = 0; i < rowCount; i++){
            LinearLayout rowLayout = new LinearLayout(mContext);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Each slot gets weight 1 and zero width, so with weightSum equal to column the slots
            // share the row equally; the 15dp spacers between slots keep a fixed width.
            rowLayout.setWeightSum(mConfig.column);

            for(int j = 0; j < mConfig.column; j++){
                View view = LayoutInflater.from(mContext).inflate(R.layout.con_item_single_select_view, null);
                View rootView = view.findViewById(R.id.layout_root);
                final TextView tvLabel = (TextView)view.findViewById(R.id.txt_name);
                // Every slot starts at the first option, the same state resetArgs restores.
                tvLabel.setText(mConfig.options.get(0).label);
                mLabelViews.add(tvLabel);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.weight = 1f;
                rowLayout.addView(view, params);
                if(j != mConfig.column - 1){
                    int margin = DpConverter.dpToPx(mContext, 15f);
                    rowLayout.addView(new View(mContext), margin, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new dialog is built on each click and sized to the clicked slot's
                        // width. Its listener writes only to this slot's tvLabel, which is
                        // captured as final.
                        ConditionSingleSelectDialog dialog = new ConditionSingleSelectDialog(mContext);
                        dialog.setWindowWidth(v.getWidth());
                        dialog.setData(mConfig.options);
                        dialog.show(v);
                        dialog.setOnItemClickListener(new ConditionSingleSelectDialog.ConditionItemClickListener() {
                            @Override
                            public void onItemClick(GridButtonChecker.CheckOption item, int position) {
                                tvLabel.setText(item.label);
                                notifyValueChanged();
                            /*
                                只有mViewType == 1才去获取depend_on_args字段，
                                并通过notifyDependOnValueChanged通知相关联的条件去检测是否需要显示
                             */
                                try{
                                    if(!TextUtils.isEmpty(mConfig.depend_on_args) && !TextUtils.isEmpty(item.value)
                                            && mViewType == 1){
                                        // The same fixed depend_on_args JSON is sent whichever
                                        // item was picked, as long as that item's value is
                                        // non-empty. Malformed JSON is caught and printed.
                                        JSONObject dependChatJson = new JSONObject(mConfig.depend_on_args);
                                        if(!JsonParseUtil.isEmpty(dependChatJson)){
                                            notifyDependOnValueChanged(dependChatJson);
                                        }
                                    }
                                }catch (JSONException e){
                                    e.printStackTrace();
                                }

                            }
                        });
                    }
                });


            }

            containerLayout.addView(rowLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Returns the value of the first option whose label equals the given text, so with repeated
     * labels the earlier option wins. Returns null when nothing matches or options is null.
     */
    private String getValueByLabel(String label){
        if(mConfig.options == null){
            return null;
        }
        for(GridButtonChecker.CheckOption option : mConfig.options){
            if(TextUtils.equals(label, option.label)){
                return option.value;
            }
        }
        return null;
    }
}
