/*
 * Static helpers that convert between the labels and values of GridButtonChecker.CheckOption
 * lists, arrange options for display and normalise condition JSON. Each label/value converter
 * builds a HashMap from the option list and then looks up every input, so when two options share a
 * key the later one wins. The converters that meet comma-joined option values split them so that
 * each part is tied to the same label. classifyData and getTabGroups work with options whose index
 * flag is set, getIndexLetters derives sorted initial letters from pinyin, and the class holds no
 * state.
 */
package com.netease.cbg.condition;

import android.text.TextUtils;

import com.netease.cbg.condition.widget.GridButtonChecker;
import com.netease.loginapi.ListHelper;
import com.netease.loginapi.StringHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConditionUtil {
    /**
     * Returns the value stored for label, an empty string when no option carries that label, and
     * null only when options is empty. A comma-joined option value is split and every part is put
     * under the same label key, so the last part wins: an option labelled X with value "1,2"
     * yields "2".
     */
    public static String optionSingleLabelToValue(List<GridButtonChecker.CheckOption> options, String label) {
        if (ListHelper.isEmpty(options)) return null;

        Map<String, String> map = new HashMap<>();
        for (GridButtonChecker.CheckOption co : options) {
            if (co.value.contains(",")) {//联级选项逐个拆分其值
                for (String value : Arrays.asList(co.value.split(","))) {
                    map.put(co.label, value);
                }
            } else {
                map.put(co.label, co.value);
            }
        }

        for (int i = 0; i < map.size(); i++) {

            if (map.get(label) != null) {
                return map.get(label);
            }
        }
        return "";
    }

    /**
     * Delegates with isMultiSelection true, so the returned labels are de-duplicated.
     */
    public static List<String> optionValueToLabels(List<GridButtonChecker.CheckOption> options, List<String> values) {
        return optionValueToLabels(options, values, true);
    }

    /**
     * Maps each value to its option label, drops values that have no option, and removes duplicate
     * labels when isMultiSelection is set. Every comma-separated part of an option value maps to
     * that option's label. For an option X with value "1,2", the values ["1","2","9"] give
     * ["X","X"], because 9 has no option, and then ["X"] after de-duplication.
     */
    public static List<String> optionValueToLabels(List<GridButtonChecker.CheckOption> options, List<String> values, boolean isMultiSelection) {
        if (ListHelper.isEmpty(options)) return null;

        final Map<String, String> map = new HashMap<>();
        for (GridButtonChecker.CheckOption co : options) {
            if (co.value.contains(",")) {//联级选项的每个值都对应同一个标签
                for (String value : Arrays.asList(co.value.split(","))) {
                    map.put(value, co.label);
                }
            } else {
                map.put(co.value, co.label);
            }
        }

        List<String> result = ListHelper.map(values, new ListHelper.Transfer<String, String>() {
            @Override
            public String transfer(String s) {
                return map.get(s);
            }
        });
        //过滤非标项,
        ListHelper.removeWhere(result, new ListHelper.Filter<String>() {

            @Override
            public boolean filter(String obj) {
                return TextUtils.isEmpty(obj);
            }
        });

        //去重
        if (isMultiSelection) {
            // Copying through a HashSet removes repeats but leaves the labels in the set's
            // iteration order, not the order of values.
            Set<String> set = new HashSet<>(result);
            result.clear();
            result.addAll(set);
        }

        return result;
    }


    /**
     * Delegates with isSelectChild false, so duplicate values are kept.
     */
    public static List<String> optionLabelToValues(List<GridButtonChecker.CheckOption> options, List<String> labels) {
        return optionLabelToValues(options, labels, false);
    }

    /**
     * Unlike the value-to-label direction, option values are not split here. A label maps to its
     * whole value string, such as "1,2", and when two options share a label the later one wins.
     * Labels with no option, or whose value is empty, are removed.
     */
    public static List<String> optionLabelToValues(List<GridButtonChecker.CheckOption> options, List<String> labels, boolean isSelectChild) {
        if (ListHelper.isEmpty(options)) return null;

        final Map<String, String> map = new HashMap<>();
        for (GridButtonChecker.CheckOption co : options) {
            map.put(co.label, co.value);
        }

        List<String> result = ListHelper.map(labels, new ListHelper.Transfer<String, String>() {
            @Override
            public String transfer(String obj) {
                return map.get(obj);
            }
        });

        ListHelper.removeWhere(result, new ListHelper.Filter<String>() {
            @Override
            public boolean filter(String obj) {
                return TextUtils.isEmpty(obj);
            }
        });

        //去重
        if (isSelectChild) {
            // As in optionValueToLabels, de-duplicating through a HashSet drops the input order.
            Set<String> set = new HashSet<>(result);
            result.clear();
            result.addAll(set);
        }

        return result;
    }

    //按索引节点聚类数据，用于展示
    public static ArrayList<ArrayList<GridButtonChecker.CheckOption>> classifyData(List<GridButtonChecker.CheckOption> datas) {
        // Each option with index set becomes its own one-element group, and each run of non-index
        // options between them becomes one group, keeping input order: [I1, a, b, I2, c] gives
        // [[I1], [a, b], [I2], [c]]. An empty or null input gives an empty list rather than null.
        if (ListHelper.isEmpty(datas)) {
            return new ArrayList<ArrayList<GridButtonChecker.CheckOption>>();
        }
        ArrayList<GridButtonChecker.CheckOption> singleList = null;
        ArrayList<ArrayList<GridButtonChecker.CheckOption>> result = new ArrayList<ArrayList<GridButtonChecker.CheckOption>>();
        // True while singleList holds a run of non-index options that has not yet been added to
        // result. Index groups are added at once, so this flag stops them from being added a
        // second time.
        boolean addCommonConfigFirst = false;
        int size = datas.size();
        for (int i = 0; i < size; i++) {
            GridButtonChecker.CheckOption data = datas.get(i);
            if (data.index) {
                //碰到了一个新的节点，开启新的数组
                if (singleList != null && addCommonConfigFirst) {
                    result.add(singleList);
                }
                addCommonConfigFirst = false;
                singleList = new ArrayList<>();
                singleList.add(data);
                result.add(singleList);

            } else {
                if (!addCommonConfigFirst) {
                    singleList = new ArrayList<>();
                }
                addCommonConfigFirst = true;
                singleList.add(data);
                //如果是列表最后一项，则加入
                if (i == size - 1) {
                    // The final run is added here because no later index option will flush it.
                    result.add(singleList);
                }
            }
        }
        return result;
    }

    //从选项中提取不重复的分组，生成分组节点
    public static List<GridButtonChecker.CheckOption> getTabGroups(List<GridButtonChecker.CheckOption> datas) {
        // Returns null for an empty input. Builds one new option per distinct non-empty
        // group_name, in first-seen order, with only index and group_name set, so the results are
        // head nodes of the kind classifyData puts in groups of their own.
        if (ListHelper.isEmpty(datas)) return null;

        List<GridButtonChecker.CheckOption> tabGroups = new ArrayList<>();
        List<String> tabGroupNames = new ArrayList<>();

        for (GridButtonChecker.CheckOption data : datas) {
            if (!TextUtils.isEmpty(data.group_name) && !tabGroupNames.contains(data.group_name)) {
                tabGroupNames.add(data.group_name);
                GridButtonChecker.CheckOption group = new GridButtonChecker.CheckOption();
                group.index = true;
                group.group_name = data.group_name;
                tabGroups.add(group);
            }
        }
        return tabGroups;
    }

    public static String[] getIndexLetters(List<GridButtonChecker.CheckOption> list) {
        // Collects the first character of each non-empty pinyin once, then sorts with String's
        // natural order. That order is case-sensitive, so upper-case letters come before
        // lower-case ones. Empty input gives an empty array.
        if (ListHelper.isEmpty(list)) return new String[0];

        Set<String> set = new HashSet<String>();
        for (GridButtonChecker.CheckOption info : list) {
            if (TextUtils.isEmpty(info.pinyin)) {
                continue;
            }
            set.add(info.pinyin.substring(0, 1));
        }
        String[] letters = set.toArray(new String[0]);
        Arrays.sort(letters);
        return letters;
    }

    // 将json数组格式的条件值统一转换成用逗号分隔的字符串
    public static void fixSubscribeCondition(JSONObject condition) {
        // Rewrites the object in place: {"level":[1,2]} becomes {"level":"1,2"}. Only array values
        // are touched, and only the first element is checked, so an array of objects or of nested
        // arrays is left as it is.
        Iterator keys = condition.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            try {
                Object object_value = condition.get(key);
                if (object_value == null) {
                    continue;
                }
                if (object_value instanceof JSONArray) {
                    JSONArray jsonArray = ((JSONArray) object_value);
                    // An empty array makes get(0) throw a JSONException, which the catch below
                    // prints. That key is left unchanged and the loop goes on with the other keys.
                    Object arrayItem = jsonArray.get(0);
                    if (!(arrayItem instanceof Integer) && !(arrayItem instanceof Number) && !(arrayItem instanceof String)) {
                        continue;
                    }
                    List<String> array = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++){
                        array.add(String.valueOf(jsonArray.get(i)));
                    }
                    condition.put(key, StringHelper.join(array, ","));
                }
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }
    }
}
