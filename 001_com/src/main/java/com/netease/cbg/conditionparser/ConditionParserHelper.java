/*
 * Maps a condition's type string to a ConditionParser subclass and creates it by reflection. The
 * map is filled once in the private constructor, and getInstance hands out the instance held by a
 * Singleton. parse returns a NotSupportConditionParser for unknown types and when construction
 * fails, so it does not return null from its own body.
 */
package com.netease.cbg.conditionparser;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Condition;
import com.netease.cbgbase.utils.Singleton;

import java.util.HashMap;
import java.util.Map;

public class ConditionParserHelper {
    private ConditionParserHelper() {
        registerParsers();
    }

    private static Singleton<ConditionParserHelper> singleton = new Singleton<ConditionParserHelper>() {

        @Override
        protected ConditionParserHelper init() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1865)) {
                return (ConditionParserHelper) ThunderUtil.drop(new Object[0], null, this, thunder, false, 1865);
            }
            return new ConditionParserHelper();
        }

        public static Thunder thunder;
    };

    public static ConditionParserHelper getInstance() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, null, thunder, true, 1866)) {
            return (ConditionParserHelper) ThunderUtil.drop(new Object[0], null, null, thunder, true, 1866);
        }
        return singleton.get();
    }

    /**
     * Public and mutable: entries can be added or replaced after registration, and a later put for
     * the same type overwrites the earlier class.
     */
    public Map<String, Class<? extends ConditionParser>> parserMap = new HashMap<String, Class<? extends ConditionParser>>();

    private void registerParsers() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1867)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1867);
            return;
        }
        parserMap.put("condition_type_text_only", TextOnlyConditionParser.class);
        parserMap.put("condition_type_select_list", SelectConditionParser.class);
        parserMap.put("condition_type_relate_select_list", RelatedSelectConditionParser.class);
        parserMap.put("condition_type_price_select_interval", PriceIntervalConditionParser.class);
        parserMap.put("condition_type_select_interval", IntervalSelectConditionParser.class);
        parserMap.put("condition_type_grade_select_interval", GradeIntervalConditionParser.class);
        parserMap.put("condition_type_input", InputConditionParser.class);
        parserMap.put("condition_type_choice", ChoiceConditionParser.class);
        parserMap.put("condition_type_list_input", ListInputConditionParser.class);
        parserMap.put("condition_type_zhuan_grade_select", ZhuanGradeConditionParser.class);
        parserMap.put("condition_type_group_select_list", SelectCombineConditionParser.class);
        parserMap.put("condition_type_group_select_input", SelectInputConditionParser.class);

        parserMap.put("condition_type_zhuan_rank_select", ZhuanRankConditionParser.class);
        // Two type strings share ServerTypeSelectConditionParser, so both produce the same parser
        // class.
        parserMap.put("condition_type_select_server_list", ServerTypeSelectConditionParser.class);
        parserMap.put("condition_type_select_server_type", ServerTypeSelectConditionParser.class);
        parserMap.put("condition_type_server_select", ServerSelectConditionParser.class);

    }


    public ConditionParser parse(Condition condition) {
        if (thunder != null) {
            Class[] cs = {Condition.class};
            if (ThunderUtil.canDrop(new Object[]{condition}, cs, this, thunder, false, 1868)) {
                return (ConditionParser) ThunderUtil.drop(new Object[]{condition}, cs, this, thunder, false, 1868);
            }
        }
        // A null or unregistered type makes HashMap.get return null, which goes straight to the
        // fallback.
        Class<? extends ConditionParser> clazz = parserMap.get(condition.type);
        if (clazz != null) {
            try {
                // Each registered class needs a public constructor taking exactly a Condition, as
                // getConstructor finds only public ones. A missing constructor or an exception
                // thrown inside it is printed and falls through to the fallback.
                return clazz.getConstructor(Condition.class).newInstance(condition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Example: type "condition_type_foo" is not in the map, so a NotSupportConditionParser
        // wraps the condition.
        return new NotSupportConditionParser(condition);
    }

    public static Thunder thunder;
}
