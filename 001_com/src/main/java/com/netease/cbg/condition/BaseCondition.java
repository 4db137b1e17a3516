/*
 * Holds the shared state and default behaviour of a filter condition built from a JSON config. The
 * constructor reads display and dependency flags, and subclasses supply getArgs, setArgs,
 * resetArgs, getValueDesc and onCreateView. When a value changes, notifyValueChanged calls the
 * single listener, then each listed listener, then derives values for dependent conditions and
 * sends them to the container from setConditionContainer. Values from another condition arrive
 * through dispatchDependOnValueChanged and are applied with setArgs or resetArgs. Equality and
 * hashing use the config's JSON string.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.netease.loginapi.JsonUtil;
import com.netease.loginapi.ResUtil;
import com.netease.loginapi.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseCondition {

    /**
     * 条件列表VIEW
     */
    public static final int VIEW_TYPE_SEARCH = 1;

    /**
     * 订阅查询条件VIEW
     */
    public static final int VIEW_TYPE_SUBSCRIBE = 2;

    /**
     * 短筛选VIEW
     */
    public static final int VIEW_TYPE_SHORT_FILTER = 3;

    /**
     * 条件抽屉VIEW
     */
    public static final int VIEW_TYPE_DRAWER = 4;

    public String key;
    protected String customTitle;
    protected Context mContext;
    private View mView;
    /**
     * Entries of hide_server_types, matched by checkHide.
     */
    private List<String> mHideSearchTypes;
    protected JSONObject mJsonConfig;
    protected ConditionFactory mConditionFactory;
    protected OnValueChangedListener mOnValueChangedListener;
    /**
     * Extra listeners besides mOnValueChangedListener; each is called after it, in list order.
     */
    protected List<OnValueChangedListener> mOnValueChangedListenerList;
    protected OnConditionItemClickListener mConditionItemClickListener;
    private OnToastListener mOnToastListener;
    protected boolean wrap_content;
    // 条件依赖的key列表
    protected List<String> dependOnKeys;
    /**
     * Receives values from notifyDependOnValueChanged; while null those values are dropped.
     */
    private IConditionContainer mConditionContainer;
    // 条件显示需要依赖选项的value名称
    protected String mShowDependOnValue;
    // 条件显示需要依赖选项的包含value名称
    protected String mShowDependOnValueContains;
    protected boolean mShowDefault;
    protected boolean mShowForce;
    protected boolean mHideDependOnShowValue;

    protected ConditionDrawerHelper mConditionDrawerHelper;

    protected List<String> mFoldValueList;
    // 每个条件的折叠/展开状态
    protected String mFoldState = "unfold";
    // 是否强制条件的每项都去获取valueDesc，默认获取已选中的选项列表，true为全部
    protected boolean mIsForceGetValueDesc = false;
    protected boolean mPackageSkillFlag;
    protected boolean mShowDependOnInGroup;
    protected boolean mIsShowLabel = false;
    /**
     * One of the VIEW_TYPE_ constants; set to VIEW_TYPE_SEARCH here and changed only by
     * setViewType.
     */
    protected int mViewType;
    protected ScrollView mParentScrollView;

    public BaseCondition(ConditionFactory conditionFactory, Context context, JSONObject jsonConfig) {
        this.mContext = context;
        this.mJsonConfig = jsonConfig;
        this.mConditionFactory = conditionFactory;

        mHideSearchTypes = new ArrayList<String>();
        mOnValueChangedListenerList = new ArrayList<>();
        // 初始化 服务器配置控制隐藏的筛选条件
        if (jsonConfig.has("hide_server_types")) {
            // An entry that cannot be read stops the loop; entries read before it stay in the
            // list.
            try {
                JSONArray hideServerTypes = jsonConfig.getJSONArray("hide_server_types");
                for (int i = 0; i < hideServerTypes.length(); i++) {
                    mHideSearchTypes.add(hideServerTypes.getString(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        wrap_content = jsonConfig.optBoolean("wrap_content");
        mViewType = VIEW_TYPE_SEARCH;
        key = jsonConfig.optString("key");
        JSONArray jsonArray = jsonConfig.optJSONArray("depend_on");
        // dependOnKeys stays null when depend_on is missing or empty, so readers must handle null.
        if(!JsonUtil.isEmptyArray(jsonArray)) {
            dependOnKeys = JsonUtil.fromJsonToList(jsonArray.toString(), String[].class);
        }

        // Missing keys give false or an empty string, so each of these flags is off unless the
        // config sets it.
        mPackageSkillFlag = jsonConfig.optBoolean("package_skill", false);
        mShowDependOnValue = jsonConfig.optString("show_depend_on_value");
        mShowDependOnValueContains = jsonConfig.optString("show_depend_on_value_contains");
        mShowDefault = jsonConfig.optBoolean("show_default", false);
        mShowForce = jsonConfig.optBoolean("show_force", false);
        mShowDependOnInGroup = jsonConfig.optBoolean("show_depend_on_in_group", false);
        mHideDependOnShowValue = jsonConfig.optBoolean("hide_depend_on_show_value", false);
    }

    /**
     * True only for keys ending in a logic suffix, e.g. "level__or" but not "level".
     */
    private boolean containsLogic(String key) {
        return key.endsWith("__or") || key.endsWith("__and");
    }

    /**
     * Removing first keeps at most one entry per listener under equals, and moves a re-added
     * listener to the end of the call order.
     */
    public void addOnOnValueChangedListener(OnValueChangedListener onValueChangedListener) {
        mOnValueChangedListenerList.remove(onValueChangedListener);
        mOnValueChangedListenerList.add(onValueChangedListener);
    }

    public boolean checkArgs() {
        return true;
    }

    public boolean checkChildConditionAllSelect() {
        return true;
    }

    protected String checkConfigInvalidMsg() {
        return null;
    }

    /**
     * 检查当前条件是否被隐藏
     */
    public boolean checkHide(String condition) {
        return mHideSearchTypes.contains(condition);
    }

    protected boolean checkViewCreated() {
        return mView != null;
    }

    /**
     * Until this runs, getView returns null and checkViewCreated returns false.
     */
    public final void dispatchCreateView(ViewGroup parent) {
        mView = onCreateView(parent);
    }

    public final void dispatchDependOnValueChanged(BaseCondition baseCondition, JSONObject argsObject) {
        onDependOnValueChanged(baseCondition, argsObject);
    }

    /**
     * Two conditions are equal when their configs serialize to the same JSON string, whatever
     * their current values; hashCode uses the same string, so both agree.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BaseCondition)) {
            return false;
        }
        return TextUtils.equals(((BaseCondition) obj).mJsonConfig.toString(), mJsonConfig.toString());
    }

    public abstract JSONObject getArgs();

    /**
     * The empty default makes onDependOnValueChanged pass every incoming value to setArgs.
     */
    public List<String> getArgKeys() {
        return new ArrayList<>();
    }

    public ConditionDrawerHelper getConditionDrawerHelper() {
        return mConditionDrawerHelper;
    }

    public JSONObject getJsonConfig() {
        return mJsonConfig;
    }

    public String getKey() {
        return null;
    }

    public String getLabel() {
        return mJsonConfig.optString("label");
    }

    public JSONObject getLocalArgs() {
        return getArgs();
    }

    protected int getMarginBottom() {
        return ResUtil.getDimen(R.dimen.con_padding_XL);
    }

    public String getSelectedOptionValue() {
        return null;
    }

    /**
     * An empty or null description gives an empty list.
     */
    public List<String> getValueDescList() {
        List<String> valueDescList = new ArrayList<>();
        String desc = getValueDesc();
        if (!TextUtils.isEmpty(desc)) {
            valueDescList.add(desc);
        }
        return valueDescList;
    }

    public abstract String getValueDesc();

    public View getView() {
        return mView;
    }

    @Override
    public int hashCode() {
        // Falls back to the identity hash when the config is null or prints as empty.
        if (mJsonConfig != null && !TextUtils.isEmpty(mJsonConfig.toString())) {
            return mJsonConfig.toString().hashCode();
        } else {
            return super.hashCode();
        }
    }

    protected boolean hideDesc() {
        return mJsonConfig.optBoolean("hide_desc");
    }

    /**
     * These three checks compare mViewType with the VIEW_TYPE_ constants set through setViewType.
     */
    protected final boolean isViewInSearch() {
        return mViewType == VIEW_TYPE_SEARCH;
    }

    protected final boolean isViewInShortFilter() {
        return mViewType == VIEW_TYPE_SHORT_FILTER;
    }

    protected final boolean isViewInSubsribe() {
        return mViewType == VIEW_TYPE_SUBSCRIBE;
    }

    public boolean hasCheckedLabel() {
        return false;
    }

    public boolean hasOptions() {
        return true;
    }

    public void hide() {
    }

    public void onConfirm() {
    }

    protected abstract View onCreateView(ViewGroup parent);

    /**
     * Applies values sent by another condition and ignores its own values and null. With no arg
     * keys the whole object goes to setArgs. With exactly one arg key that is present but empty,
     * e.g. keys ["level"] and {"level":""}, the condition resets instead. Any other case,
     * including a missing key, goes to setArgs.
     */
    protected void onDependOnValueChanged(BaseCondition conditionChanged, JSONObject argsObject) {
        if (conditionChanged == this) {
            return;
        }
        if (argsObject == null) {
            return;
        }
        List<String> argKeys = getArgKeys();
        if (argKeys == null || argKeys.size() <= 0) {
            setArgs(argsObject);
            return;
        }
        if (argKeys.size() == 1 && argsObject.has(argKeys.get(0))
                && TextUtils.isEmpty(argsObject.optString(argKeys.get(0)))) {
            resetArgs();
        } else {
            setArgs(argsObject);
        }
    }

    protected void onFoldStateUpdate(String foldState) {
        this.mFoldState = foldState;
    }

    public abstract void resetArgs();

    protected void notifyDependOnValueChanged(JSONObject jsonObject) {
        if (mConditionContainer != null) {
            mConditionContainer.setDependOnValues(this, jsonObject);
        }
    }

    /**
     * Listeners run before any dependency values are derived, and empty current args send nothing
     * to dependants. A fixed depend_on_values object is forwarded as is. Otherwise
     * depend_on_args_values maps each dependent key to candidate values, each listing the args it
     * requires.
     */
    protected void notifyValueChanged() {

        if (mOnValueChangedListener != null) {
            mOnValueChangedListener.onValueChanged(this);
        }
        for (OnValueChangedListener onValueChangedListener : mOnValueChangedListenerList) {
            onValueChangedListener.onValueChanged(this);
        }

        try {
            JSONObject argsObject = getArgs();
            if (argsObject == null || argsObject.length() == 0) {
                return;
            }
            if (mJsonConfig.has("depend_on_values")) {
                JSONObject jsonObject = mJsonConfig.optJSONObject("depend_on_values");
                if (jsonObject != null) {
                    notifyDependOnValueChanged(jsonObject);
                }
            } else if (mJsonConfig.has("depend_on_args_values")) {
                JSONObject jsonObject = new JSONObject();
                JSONObject dependOnJson = mJsonConfig.optJSONObject("depend_on_args_values");
                if (dependOnJson == null) {
                    return;
                }
                Iterator<String> dependOnKeys = dependOnJson.keys();
                while (dependOnKeys.hasNext()) {
                    boolean isArgMatch = false;
                    String dependKey = dependOnKeys.next();
                    JSONObject argsValues = dependOnJson.optJSONObject(dependKey);
                    if (argsValues == null) {
                        continue;
                    }
                    Iterator<String> argsKeys = argsValues.keys();
                    while (argsKeys.hasNext()) {
                        String argKey = argsKeys.next();
                        JSONObject argsJson = argsValues.optJSONObject(argKey);
                        if (argsJson == null) {
                            continue;
                        }
                        Iterator<String> argKeys = argsJson.keys();
                        // A candidate matches when every key it lists has the same string in the
                        // current args; a candidate that lists no keys matches at once.
                        isArgMatch = true;
                        while (argKeys.hasNext()) {
                            String key = argKeys.next();
                            if (!argsJson.optString(key).equals(argsObject.optString(key))) {
                                isArgMatch = false;
                                break;
                            }
                        }
                        if (isArgMatch) {
                            // The first matching candidate wins and later ones are not checked; an
                            // earlier "" for the same key is overwritten.
                            jsonObject.put(dependKey, argKey);
                            break;
                        } else {
                            jsonObject.put(dependKey, ""); // 如果子item没有参数不匹配，应该清空
                        }
                    }
                    // After a match the outer loop also stops, so later dependent keys get no
                    // entry.
                    if (isArgMatch) {
                        break;
                    }
                }
                if (jsonObject.length() > 0) {
                    notifyDependOnValueChanged(jsonObject);
                }
            }
        } catch (Exception e) {
            // Errors from getArgs or put are printed and swallowed; listeners have already been
            // notified by then.
            e.printStackTrace();
        }
    }

    public void removeOnOnValueChangedListener(OnValueChangedListener onValueChangedListener) {
        mOnValueChangedListenerList.remove(onValueChangedListener);
    }

    public abstract void setArgs(JSONObject jsonObject);

    protected void setKey(String key) {

    }

    public void setOnConditionItemClickListener(OnConditionItemClickListener onConditionItemClickListener) {
        this.mConditionItemClickListener = onConditionItemClickListener;
    }

    public void setOnToastListener(OnToastListener onToastListener) {
        mOnToastListener = onToastListener;
    }

    public void setOnValueChangedListener(OnValueChangedListener onValueChangedListener) {
        this.mOnValueChangedListener = onValueChangedListener;
    }

    public void setOptionConfig(JSONObject optionConfig) {

    }

    public void setViewType(int viewType) {
        this.mViewType = viewType;
    }

    public void show() {
    }

    /**
     * The config's show_label overrides the default held in mIsShowLabel.
     */
    protected boolean showLabel() {
        return mJsonConfig.optBoolean("show_label", mIsShowLabel);
    }

    // 有子条件且key不带逻辑后缀（__or/__and）时显示逻辑选择UI
    public boolean showLogicUi(boolean hasSubCon, String conKey) {
        return hasSubCon && !TextUtils.isEmpty(conKey) && !containsLogic(conKey);
    }

    /**
     * A set OnToastListener receives the text instead of a toast; otherwise the toast is prefixed
     * with the label, which subclasses may override, and a null label counts as empty.
     */
    protected void showToast(String text) {
        if (mOnToastListener != null) {
            mOnToastListener.onToast(this, text);
        } else {
            String label = getLabel();
            ToastUtil.show(mContext, String.format("%s%s", label == null ? "" : label, text));
        }
    }

    protected boolean showTopLevel() {
        return mJsonConfig.optBoolean("show_on_top_level");
    }

    public boolean showDrawerControl() {
        return true;
    }

    /**
     * Defaults to setArgs, as getLocalArgs defaults to getArgs.
     */
    public void setLocalArgs(JSONObject saveData) {
        setArgs(saveData);
    }

    public void setParentScrollView(ScrollView parentScrollView) {
        mParentScrollView = parentScrollView;
    }

    public void setConditionDrawerHelper(ConditionDrawerHelper conditionDrawerHelper) {
        this.mConditionDrawerHelper = conditionDrawerHelper;
    }

    public void setConditionContainer(IConditionContainer conditionContainer) {
        this.mConditionContainer = conditionContainer;
    }

    public void updateChildDisplayOptions(String selectValue) {
    }

    public void setForceGetValueDesc(boolean forceGetValueDesc) {
        mIsForceGetValueDesc = forceGetValueDesc;
    }

    public void setCustomTitle(String title) {
        customTitle = title;
    }

    /**
     * Called by notifyValueChanged with the condition whose value changed.
     */
    public interface OnValueChangedListener {
        void onValueChanged(BaseCondition baseCondition);
    }

    public interface OnConditionItemClickListener {
        void onConditionItemClick(BaseCondition baseCondition);
    }

    public interface OnToastListener {
        void onToast(BaseCondition baseCondition, String toast);
    }
}
