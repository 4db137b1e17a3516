/*
 * Builds a two-sided range filter where each bound is a dropdown option plus a typed level, and
 * encodes each bound as one integer (option value plus level). Labels are copied from the config
 * at construction, and onCreateView binds the widgets and listeners. After that, the dropdown
 * dialogs and text watchers update the selected positions and input text, and each change calls
 * notifyValueChanged. checkArgs, getArgs, getValueDesc, setArgs and resetArgs all read or write
 * that same state, so onCreateView must run before any of them. Either side can be left out by
 * giving it no options; its widgets are then hidden and its key is skipped where the code checks
 * for it.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.cbg.condition.dialog.ConditionSingleSelectDialog;
import com.netease.cbg.condition.widget.GridButtonChecker;
import com.netease.loginapi.CollectionUtils;
import com.netease.loginapi.JsonUtils;
import com.netease.loginapi.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TurnGradeCondition extends BaseConfigCondition<TurnGradeCondition.Config> {
    private TextView mTvOneSelectValue;
    private View mViewSelectValueOne;
    private EditText mOneEditTxtInput;
    private TextView mTvTwoSelectValue;
    private View mViewSelectValueTwo;
    private EditText mTwoEditTxtInput;
    /**
     * Index into options1 and mOneLabels; 0 means the first option, which getArgs and getValueDesc
     * treat as "not chosen" when the input is also empty.
     */
    private int mOneSelectPosition = 0;
    private int mTwoSelectPosition = 0;

    /**
     * Filled in the same order as the options lists, so one position indexes both the label and
     * its option.
     */
    private List<String> mOneLabels = new ArrayList<>();
    private List<String> mTwoLabels = new ArrayList<>();

    public TurnGradeCondition(ConditionFactory factory, Context context, JSONObject jsonObject) {
        super(factory, context, jsonObject);
        // Runs after super so that mConfig is already parsed; the label lists must exist before
        // onCreateView reads mOneLabels.get(0).
        initData();
    }

    /**
     * Returns the first option whose value equals the string, or 0 when nothing matches, so an
     * unknown stored value falls back to the first option instead of failing.
     */
    private int getSelectIndexByValue(List<GridButtonChecker.CheckOption> options, String value) {
        for (int i = 0; i < options.size(); i++) {
            String optionValue = options.get(i).value;
            if (optionValue != null && optionValue.equals(value)) {
                return i;
            }
        }
        return 0;
    }

    private void initData() {
        if (!CollectionUtils.isEmpty(mConfig.options1)) {
            for (GridButtonChecker.CheckOption option : mConfig.options1) {
                mOneLabels.add(option.label);
            }
        }
        if (!CollectionUtils.isEmpty(mConfig.options2)) {
            for (GridButtonChecker.CheckOption option : mConfig.options2) {
                mTwoLabels.add(option.label);
            }
        }
    }

    @Override
    protected Config createConfig(String conditionId) {
        // Parses the given string as JSON into a Config; its fields map by name to the JSON keys.
        return JsonUtils.fromJson(conditionId, Config.class);
    }

    private void initEvents() {
        mViewSelectValueOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on every click, so it always shows the current options1
                // and is sized to the width of the tapped row.
                ConditionSingleSelectDialog conditionSingleSelectDialog = new ConditionSingleSelectDialog(mContext);
                conditionSingleSelectDialog.setData(mConfig.options1);
                conditionSingleSelectDialog.setWindowWidth(view.getWidth());
                conditionSingleSelectDialog.setOnItemClickListener(new ConditionSingleSelectDialog.ConditionItemClickListener() {

                    @Override
                    public void onItemClick(GridButtonChecker.CheckOption checkOption, int position) {
                        setOneSelection(position);
                    }
                });
                conditionSingleSelectDialog.show(view);
            }
        });
        mViewSelectValueTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConditionSingleSelectDialog conditionSingleSelectDialog = new ConditionSingleSelectDialog(mContext);
                conditionSingleSelectDialog.setData(mConfig.options2);
                conditionSingleSelectDialog.setWindowWidth(view.getWidth());
                conditionSingleSelectDialog.setOnItemClickListener(new ConditionSingleSelectDialog.ConditionItemClickListener() {

                    @Override
                    public void onItemClick(GridButtonChecker.CheckOption checkOption, int position) {
                        setTwoSelection(position);
                    }
                });
                conditionSingleSelectDialog.show(view);
            }
        });
        mOneEditTxtInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Caps the typed level at mConfig.max; a max of 0 or less turns the cap off.
                if (!TextUtils.isEmpty(mOneEditTxtInput.getText()) && mConfig.max > 0) {
                    try {
                        double selfNumber = Double.parseDouble(mOneEditTxtInput.getText().toString().trim());

                        if (selfNumber > mConfig.max) {
                            // setText fires this watcher again with the capped text, and that
                            // nested call does the notify. The return keeps the outer call from
                            // notifying a second time.
                            mOneEditTxtInput.setText(String.valueOf(mConfig.max));
                            mOneEditTxtInput.setSelection(mOneEditTxtInput.getText().length());
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                notifyValueChanged();
            }
        });
        mTwoEditTxtInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(mTwoEditTxtInput.getText()) && mConfig.max > 0) {
                    try {
                        double selfNumber = Double.parseDouble(mTwoEditTxtInput.getText().toString().trim());

                        if (selfNumber > mConfig.max) {
                            mTwoEditTxtInput.setText(String.valueOf(mConfig.max));
                            mTwoEditTxtInput.setSelection(mTwoEditTxtInput.getText().length());
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                notifyValueChanged();
            }
        });
    }

    private void setOneSelection(int pos) {
        // Positions outside the label list are ignored, and nothing is notified for them.
        if (!CollectionUtils.isEmpty(mOneLabels) && pos >= 0 && pos < mOneLabels.size()) {
            mOneSelectPosition = pos;
            mTvOneSelectValue.setText(mOneLabels.get(pos));
            notifyValueChanged();
        }
    }

    private void setTwoSelection(int pos) {
        if (!CollectionUtils.isEmpty(mTwoLabels) && pos >= 0 && pos < mTwoLabels.size()) {
            mTwoSelectPosition = pos;
            mTvTwoSelectValue.setText(mTwoLabels.get(pos));
            notifyValueChanged();
        }
    }

    @Override
    public boolean checkArgs() {
        // If a side has no options or no key, the range cannot be compared, so the check passes.
        if (CollectionUtils.isEmpty(mConfig.options1) || TextUtils.isEmpty(mConfig.key1)) {
            return true;
        }
        if (CollectionUtils.isEmpty(mConfig.options2) || TextUtils.isEmpty(mConfig.key2)) {
            return true;
        }

        try {
            String selfLevel = mOneEditTxtInput.getText().toString().trim();
            String otherLevel = mTwoEditTxtInput.getText().toString().trim();
            String selfOption = mConfig.options1.get(mOneSelectPosition).value;
            // An empty lower input counts as mConfig.min. For example, option value "1000" with
            // input "50" gives 1050.
            int selfNum = Integer.valueOf(TextUtils.isEmpty(selfLevel) ? mConfig.min + "" : selfLevel) + Integer.valueOf(selfOption);
            String otherOption = mConfig.options2.get(mTwoSelectPosition).value;
            // An empty upper input counts as mConfig.max. For example, option value "2000" with
            // empty input and max 120 gives 2120, so 1050 to 2120 passes.
            int otherNum = Integer.valueOf(TextUtils.isEmpty(otherLevel) ? mConfig.max + "" : otherLevel) + Integer.valueOf(otherOption);
            if (selfNum > otherNum) {
                showToast("最小值不能超过最大值");
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A level or option value that cannot be parsed as an integer fails the check without
            // a toast.
            return false;
        }

        return true;
    }

    @Override
    public List<String> getArgKeys() {
        List<String> list = new ArrayList<>();
        list.add(mConfig.key1);
        list.add(mConfig.key2);

        return list;
    }

    @Override
    public JSONObject getArgs() {
        JSONObject jsonObject = new JSONObject();
        String selfLevel = mOneEditTxtInput.getText().toString().trim();
        String otherLevel = mTwoEditTxtInput.getText().toString().trim();
        try {
            // A bound is written only when its side differs from the default, meaning a non-first
            // option or a typed level. If neither side is touched, an empty object is returned.
            if (mOneSelectPosition > 0 || !TextUtils.isEmpty(selfLevel)) { //输入了大于最小的或所选的不是最小的
                String selfOption = mConfig.options1.get(mOneSelectPosition).value;
                int selfNum = Integer.valueOf(TextUtils.isEmpty(selfLevel) ? mConfig.min + "" : selfLevel) + Integer.valueOf(selfOption);
                jsonObject.put(mConfig.key1, selfNum);

                // When the lower side is set, the upper bound is still written when that side
                // exists, using max as its level if the input is empty, so the range always has
                // both ends.
                if (!CollectionUtils.isEmpty(mConfig.options2) && !TextUtils.isEmpty(mConfig.key2)) {
                    String otherOption = mConfig.options2.get(mTwoSelectPosition).value;
                    int otherNum = Integer.valueOf(TextUtils.isEmpty(otherLevel) ? mConfig.max + "" : otherLevel) + Integer.valueOf(otherOption);
                    jsonObject.put(mConfig.key2, otherNum);
                }
            } else if (mTwoSelectPosition > 0 || !TextUtils.isEmpty(otherLevel)) { //输入了最大值或所选的不是第一项
                if (!CollectionUtils.isEmpty(mConfig.options1) && !TextUtils.isEmpty(mConfig.key1)) {
                    String selfOption = mConfig.options1.get(mOneSelectPosition).value;
                    int selfNum = Integer.valueOf(TextUtils.isEmpty(selfLevel) ? mConfig.min + "" : selfLevel) + Integer.valueOf(selfOption);
                    jsonObject.put(mConfig.key1, selfNum);
                }
                // options2 is read here without the emptiness check used above. This branch is
                // only reached when the upper side was touched, which requires its widgets to be
                // visible.
                String otherOption = mConfig.options2.get(mTwoSelectPosition).value;
                int otherNum = Integer.valueOf(TextUtils.isEmpty(otherLevel) ? mConfig.max + "" : otherLevel) + Integer.valueOf(otherOption);
                jsonObject.put(mConfig.key2, otherNum);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String getValueDesc() {
        String selfLevel = mOneEditTxtInput.getText().toString().trim();
        String otherLevel = mTwoEditTxtInput.getText().toString().trim();
        StringBuffer stringBuffer = new StringBuffer();
        String desc = "";
        if (mOneSelectPosition > 0 || !TextUtils.isEmpty(selfLevel)) { //输入了大于最小的或所选的不是最小的
            // Each part reads as option label + level + "级", using min or max for an empty input.
            // The two parts are joined by "-", mirroring the bounds written by getArgs.
            stringBuffer.append(mOneLabels.get(mOneSelectPosition) + (TextUtils.isEmpty(selfLevel) ? mConfig.min + "" : selfLevel) + "级");

            if (!CollectionUtils.isEmpty(mConfig.options2)) {
                stringBuffer.append("-");
                stringBuffer.append(mTwoLabels.get(mTwoSelectPosition) + (TextUtils.isEmpty(otherLevel) ? mConfig.max + "" : otherLevel) + "级");
            }
        } else if (mTwoSelectPosition > 0 || !TextUtils.isEmpty(otherLevel)) {
            if (!CollectionUtils.isEmpty(mConfig.options1)) {
                stringBuffer.append(mOneLabels.get(mOneSelectPosition) + (TextUtils.isEmpty(selfLevel) ? mConfig.min + "" : selfLevel) + "级");
                stringBuffer.append("-");
            }
            stringBuffer.append(mTwoLabels.get(mTwoSelectPosition) + (TextUtils.isEmpty(otherLevel) ? mConfig.max + "" : otherLevel) + "级");
        }


        desc = stringBuffer.toString();

        if (!TextUtils.isEmpty(desc) && mConfig.show_label_on_desc) {
            // The title is prepended only to a non-empty description, so an untouched condition
            // still shows nothing.
            desc = mConfig.title_label + desc;
        }

        return TextUtils.isEmpty(desc) ? "" : desc;
    }

    @Override
    protected View onCreateView(ViewGroup parentView) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.con_condition_turn_grade, parentView, false);

        TextView tvTitleLabel = (TextView) view.findViewById(R.id.tv_title_label);
        tvTitleLabel.setText(mConfig.title_label);
        tvTitleLabel.setVisibility(TextUtils.isEmpty(mConfig.title_label) ? View.GONE : View.VISIBLE);

        mTvOneSelectValue = view.findViewById(R.id.tv_select_value);
        mViewSelectValueOne = view.findViewById(R.id.layout_select_value);
        mOneEditTxtInput = view.findViewById(R.id.edit_txt_input);
        // Numeric input only, so the watchers and checkArgs normally see digits; the parsing still
        // guards against bad text.
        mOneEditTxtInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        mOneEditTxtInput.setHint(mConfig.hint_min);
        if (CollectionUtils.isEmpty(mConfig.options1)) {
            mViewSelectValueOne.setVisibility(View.GONE);
            mOneEditTxtInput.setVisibility(View.GONE);
        } else {
            // The label for the default position is shown straight away, so the row never starts
            // blank.
            mTvOneSelectValue.setText(mOneLabels.get(mOneSelectPosition));
            mViewSelectValueOne.setVisibility(View.VISIBLE);
            mOneEditTxtInput.setVisibility(View.VISIBLE);
        }

        mTvTwoSelectValue = view.findViewById(R.id.tv_select_value_2);
        mViewSelectValueTwo = view.findViewById(R.id.layout_select_value_2);
        mTwoEditTxtInput = view.findViewById(R.id.two_edit_txt_input);
        mTwoEditTxtInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        mTwoEditTxtInput.setHint(mConfig.hint_max);
        if (CollectionUtils.isEmpty(mConfig.options2)) {
            mViewSelectValueTwo.setVisibility(View.GONE);
            mTwoEditTxtInput.setVisibility(View.GONE);
        } else {
            mTvTwoSelectValue.setText(mTwoLabels.get(mTwoSelectPosition));
            mViewSelectValueTwo.setVisibility(View.VISIBLE);
            mTwoEditTxtInput.setVisibility(View.VISIBLE);
        }
        // The middle separator is only shown when both sides exist.
        if (CollectionUtils.isEmpty(mConfig.options1) || CollectionUtils.isEmpty(mConfig.options2)) {
            view.findViewById(R.id.view_mid).setVisibility(View.GONE);
        }

        // Must come after the findViewById calls, because the listeners attach to the fields
        // assigned above.
        initEvents();
        return view;
    }

    @Override
    public void resetArgs() {
        // The positions are set directly as well, because setOneSelection and setTwoSelection skip
        // the update when their label list is empty.
        mOneSelectPosition = mTwoSelectPosition = 0;
        setOneSelection(0);
        setTwoSelection(0);
        // Clearing the text fires the watchers, so a reset also notifies for each input.
        mOneEditTxtInput.setText("");
        mTwoEditTxtInput.setText("");
    }

    @Override
    public void setArgs(JSONObject jsonObject) {
        // 值 = 选项值(千位) + 输入的级数(0-999)
        if (jsonObject.has(mConfig.key1)) {
            String selfValue = jsonObject.optString(mConfig.key1);
            // Integer division drops the level to recover the option value. For example, 2350 /
            // 1000 * 1000 = 2000, which is then matched against option values as the string
            // "2000".
            int selfOption = Integer.valueOf(selfValue) / 1000 * 1000;
            setOneSelection(getSelectIndexByValue(mConfig.options1, String.valueOf(selfOption)));
            // The remainder is the typed level, so 2350 gives 350. A stored level of 0 is written
            // back as "0", not left empty.
            int input = Integer.valueOf(selfValue) % 1000;
            mOneEditTxtInput.setText(String.valueOf(input));
        }

        if (jsonObject.has(mConfig.key2)) {
            String otherValue = jsonObject.optString(mConfig.key2);
            int otherOption = Integer.valueOf(otherValue) / 1000 * 1000;
            setTwoSelection(getSelectIndexByValue(mConfig.options2, String.valueOf(otherOption)));
            int input = Integer.valueOf(otherValue) % 1000;
            mTwoEditTxtInput.setText(String.valueOf(input));
        }
    }

    public static class Config extends BaseConfig {
        public String title_label;

        public List<GridButtonChecker.CheckOption> options1;
        public String key1;

        public List<GridButtonChecker.CheckOption> options2;
        public String key2;

        public String hint_max;
        public String hint_min;
        /**
         * Level used in place of an empty lower input.
         */
        public int min;
        /**
         * Level used in place of an empty upper input, and also the cap the watchers apply to both
         * inputs when it is positive.
         */
        public int max;
        /**
         * When true, getValueDesc puts title_label in front of a non-empty description.
         */
        public boolean show_label_on_desc;
    }
}
