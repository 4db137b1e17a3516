/*
 * Abstract search condition that shows a grid of preset options plus a "more" entry and keeps the
 * options the user selected. Tapping an ordinary option toggles it in selectedOptions, while
 * tapping the option of type 1 calls the subclass's selectMore. The chosen items come back through
 * onActivityResult as a comma-joined value string, which is passed to setArgs. setArgs clears the
 * selection and rebuilds it by looking each value up with the subclass's findSelectItem. getArgs
 * writes the selected values under the configured key, and getValueDesc joins their labels, both
 * in selection order.
 */
package com.netease.cbg.product;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.condition.BaseConfig;
import com.netease.cbg.condition.BaseConfigCondition;
import com.netease.cbg.condition.ConditionFactory;
import com.netease.cbg.condition.twolevelselect.TwoLevelSelectItem;
import com.netease.cbg.condition.widget.GridButtonChecker;
import com.netease.cbg.condition.widget.GridButtonChecker.CheckOption;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.utils.CollectionUtil;
import com.netease.cbgbase.utils.JsonUtil;
import com.netease.cbgbase.utils.StringUtil;
import com.netease.cbgbase.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseHeroSelectCondition extends BaseConfigCondition<BaseHeroSelectCondition.Config> implements CbgBaseActivity.OnStartActivityForResultCallback {
    /**
     * When this is set, each method below first asks ThunderUtil.canDrop about the call, and if it
     * agrees, ThunderUtil handles the call with the same arguments and its result replaces the
     * method's own body.
     */
    public static Thunder thunder;
    private GridButtonChecker gridChecker;
    /**
     * Holds the options in the order they were picked; getArgs, getValueDescList and
     * getSelectedItems all follow this order.
     */
    private List<CheckOption> selectedOptions = new ArrayList<>();
    /**
     * Copy of the configured preset options, used only to decide which selected labels the grid
     * can show as checked.
     */
    private List<CheckOption> defaultOptions = new ArrayList<>();

    /**
     * Stays null unless the context implements the helper interface, in which case tapping "more"
     * only shows a toast.
     */
    protected CbgBaseActivity.IStartActivityForResultHelper mStartActivityForResultHelper;

    public BaseHeroSelectCondition(ConditionFactory factory, Context context, JSONObject attrJsonObj) {
        super(factory, context, attrJsonObj);
        // mConfig is read just after super returns, so the base class must already have parsed it
        // by then.
        if (context instanceof CbgBaseActivity.IStartActivityForResultHelper) {
            mStartActivityForResultHelper = (CbgBaseActivity.IStartActivityForResultHelper) context;
        }

        gridChecker = new GridButtonChecker(context);
        gridChecker.setShowMore(true);
        if (mConfig.default_options != null) {
            defaultOptions.addAll(mConfig.default_options);
        }
        gridChecker.setMoreText(mConfig.default_options_show_more);
        gridChecker.setConfig(mConfig.default_options, mConfig.column);
        // The grid is built once here, and onCreateView returns this same instance every time.
        gridChecker.setOnOptionClickListener(new GridButtonChecker.OnOptionClickListener() {
            public Thunder thunder;
            @Override
            public void onOptionClick(CheckOption option) {
                if (thunder != null) {
                    Class[] argClass = new Class[]{CheckOption.class};
                    if (ThunderUtil.canDrop(new Object[]{option}, argClass, this, thunder, false, 2881)) {
                        ThunderUtil.dropVoid(new Object[]{option}, argClass, this, thunder, false, 2881);
                        return;
                    }
                }
                // Type 1 marks the "more" option; every other type is a plain toggle.
                if (option.type == 1) {
                    if (mStartActivityForResultHelper == null) {
                        ToastUtils.show(mContext, "初始化失败");
                        return;
                    }
                    selectMore();
                } else {
                    // Toggling goes through CheckOption.equals: an option already in the list is
                    // removed, otherwise it is appended, and listeners are notified either way.
                    if (selectedOptions.contains(option)) {
                        selectedOptions.remove(option);
                    } else {
                        selectedOptions.add(option);
                    }
                    notifyValueChanged();
                }
            }
        });
    }

    /**
     * Maps each selected option back to its item through the subclass lookup, dropping values the
     * lookup cannot find.
     */
    protected ArrayList<TwoLevelSelectItem> getSelectedItems() {
        if (thunder != null) {
            Class[] argClass = null;
            if (ThunderUtil.canDrop(new Object[]{}, argClass, this, thunder, false, 2883)) {
                return (ArrayList<TwoLevelSelectItem>) ThunderUtil.drop(new Object[]{}, argClass, this, thunder, false, 2883);
            }
        }
        ArrayList<TwoLevelSelectItem> selectItems = new ArrayList<>();
        for (CheckOption option : selectedOptions) {
            TwoLevelSelectItem selectItem = findSelectItem(option.value);
            if (selectItem != null) {
                selectItems.add(selectItem);
            }
        }
        return selectItems;
    }

    protected CheckOption findCheckOption(String value) {
        if (thunder != null) {
            Class[] argClass = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{value}, argClass, this, thunder, false, 2884)) {
                return (CheckOption) ThunderUtil.drop(new Object[]{value}, argClass, this, thunder, false, 2884);
            }
        }
        // Returns a new CheckOption built from the found item, or null when the subclass knows no
        // item with this value.
        TwoLevelSelectItem selectItems = findSelectItem(value);
        if (selectItems != null) {
            return buildCheckOption(selectItems);
        }
        return null;
    }

    protected CheckOption buildCheckOption(TwoLevelSelectItem item) {
        if (thunder != null) {
            Class[] argClass = new Class[]{TwoLevelSelectItem.class};
            if (ThunderUtil.canDrop(new Object[]{item}, argClass, this, thunder, false, 2885)) {
                return (CheckOption) ThunderUtil.drop(new Object[]{item}, argClass, this, thunder, false, 2885);
            }
        }
        // Only label and value are copied from the item, so type keeps its default.
        CheckOption option = new CheckOption();
        option.label = item.name;
        option.value = item.value;
        return option;
    }

    public abstract void selectMore();

    public abstract TwoLevelSelectItem findSelectItem(String value);

    private void updateCheckedLabels() {
        if (thunder != null) {
            Class[] argClass = null;
            if (ThunderUtil.canDrop(new Object[]{}, argClass, this, thunder, false, 2886)) {
                ThunderUtil.dropVoid(new Object[]{}, argClass, this, thunder, false, 2886);
                return;
            }
        }
        // Keeps only selected options that match a preset grid option, so options picked through
        // "more" that the grid does not show are not marked; because selected entries are fresh
        // objects from buildCheckOption, the match depends on CheckOption.equals.
        List<CheckOption> options = CollectionUtil
                .filter(selectedOptions, new CollectionUtil.ItemFilter<CheckOption>() {
                    public Thunder thunder;
                    @Override
                    public boolean filter(CheckOption option) {
                        if (thunder != null) {
                            Class[] argClass = new Class[]{CheckOption.class};
                            if (ThunderUtil.canDrop(new Object[]{option}, argClass, this, thunder, false, 2882)) {
                                return (boolean) ThunderUtil.drop(new Object[]{option}, argClass, this, thunder, false, 2882);
                            }
                        }
                        return defaultOptions.contains(option);
                    }
                });
        List<String> labels = CollectionUtil.transfer(options, new CollectionUtil.ItemTransfer<CheckOption, String>() {
            public Thunder thunder;
            @Override
            public String transfer(CheckOption option) {
                return option.label;
            }
        });
        gridChecker.setCheckedLabels(labels, false);
    }

    @Override
    public String getLabel() {
        if (thunder != null) {
            Class[] argClass = null;
            if (ThunderUtil.canDrop(new Object[]{}, argClass, this, thunder, false, 2887)) {
                return (String) ThunderUtil.drop(new Object[]{}, argClass, this, thunder, false, 2887);
            }
        }
        return mConfig.label;
    }

    @Override
    protected Config createConfig(String jsonStr) {
        if (thunder != null) {
            Class[] argClass = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{jsonStr}, argClass, this, thunder, false, 2888)) {
                return (Config) ThunderUtil.drop(new Object[]{jsonStr}, argClass, this, thunder, false, 2888);
            }
        }
        // Parses the condition's JSON config into the nested Config class with JsonUtil.
        return JsonUtil.parse(jsonStr, Config.class);
    }

    @Override
    protected View onCreateView(ViewGroup container) {
        return gridChecker;
    }

    @Override
    public JSONObject getArgs() {
        if (thunder != null) {
            Class[] argClass = null;
            if (ThunderUtil.canDrop(new Object[]{}, argClass, this, thunder, false, 2889)) {
                return (JSONObject) ThunderUtil.drop(new Object[]{}, argClass, this, thunder, false, 2889);
            }
        }
        // An empty selection gives null instead of an empty object; for example, selected values
        // "a" and "b" give {key: "a,b"}.
        if (selectedOptions.size() > 0) {
            JSONObject object = new JSONObject();

            try {
                List<String> strings = CollectionUtil.transfer(selectedOptions, new CollectionUtil.ItemTransfer<CheckOption, String>() {
                    public Thunder thunder;
                    @Override
                    public String transfer(CheckOption option) {
                        return option.value;
                    }
                });
                object.put(mConfig.key, StringUtil.join(strings, ","));
            } catch (JSONException e) {
                // If the put fails, the exception is printed and the object is still returned
                // without the key.
                e.printStackTrace();
            }
            return object;
        }

        return null;
    }

    @Override
    public void resetArgs() {
        if (thunder != null) {
            Class[] argClass = null;
            if (ThunderUtil.canDrop(new Object[]{}, argClass, this, thunder, false, 2890)) {
                ThunderUtil.dropVoid(new Object[]{}, argClass, this, thunder, false, 2890);
                return;
            }
        }
        // Clears the selection and the grid's checks together, then notifies, so the view and the
        // stored values stay in step.
        selectedOptions.clear();
        if (gridChecker != null) {
            gridChecker.resetCheck();
        }
        notifyValueChanged();
    }

    @Override
    public List<String> getValueDescList() {
        if (thunder != null) {
            Class[] argClass = null;
            if (ThunderUtil.canDrop(new Object[]{}, argClass, this, thunder, false, 2891)) {
                return (List<String>) ThunderUtil.drop(new Object[]{}, argClass, this, thunder, false, 2891);
            }
        }
        return CollectionUtil.transfer(selectedOptions, new CollectionUtil.ItemTransfer<CheckOption, String>() {
            public Thunder thunder;
            @Override
            public String transfer(CheckOption option) {
                return option.label;
            }
        });
    }

    @Override
    public void setArgs(JSONObject object) {
        if (thunder != null) {
            Class[] argClass = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{object}, argClass, this, thunder, false, 2892)) {
                ThunderUtil.dropVoid(new Object[]{object}, argClass, this, thunder, false, 2892);
                return;
            }
        }
        // A missing key leaves the current selection untouched, while a present but empty value
        // clears it.
        if (object.has(mConfig.key)) {
            String valueStr = object.optString(mConfig.key);
            if (TextUtils.isEmpty(valueStr)) {
                resetArgs();
                return;
            }

            // 按值依次查找对应的选项
            resetArgs();
            // Values the subclass cannot find are skipped, so "x,y,z" with an unknown y selects
            // two options.
            String[] values = valueStr.split(",");
            List<CheckOption> checkList = new ArrayList<>();
            for (String value : values) {
                CheckOption checkOption = findCheckOption(value);
                if (checkOption != null) {
                    checkList.add(checkOption);
                }
            }

            // Listeners are notified once by resetArgs and again here, and only after that are the
            // grid checks refreshed from the new selection.
            selectedOptions.addAll(checkList);
            notifyValueChanged();
            updateCheckedLabels();
        }
    }

    @Override
    public String getValueDesc() {
        if (thunder != null) {
            Class[] argClass = null;
            if (ThunderUtil.canDrop(new Object[]{}, argClass, this, thunder, false, 2893)) {
                return (String) ThunderUtil.drop(new Object[]{}, argClass, this, thunder, false, 2893);
            }
        }
        // Labels are joined with commas in selection order, for example "A,B".
        return StringUtil.join(getValueDescList(), ",");
    }

    @Override
    public void onActivityResult(Intent data) {
        if (thunder != null) {
            Class[] argClass = new Class[]{Intent.class};
            if (ThunderUtil.canDrop(new Object[]{data}, argClass, this, thunder, false, 2894)) {
                ThunderUtil.dropVoid(new Object[]{data}, argClass, this, thunder, false, 2894);
                return;
            }
        }
        try {
            // The returned items replace the whole previous selection, because setArgs resets
            // before rebuilding from these values.
            ArrayList<TwoLevelSelectItem> selectedItems = data
                    .getParcelableArrayListExtra("key_selected_items");
            List<String> list = CollectionUtil.transfer(selectedItems, new CollectionUtil.ItemTransfer<TwoLevelSelectItem, String>() {
                public Thunder thunder;
                @Override
                public String transfer(TwoLevelSelectItem item) {
                    return item.value;
                }
            });
            JSONObject object = new JSONObject();
            object.put(mConfig.key, StringUtil.join(list, ","));
            setArgs(object);
        } catch (Exception e) {
            // Any exception, such as from a null intent, is printed and swallowed.
            e.printStackTrace();
        }
    }

    /**
     * key names the argument in getArgs and setArgs, default_options_show_more is the text of the
     * "more" entry, and column is the grid's column count, which starts at 2.
     */
    public static class Config extends BaseConfig {
        public List<CheckOption> default_options;
        public String default_options_show_more;
        public String key;
        public int column = 2;
    }
}
