/*
 * Provides a filter condition that pairs a dropdown of options with a numeric text field,
 * configured from the JSON passed to the constructor and turned back into query arguments. The
 * selected index and typed text live in mSelectPosition and mEditString, so getArgs, setArgs and
 * getValueDesc work before and after onCreateView builds the views; view updates are guarded by
 * checkViewCreated. Three modes share the code: hide_input sends only the select value,
 * input_with_select sends both keys and shows the field only past option 0, and the default sends
 * the text under the option value or a key pair. Dropdown picks and text edits both call
 * notifyValueChanged and then checkDependOnCondition, which forwards the chosen option's
 * depend_on_args.
 */
package com.netease.cbg.condition;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.condition.dialog.ConditionSingleSelectDialog;
import com.netease.cbg.condition.view.BubbleInterceptLayout;
import com.netease.cbg.condition.widget.GridButtonChecker;
import com.netease.loginapi.ViewCreator;
import com.netease.loginapi.DimenUtil;
import com.netease.loginapi.SimpleTextWatcher;
import com.netease.loginapi.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleSelectInputInnerCondition extends BaseCondition {
    private TextView mTvSelectValue;
    private TextView mTvSymbol;
    private ConditionSingleSelectDialog mSelectDialog;
    private EditText mEditTxtInput;
    private TextView mTvSelectLabel;
    /**
     * Index into both mConfig.options and mLabels, which share the same order; 0 is the first
     * option, which select-only and linked modes treat as no selection.
     */
    private int mSelectPosition = 0;
    /**
     * Option labels in option order, filled once by initData from the constructor, so a null
     * options list makes construction fail.
     */
    private List<String> mLabels = new ArrayList<>();
    /**
     * Latest input text, kept apart from the EditText so it survives view recreation and feeds
     * getArgs, checkArgs and getValueDesc; null until text is typed or restored.
     */
    private String mEditString;
    private Config mConfig;

    public SingleSelectInputInnerCondition(ConditionFactory conditionFactory, Context context, JSONObject jsonObject) {
        super(conditionFactory, context, jsonObject);
        // Config is parsed from the same JSON handed to the base class, and initData then reads
        // its options, so it must be set first.
        mConfig = JsonUtil.fromJson(jsonObject.toString(), Config.class);
        initData();
    }

    private void checkDependOnCondition() {
        // Outside hide-input and linked mode, dependents are notified only while the input holds
        // text; a bad index or malformed depend_on_args is swallowed.
        if (!mConfig.hide_input && !mConfig.input_with_select && TextUtils.isEmpty(mEditTxtInput.getText())) {
            return;
        }

        try {
            String dependOnArgs = mConfig.options.get(mSelectPosition).depend_on_args;
            // Dependents are notified only when mViewType is 1 and the option's depend_on_args
            // parses to a non-empty JSON object.
            if (!TextUtils.isEmpty(dependOnArgs) && mViewType == 1) {
                JSONObject jsonObject = new JSONObject(dependOnArgs);
                if (!JsonUtil.isEmpty(jsonObject)) {
                    notifyDependOnValueChanged(jsonObject);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class Config extends BaseConfig {
        public String input_label = "";
        public String input_label_addition;
        /**
         * Shown in the symbol view and in value descriptions between label and number;
         * onCreateView falls back to ≥ when it is empty.
         */
        public String range_label = "≥";
        public String hint;
        /**
         * 最小值
         */
        public int min;
        /**
         * 最大值
         */
        public int max;
        /**
         * The value "input_float" allows decimal entry and makes a shared select/input key be sent
         * as a float; anything else gives an integer keypad.
         */
        public String keyboard;
        public boolean auto_fix;

        /**
         * Dropdown entries; each value is either what is sent under select_key or, when select_key
         * is empty, itself the argument key.
         */
        public List<GridButtonChecker.CheckOption> options;
        public String select_label;

        public String select_label_after;

        public String select_key;

        public String input_key;

        public boolean show_label_top;

        // 是否隐藏输入框，即对应的参数是select_key参数
        public boolean hide_input;

        public String bubble_tip;

        // 是否有下拉选择和输入框的联动，如果有，select_key表示下拉选项的key，input_key表示输入框的key
        public boolean input_with_select;
    }

    /**
     * Linear scan returning the first option whose value equals the given string, or -1 when none
     * does, including for a null value.
     */
    private int getSelectIndexByValue(String value) {
        for (int i = 0; i < mConfig.options.size(); i++) {
            String value2 = mConfig.options.get(i).value;
            if (value2 != null && value2.equals(value)) {
                return i;
            }
        }
        return -1;
    }

    private void initData() {
        for (GridButtonChecker.CheckOption item : mConfig.options) {
            mLabels.add(item.label);
        }
    }

    private void initEvents() {
        mTvSelectValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dropdown is sized to the select view's current width before being shown
                // anchored to it.
                mSelectDialog.setWindowWidth(view.getWidth());
                mSelectDialog.show(view);
            }
        });
        mEditTxtInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(mEditTxtInput.getText())) {
                    try {
                        // When max is positive, text above it is replaced by max; that setText
                        // fires this watcher again, so returning avoids storing and notifying
                        // twice. With max 100, typing 150 becomes 100 and the second pass records
                        // "100".
                        if (mConfig.max > 0) {
                            double v = Double.parseDouble(mEditTxtInput.getText().toString().trim());
                            if (v > mConfig.max) {
                                mEditTxtInput.setText(String.valueOf(mConfig.max));
                                mEditTxtInput.setSelection(mEditTxtInput.getText().length());
                                return;
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // Empty text is stored too, so clearing the field drops the argument in the
                // default mode.
                mEditString = editable.toString();
                notifyValueChanged();
                checkDependOnCondition();
            }
        });
    }

    private void setSelection(int position) {
        mSelectPosition = position;
        mTvSelectValue.setText(mLabels.get(position));
        // In linked mode option 0 hides the field and symbol, so a number can only be typed after
        // another option is picked.
        if (mConfig.input_with_select) {
            if (position > 0) {
                mEditTxtInput.setVisibility(View.VISIBLE);
                mTvSymbol.setVisibility(View.VISIBLE);
            } else {
                mEditTxtInput.setVisibility(View.GONE);
                mTvSymbol.setVisibility(View.GONE);
            }
        }
        notifyValueChanged();
    }

    /**
     * Concatenates the pieces with no separator, skipping null and empty ones; a null array yields
     * an empty string.
     */
    private String joinStr(String... strList) {
        if (strList == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String str : strList) {
            if (!TextUtils.isEmpty(str)) {
                stringBuilder.append(str);
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public View onCreateView(ViewGroup viewGroup) {
        // Inflated without attaching, so the returned view may be this layout or the wrapper built
        // further down.
        View view = LayoutInflater.from(mContext).inflate(R.layout.con_condition_single_select_input, viewGroup, false);

        if (!TextUtils.isEmpty(mConfig.bubble_tip)) {
            view.findViewById(R.id.iv_select_help).setVisibility(View.VISIBLE);
            view.findViewById(R.id.iv_select_help).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBubbleTips(v);
                }
            });
        }

        mTvSelectLabel = (TextView) view.findViewById(R.id.txt_select_label);
        if (TextUtils.isEmpty(mConfig.select_label)) {
            mTvSelectLabel.setVisibility(View.GONE);
        } else {
            mTvSelectLabel.setText(mConfig.select_label);
            mTvSelectLabel.setVisibility(View.VISIBLE);
        }

        if (mConfig.hide_input) {
            if (!TextUtils.isEmpty(mConfig.select_label_after)) {
                ((TextView) view.findViewById(R.id.txt_select_right_label)).setText(mConfig.select_label_after);
                view.findViewById(R.id.txt_select_right_label).setVisibility(View.VISIBLE);
            }
        } else if (mConfig.input_with_select) {
            view.findViewById(R.id.txt_select_right_label).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mConfig.input_label)) {
            ((TextView) view.findViewById(R.id.txt_input_label)).setText(mConfig.input_label);
        }
        ((TextView) view.findViewById(R.id.txt_input_label_addition)).setText(mConfig.input_label_addition);
        mEditTxtInput = (EditText) view.findViewById(R.id.edit_txt_input);
        mTvSelectValue = (TextView) view.findViewById(R.id.tv_select_value);
        mTvSymbol = (TextView) view.findViewById(R.id.tv_input_symbol);
        mTvSymbol.setText(TextUtils.isEmpty(mConfig.range_label) ? "≥" : mConfig.range_label);
        // 联动模式下不要input_label
        if (mConfig.input_with_select) {
            mTvSelectLabel.setMinWidth(DimenUtil.dp2px(mContext, 100));
            view.findViewById(R.id.txt_input_label).setVisibility(View.GONE);
            // Visibility follows the current selection so a recreated view matches the rule
            // applied by setSelection.
            mEditTxtInput.setVisibility(mSelectPosition > 0 ? View.VISIBLE : View.GONE);
            mTvSymbol.setVisibility(mSelectPosition > 0 ? View.VISIBLE : View.GONE);
        }

        // With a top label requested, the inflated view is wrapped in a vertical container whose
        // first child is a 32dp label; the wrapper is what gets returned.
        if (!TextUtils.isEmpty(mConfig.label) && mConfig.show_label_top) {
            LinearLayout topContainer = new LinearLayout(mContext);
            topContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            topContainer.setOrientation(LinearLayout.VERTICAL);

            TextView mTextViewLabel = (TextView) ViewCreator.createView(mContext, null, "TextView");
            mTextViewLabel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DimenUtil.dp2px(mContext, 32)));
            mTextViewLabel.setGravity(Gravity.CENTER_VERTICAL);
            mTextViewLabel.setText(mConfig.label);
            mTextViewLabel.setTextAppearance(R.style.ConTextColorTextAppearance);
            mTextViewLabel.setTextSize(14);

            topContainer.addView(mTextViewLabel);
            topContainer.addView(view);
            view = topContainer;
        }
        mEditTxtInput.setHint(mConfig.hint);
        if (TextUtils.equals(mConfig.keyboard, "input_float")) {
            mEditTxtInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else {
            mEditTxtInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // A new dialog is built for each created view; picking an item goes through setSelection,
        // so state and views stay in step.
        mSelectDialog = new ConditionSingleSelectDialog(mContext);
        mSelectDialog.setData(mConfig.options);
        mSelectDialog.setOnItemClickListener(new ConditionSingleSelectDialog.ConditionItemClickListener() {
            @Override
            public void onItemClick(GridButtonChecker.CheckOption item, int index) {
                // State and listeners are updated before dependents get the new option's
                // depend_on_args.
                setSelection(index);
                checkDependOnCondition();
            }
        });
        mSelectDialog.setDialogBackground(R.drawable.ic_bg_spinner_dropdown);

        // State from setArgs or an earlier view is restored before initEvents attaches the
        // watcher, so this setText does not notify or run the dependency check again.
        mTvSelectValue.setText(mLabels.get(mSelectPosition));
        if (!TextUtils.isEmpty(mEditString)) {
            mEditTxtInput.setText(mEditString);
        }
        initEvents();

        // Select-only mode hides the numeric field; with no input label the select label takes
        // weight 1 to fill the row, which applies only inside a LinearLayout.
        if (mConfig.hide_input) {
            mTvSymbol.setVisibility(View.GONE);
            mEditTxtInput.setVisibility(View.GONE);
            if (TextUtils.isEmpty(mConfig.input_label)) {
                view.findViewById(R.id.txt_input_label).setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = mTvSelectLabel.getLayoutParams();
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
                    params.weight = 1;
                    mTvSelectLabel.setLayoutParams(params);
                }
            }
        }
        return view;
    }

    @Override
    public void resetArgs() {
        // Fields are reset even without a view so getArgs sees a blank condition; with a view,
        // clearing the text also fires the watcher's notifications.
        mSelectPosition = 0;
        mEditString = "";

        if (checkViewCreated()) {
            setSelection(0);
            mEditTxtInput.setText("");
        }
    }

    @Override
    public JSONObject getArgs() {
        String select = mConfig.options.get(mSelectPosition).value;
        JSONObject jsonObject = new JSONObject();
        // Select-only mode: option 0 yields an empty object rather than null.
        if (mConfig.hide_input) {
            try {
                if (mSelectPosition != 0) {
                    jsonObject.put(mConfig.select_key, select);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (mConfig.input_with_select) {
            // Linked mode returns null without a select value or key; an empty input is sent as
            // "0", and that default is also written back into mEditString.
            if (TextUtils.isEmpty(select)) {
                return null;
            }
            if (TextUtils.isEmpty(mConfig.select_key)) {
                return null;
            }
            try {
                jsonObject.put(mConfig.select_key, select);
                mEditString = TextUtils.isEmpty(mEditString) ? "0" : mEditString;
                if (!TextUtils.isEmpty(mConfig.input_key)) {
                    jsonObject.put(mConfig.input_key, mEditString);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            // Default mode sends nothing while the input is empty.
            if (TextUtils.isEmpty(mEditString)) {
                return null;
            }
            try {
                // Without select_key the option's value is itself the key: option value k with
                // input 80 gives {"k":"80"}.
                if (TextUtils.isEmpty(mConfig.select_key)) {
                    jsonObject.put(select, mEditString);
                } else {
                    // One shared key packs both parts into a number: for integers the input is
                    // added to the option value, so option 1000 plus input 25 sends 1025; the
                    // conditional mixes a double and an int branch, so the result is stored as
                    // 1025.0. In float mode only the input is sent. Parse failures are logged and
                    // leave that key out.
                    if (TextUtils.equals(mConfig.select_key, mConfig.input_key)) {
                        jsonObject.put(mConfig.input_key, TextUtils.equals(mConfig.keyboard, "input_float") ? (double) Float.valueOf(mEditString) : Integer.valueOf(mEditString) + Integer.valueOf(select));
                    } else {
                        jsonObject.put(mConfig.select_key, select);
                        jsonObject.put(mConfig.input_key, mEditString);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    @Override
    public void setArgs(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // Without select_key, the first option whose value appears as a key in the JSON is
        // selected and its string fills the input.
        if (TextUtils.isEmpty(mConfig.select_key)) {
            for (int i = 0; i < mConfig.options.size(); i++) {
                String key = mConfig.options.get(i).value;
                if (jsonObject.has(key)) {
                    mSelectPosition = i;
                    mEditString = jsonObject.optString(key);
                    if (checkViewCreated()) {
                        setSelection(i);
                        mEditTxtInput.setText(mEditString);
                    }
                    break;
                }
            }
        } else {
            String select_value = jsonObject.optString(mConfig.select_key);
            String input_value = jsonObject.optString(mConfig.input_key);
            // A shared key is split using a power of ten one digit past max: with max 99 the
            // divisor is 100, so 1025 gives select 1000 and input 25. Values that do not parse as
            // an int keep the raw strings.
            if (TextUtils.equals(mConfig.select_key, mConfig.input_key)) {
                try {
                    int input = Integer.parseInt(select_value);
                    int max_length = (int) Math.pow(10, String.valueOf(mConfig.max).length());
                    select_value = String.valueOf(input - input % max_length);
                    input_value = String.valueOf(input % max_length);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A select value matching no option is ignored, keeping the current selection.
            if (jsonObject.has(mConfig.select_key)) {
                int position = getSelectIndexByValue(select_value);
                if (position != -1) {
                    mSelectPosition = position;
                    if (checkViewCreated()) {
                        setSelection(position);
                    }
                }
            }
            if (jsonObject.has(mConfig.input_key)) {
                mEditString = input_value;
                if (checkViewCreated()) {
                    mEditTxtInput.setText(mEditString);
                }
            }
        }
        // Listeners are notified even when nothing in the JSON matched.
        notifyValueChanged();
    }

    @Override
    public boolean checkArgs() {
        // Empty input always passes; otherwise it must parse as a float and, when max is positive,
        // not exceed max, with a toast shown on failure.
        if (!TextUtils.isEmpty(mEditString)) {
            float value = 0;
            try {
                value = Float.valueOf(mEditString);
            } catch (Exception e) {
                e.printStackTrace();
                showToast("输入内容错误");
                return false;
            }
            if (mConfig.max > 0 && value > mConfig.max) {
                showToast("不能大于" + mConfig.max);
                return false;
            }
        }
        return true;
    }

    @Override
    public String getLabel() {
        return mConfig.label;
    }

    @Override
    public String getValueDesc() {
        // Select-only text is select_label, a space, the option label and select_label_after;
        // option 0 describes as empty.
        if (mConfig.hide_input) {
            if (mSelectPosition == 0) {
                return "";
            }
            return String.format("%s %s%s", mConfig.select_label == null ? "" : mConfig.select_label, mLabels.get(mSelectPosition), mConfig.select_label_after == null ? "" : mConfig.select_label_after);
        }
        if (mConfig.input_with_select) {
            if (mSelectPosition == 0) {
                return "";
            }
            // Linked text joins option label, range symbol, input and addition, so label A, symbol
            // ≥, input 5 and addition x give A≥5x; the symbol is dropped while the input is empty.
            return joinStr(mLabels.get(mSelectPosition), TextUtils.isEmpty(mEditString) ? "" : mConfig.range_label, mEditString, mConfig.input_label_addition);
        }
        if (TextUtils.isEmpty(mEditString)) {
            return "";
        } else {
            // Default mode also inserts input_label between the option label and the range symbol.
            return joinStr(mLabels.get(mSelectPosition), mConfig.input_label, mConfig.range_label, mEditString, mConfig.input_label_addition);
        }
    }

    @Override
    public List<String> getValueDescList() {
        String valueDesc = getValueDesc();
        if (TextUtils.isEmpty(valueDesc)) {
            return new ArrayList<>();
        } else {
            List<String> values = new ArrayList<>();
            values.add(valueDesc);
            return values;
        }
    }

    @Override
    public List<String> getArgKeys() {
        List<String> keys = new ArrayList<>();
        // Keys mirror getArgs: every option value when select_key is empty, else select_key and
        // input_key, so the same key appears twice when both are equal.
        if (TextUtils.isEmpty(mConfig.select_key)) {
            for (GridButtonChecker.CheckOption item : mConfig.options) {
                keys.add(item.value);
            }
        } else {
            keys.add(mConfig.select_key);
            keys.add(mConfig.input_key);
        }
        return keys;
    }

    private void showBubbleTips(View anchorView) {
        try {
            // Assumes the anchor's context is an Activity; any failure, including a failed cast,
            // is only logged.
            Activity activity = (Activity) anchorView.getContext();
            ViewGroup bubbleTipsRootView = activity.findViewById(android.R.id.content);
            Rect anchorRect = new Rect();
            Rect decorRect = new Rect();
            anchorView.getGlobalVisibleRect(anchorRect);
            bubbleTipsRootView.getGlobalVisibleRect(decorRect);
            BubbleInterceptLayout tipsContainer;
            // A container with the shared id already under the content root is reused, otherwise a
            // new one is created and attached once below; each call adds another bubble TextView
            // to it.
            if (bubbleTipsRootView.findViewById(R.id.bubble_tips_view_group_id) != null) {
                tipsContainer = bubbleTipsRootView.findViewById(R.id.bubble_tips_view_group_id);
            } else {
                tipsContainer = new BubbleInterceptLayout(activity);
                tipsContainer.setId(R.id.bubble_tips_view_group_id);
            }
            tipsContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            TextView bubbleView = new TextView(activity);
            bubbleView.setText(mConfig.bubble_tip);
            bubbleView.setTextColor(anchorView.getResources().getColor(R.color.base_color_white));
            bubbleView.setPadding(DimenUtil.dp2px(anchorView.getContext(), 10), DimenUtil.dp2px(anchorView.getContext(), 10), DimenUtil.dp2px(anchorView.getContext(), 10), DimenUtil.dp2px(anchorView.getContext(), 10));
            bubbleView.setBackgroundResource(R.color.con_guide_tip_background_color);
            bubbleView.setTag(R.id.bubble_tips_view_tag, "bubble_tips");
            bubbleView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            tipsContainer.addView(bubbleView);
            if (tipsContainer.getParent() == null) {
                bubbleTipsRootView.addView(tipsContainer);
            }
            // The bubble sits 10dp below the anchor, measured from the content root's top, and
            // 10dp from the left edge.
            bubbleView.setY(anchorRect.top - decorRect.top + anchorView.getHeight() + DimenUtil.dp2px(anchorView.getContext(), 10));
            bubbleView.setX(DimenUtil.dp2px(anchorView.getContext(), 10));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
