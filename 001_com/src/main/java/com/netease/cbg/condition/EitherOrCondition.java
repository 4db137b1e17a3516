/*
 * A condition that flips between the first two configured options on each tap and reports the
 * chosen value under a single key. mValue and mLabel hold the current choice. DEFAULT_LABEL and
 * DEFAULT_VALUE start as the built-in pair and are overwritten with the first option when
 * onCreateView runs, so resetArgs restores the first option only after the view exists. setArgs
 * and resetArgs touch the TextView only when checkViewCreated() is true, and setArgs, resetArgs
 * and switchOption each end in notifyValueChanged.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.loginapi.JsonParseUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
条件描述：点击在两个选项之间切换，默认为“全都满足”
配置形如json:
 {
 "label":"...",
 "options":[{"label":"全都满足","value":"and"},{"label":"...","value":"..."}]
 "key":"..."
 }
 */

public class EitherOrCondition extends BaseConfigCondition<EitherOrCondition.Config>{

    /**
     * Parsed by createConfig. The label read in onCreateView comes from BaseConfig, and only the
     * first two options take part in switching.
     */
    protected static class Config extends BaseConfig{

        private String key;
        private List<Option> options;
    }

    protected static class Option{

        private String label;
        private String value;
    }

    private TextView mTvLabel;
    private TextView mTvOption;

    /**
     * These are instance fields rather than constants because onCreateView replaces them with the
     * first configured option. They must be declared before mLabel and mValue, whose initialisers
     * copy them.
     */
    private String DEFAULT_LABEL = "全都满足";
    private String DEFAULT_VALUE = "and";

    private String mLabel = DEFAULT_LABEL;
    private String mValue = DEFAULT_VALUE;

    private View.OnClickListener onClkSwitch = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switchOption();
        }
    };

    public EitherOrCondition(ConditionFactory factory, Context context, JSONObject json) {
        super(factory, context, json);
    }

    @Override
    protected Config createConfig(String args) {
        return JsonParseUtil.fromJson(args, Config.class);
    }

    @Override
    protected View onCreateView(ViewGroup container) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.con_condition_either_or, null);
        mTvLabel = (TextView)view.findViewById(R.id.tv_label);
        mTvOption = (TextView)view.findViewById(R.id.tv_option);

        if(!TextUtils.isEmpty(mConfig.label)){
            mTvLabel.setText(mConfig.label + ":");
        }

        // The first option becomes both the current choice and the reset target, replacing any
        // choice that setArgs made before the view was created.
        if(mConfig.options != null && mConfig.options.size() > 0){
            Option option = mConfig.options.get(0);
            mTvOption.setText(option.label);
            mLabel = option.label;
            mValue = option.value;

            DEFAULT_LABEL = option.label;
            DEFAULT_VALUE = option.value;
        }

        // With a single option or an empty list, a tap cannot switch, so the text's compound
        // drawables are cleared; a null list keeps them.
        if(mConfig.options != null && mConfig.options.size() <= 1){
            mTvOption.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }

        mTvOption.setOnClickListener(onClkSwitch);
        return view;
    }

    @Override
    public void resetArgs() {
        mLabel = DEFAULT_LABEL;
        mValue = DEFAULT_VALUE;
        if(checkViewCreated()){
            mTvOption.setText(DEFAULT_LABEL);
        }
        notifyValueChanged();
    }

    @Override
    public void setArgs(JSONObject args) {
        if(args == null){
            return;
        }

        // Options are scanned without stopping, so when several share the value the last one wins.
        // An unknown value leaves the choice unchanged, yet listeners are still notified, as they
        // are when the key is absent.
        if(args.has(mConfig.key)){
            String value = args.optString(mConfig.key);
            if(mConfig.options != null){
                for(Option option : mConfig.options){
                    if(value.equals(option.value)){
                        if(checkViewCreated()){
                            mTvOption.setText(option.label);
                        }
                        mValue = option.value;
                        mLabel = option.label;
                    }
                }
            }
        }
        notifyValueChanged();
    }

    @Override
    public List<String> getArgKeys() {
        List<String> keys = new ArrayList<>();
        keys.add(mConfig.key);
        return keys;
    }

    @Override
    public JSONObject getArgs() {
        // Always returns an object holding the current value, the default included, and never
        // returns null.
        JSONObject args = new JSONObject();
        try {
            args.put(mConfig.key, mValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return args;
    }

    @Override
    public String getValueDesc() {
        return mLabel;
    }

    private void switchOption(){
        // Switching needs at least two options. Any current value other than the second option's,
        // including a third option set by setArgs, switches to the second, so the toggle always
        // lands on one of the first two. mTvOption is written directly because this runs only from
        // its own click listener.
        if(mConfig.options == null || mConfig.options.size() <= 1){
            return;
        }
        Option optionOne = mConfig.options.get(0);
        Option optionTwo = mConfig.options.get(1);

        if(mValue.equals(optionTwo.value)){
            // 切换选项一
            mTvOption.setText(optionOne.label);
            mValue = optionOne.value;

            mLabel = optionOne.label;

        }else{
            // 切换选项二
            mTvOption.setText(optionTwo.label);
            mValue = optionTwo.value;

            mLabel = optionTwo.label;
        }

        notifyValueChanged();
    }


}
