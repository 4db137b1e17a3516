/*
 * Supplies the parent select list with options flattened from grouped config; getOptions is the
 * only override, so item loading, toggling, the value format and the query all stay in
 * SelectConditionParser. Without a groups array it returns the parent's plain options list
 * instead.
 */
package com.netease.cbg.conditionparser;

import com.netease.cbg.models.Condition;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A select list built from groups (extra_configs.groups [{name, options}]); the groups are joined
 * into one list, each label prefixed by its group name.
 */
public class SelectCombineConditionParser extends SelectConditionParser {

    public SelectCombineConditionParser(Condition condition) {
        super(condition);
    }

    @Override
    protected JSONArray getOptions() {
        JSONObject configs = mCondition.getExtraConfigs();
        JSONArray groups = configs == null ? null : configs.optJSONArray("groups");
        if (groups == null) {
            return super.getOptions();
        }
        JSONArray options = new JSONArray();
        for (int i = 0; i < groups.length(); i++) {
            JSONObject group = groups.optJSONObject(i);
            // A group that is not an object, or has no options array, is skipped.
            if (group == null || group.optJSONArray("options") == null) {
                continue;
            }
            JSONArray groupOptions = group.optJSONArray("options");
            for (int j = 0; j < groupOptions.length(); j++) {
                JSONObject option = groupOptions.optJSONObject(j);
                if (option == null) {
                    continue;
                }
                try {
                    // Each option is copied through its JSON text so relabelling does not alter
                    // the config's own object; for example group "A" with option {label:"x"}
                    // yields {label:"A-x", value:"x"}.
                    JSONObject copy = new JSONObject(option.toString());
                    copy.put("label", group.optString("name") + "-" + option.optString("label"));
                    // Without this, loadSelectItems would default the value to the prefixed label
                    // ("A-x") instead of the option's own label.
                    if (!option.has("value")) {
                        copy.put("value", option.optString("label"));
                    }
                    options.put(copy);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return options;
    }
}
