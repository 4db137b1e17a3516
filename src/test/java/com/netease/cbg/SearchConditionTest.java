/*
 * Drives the search-condition module under Robolectric with the current product saved as "xyq".
 * Condition views are built through the current product's condition factory. The ConditionActivity
 * screen is built from one overall-search kind and starts pickers for a result. Most screen tests
 * click a condition row, feed the picker's result intent back through receiveResult, press confirm
 * and read the key_query_params bundle handed to EquipListActivity. Other tests drive single
 * conditions through getArgs, setArgs, checkArgs and resetArgs, and also cover the edit dialog,
 * the two-level select screen and the overall search web page.
 */
package com.netease.cbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.edmodo.rangebar.RangeBar;
import com.netease.cbg.activities.AreaServerSelectActivity;
import com.netease.cbg.activities.ConditionActivity;
import com.netease.cbg.activities.EquipListActivity;
import com.netease.cbg.activities.ListSelectConditionActivity;
import com.netease.cbg.activities.OverallSearchActivity;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.common.SettingData;
import com.netease.cbg.condition.BaseCondition;
import com.netease.cbg.condition.dialog.ConditionEditDialog;
import com.netease.cbg.condition.widget.customview.InputEditText;
import com.netease.cbg.condition.twolevelselect.TwoLevelSelectActivity;
import com.netease.cbg.condition.twolevelselect.TwoLevelSelectGroup;
import com.netease.cbg.condition.twolevelselect.TwoLevelSelectItem;
import com.netease.cbg.conditionparser.SelectConditionParser;
import com.netease.cbg.models.OverAllSearchKind;
import com.netease.cbg.widget.ClientWebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** Search conditions: the condition module's factory and editors, and the overall search screens. */
@RunWith(RobolectricTestRunner.class)
public class SearchConditionTest {

    /**
     * Application context from Robolectric, set before each test and used to build every condition
     * and its container view.
     */
    private Context context;

    /**
     * ProductFactory.getCurrent() is read after this runs, so the identifier saved here decides
     * which product's condition factory every helper and test uses.
     */
    @Before
    public void xyq() {
        context = RuntimeEnvironment.getApplication();
        SettingData.setCurrentIdentifier("xyq").save();
    }

    /**
     * Builds a condition from its JSON config and creates its view inside a throwaway FrameLayout,
     * so getView() returns a view whose edit fields the tests can look up; a condition whose args
     * must be set before its view exists is built by hand instead, as in the range slider test.
     */
    private BaseCondition create(String json) throws Exception {
        BaseCondition condition = ProductFactory.getCurrent().getConditionFactory()
                .createCondition(context, new JSONObject(json));
        condition.dispatchCreateView(new FrameLayout(context));
        return condition;
    }

    /**
     * Launches ConditionActivity for one overall-search kind whose condition list is the given
     * comma-separated JSON objects; the kind's act 'overall_search_role' is what later appears as
     * the "act" query param, and setup() takes the activity through create, start and resume so
     * its list view exists.
     */
    private static ConditionActivity conditionScreen(String conditions) throws Exception {
        OverAllSearchKind kind = OverAllSearchKind.parse(new JSONObject("{name: '角色', kindid: '1',"
                + " act: 'overall_search_role', conditions: [" + conditions + "]}"));
        return Robolectric.buildActivity(ConditionActivity.class,
                new Intent().putExtra("EXTRA_OVERALL_SEARCH_KIND", kind)).setup().get();
    }

    /**
     * Clicks the condition row at the given position and returns the intent the screen started for
     * a result; the same intent object is later passed to receiveResult so the screen can match
     * the answer to its request.
     */
    private static Intent pick(ConditionActivity conditions, int row) {
        ((ListView) conditions.findViewById(R.id.lv_conditions)).performItemClick(null, row, row);
        return shadowOf(conditions).getNextStartedActivityForResult().intent;
    }

    @Test
    public void conditionScreenPicksFromThePinyinSortedListScreenAndHandsTheQueryToTheEquipList() throws Exception {
        // Three options with pinyin support; sorted by pinyin they read datangguanfu, fangcunshan,
        // huashengsi, so row 1 is fangcunshan with value 4, which is what the final school
        // assertion relies on.
        ConditionActivity conditions = conditionScreen("{name: '门派', type: 'condition_type_select_list',"
                + " keyword: 'school', identifier: 'school', extra_configs: {pinyin_support: true, options: ["
                + "{label: '大唐官府', value: '1', pinyin: 'datangguanfu'}, {label: '化生寺', value: '2', pinyin: 'huashengsi'},"
                + " {label: '方寸山', value: '4', pinyin: 'fangcunshan'}]}}");
        // Row 0 is the only condition, so the intent it starts must target the list-select screen.
        Intent pick = pick(conditions, 0);
        assertEquals(ListSelectConditionActivity.class.getName(), pick.getComponent().getClassName());

        // The list screen is built from the exact intent the condition screen started, so it sees
        // the options and pinyin flag as passed.
        Activity list = Robolectric.buildActivity(ListSelectConditionActivity.class, pick).setup().get();
        ((ListView) list.findViewById(R.id.lv_selections)).performItemClick(null, 1, 1);
        list.findViewById(R.id.btn_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The list screen's own result intent is handed back unchanged, as the system would after
        // that screen finishes.
        shadowOf(conditions).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());

        // Confirm builds the query and starts EquipListActivity; the bundle carries the kind's act
        // plus each condition's keyword mapped to its chosen value.
        conditions.findViewById(R.id.btn_confirm).performClick();
        Intent search = shadowOf(conditions).getNextStartedActivity();
        assertEquals(EquipListActivity.class.getName(), search.getComponent().getClassName());
        Bundle query = search.getBundleExtra("key_query_params");
        assertEquals("overall_search_role", query.getString("act"));
        assertEquals("4", query.getString("school"));
    }

    /**
     * Presses confirm and returns the query bundle of the equip-list intent it starts; each call
     * takes the next started activity, so it can be called again after further results.
     */
    private static Bundle search(ConditionActivity conditions) {
        conditions.findViewById(R.id.btn_confirm).performClick();
        return shadowOf(conditions).getNextStartedActivity().getBundleExtra("key_query_params");
    }

    @Test
    public void serverPickerConfirmedWithNoServerOrClearedLeavesTheServerConditionUnsetAndPickedServersAreSearched() throws Exception {
        // A single server-select condition, so row 0 opens the area-server picker.
        ConditionActivity conditions = conditionScreen("{name: '指定服务器', type: 'condition_type_server_select', keyword: 'serverid'}");
        Intent pick = pick(conditions, 0);
        Activity picker = Robolectric.buildActivity(AreaServerSelectActivity.class, pick).setup().get();
        picker.findViewById(R.id.btn_clear).performClick(); // no server list yet, so no pages
        picker.findViewById(R.id.btn_confirm_select_server).performClick();
        // A picker confirmed right after clear must leave the row showing 不限 and keep serverid out
        // of the query.
        shadowOf(conditions).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        ListView rows = conditions.findViewById(R.id.lv_conditions);
        assertEquals("不限", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.txt_value)).getText().toString());
        assertFalse(search(conditions).containsKey("serverid"));

        // The server list is a JSON string, and the query param must carry this exact string
        // rather than a parsed form.
        String picked = "[{\"serverid\": 1, \"areaid\": 1}]";
        shadowOf(conditions).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("selected_servers", picked));
        conditions.findViewById(R.id.btn_confirm).performClick();
        Intent search = shadowOf(conditions).getNextStartedActivity();
        assertEquals(picked, search.getBundleExtra("key_query_params").getString("serverid"));
        // The equip list fetches its items from the server, so the server must be up before the
        // activity is built; start() returns at once when it is already running.
        StandInServer.start();
        ListView items = Robolectric.buildActivity(EquipListActivity.class, search).setup().get().findViewById(R.id.list_view);
        StandInServer.idleUntil(() -> items.getCount() == 2); // the two items on sale on 长安城

        // the picker's answer to 清空 then 确定
        shadowOf(conditions).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("selected_servers", "[]"));
        // An empty JSON array counts as no server, with the same result as the cleared picker.
        assertFalse(search(conditions).containsKey("serverid"));
    }

    @Test
    public void aChangedRaceClearsTheSchoolAndTheSkillsThatHangOnIt() throws Exception {
        // Race starts at mo, school 7 hangs on race through relate_identifier, and skills 81,82
        // hang on school 7; changing race must drop both dependents, so the clearing has to reach
        // down the whole chain, not one level only.
        ConditionActivity conditions = conditionScreen("{name: '种族', type: 'condition_type_select_list', keyword: 'race', value: 'mo',"
                + " extra_configs: {max_select_count: 1, options: [{label: '人', value: 'ren'}, {label: '魔', value: 'mo'}]}},"
                + " {name: '门派', type: 'condition_type_relate_select_list', keyword: 'school', relate_identifier: 'race', value: '7',"
                + " extra_configs: {relate_options: {mo: [{label: '阴曹地府', value: '7'}]}}},"
                + " {name: '师门技能', type: 'condition_type_relate_select_list', keyword: 'skill', relate_identifier: 'school', value: '81,82',"
                + " extra_configs: {relate_options: {'7': [{label: '六道轮回', value: '81'}, {label: '幽冥鬼眼', value: '82'}]}}}");
        // Row 0 is race; with max_select_count 1, clicking item 0 (人, value ren) replaces mo
        // instead of adding to it.
        Intent pick = pick(conditions, 0);
        Activity list = Robolectric.buildActivity(ListSelectConditionActivity.class, pick).setup().get();
        ((ListView) list.findViewById(R.id.lv_selections)).performItemClick(null, 0, 0);
        list.findViewById(R.id.btn_confirm).performClick();
        shadowOf(conditions).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        Bundle query = search(conditions);
        assertEquals("ren", query.getString("race"));
        assertFalse(query.containsKey("school"));
        assertFalse(query.containsKey("skill"));
    }

    @Test
    public void relatedSelectListsTheRelatedValuesOptionsFromAParcelledIntent() throws Exception {
        // Row 1 is the skill condition; its related school already holds value 2, so the list must
        // offer the options stored under relate_options '2'.
        Intent pick = pick(conditionScreen("{name: '门派', type: 'condition_type_select_list', keyword: 'school', value: '2'},"
                + " {name: '技能', type: 'condition_type_relate_select_list', keyword: 'skill', relate_identifier: 'school',"
                + " extra_configs: {relate_options: {'2': [{label: '佛光普照', value: '21'}]}}}"), 1);
        // The intent is written to a Parcel and rebuilt from it, so the list screen receives only
        // what survives parcelling, as it would across a process boundary.
        Parcel parcel = Parcel.obtain();
        pick.writeToParcel(parcel, 0);
        // Rewinds to the start before reading; without it createFromParcel would read from past
        // the written data.
        parcel.setDataPosition(0);
        Activity list = Robolectric.buildActivity(ListSelectConditionActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        ListView items = list.findViewById(R.id.lv_selections);
        assertEquals("佛光普照", ((SelectConditionParser.SelectItem) items.getAdapter().getItem(0)).label);
    }

    @Test
    public void overallSearchPageSearchOpensTheEquipListWithItsParams() {
        // Loads search.html in the page; the test takes the first child of the layout_con
        // container to be its ClientWebView.
        Activity page = Robolectric.buildActivity(OverallSearchActivity.class,
                new Intent().putExtra("file", "search.html").putExtra("title", "搜索")).setup().get();
        ViewGroup container = page.findViewById(R.id.layout_con);
        ((ClientWebView) container.getChildAt(0)).callMethod("search", "{act: 'overall_search_pet', level_min: 60}");
        // Runs pending main-looper work so the call made through the web view has started the
        // equip list before it is read.
        ShadowLooper.idleMainLooper();
        Intent search = shadowOf(page).getNextStartedActivity();
        assertEquals(EquipListActivity.class.getName(), search.getComponent().getClassName());
        // The JSON number 60 arrives in the bundle as the string "60".
        assertEquals("60", search.getBundleExtra("key_query_params").getString("level_min"));
    }

    @Test
    public void rangeInputGivesItsArgsChecksItsLimitsResetsAndRestores() throws Exception {
        // Limits 0 to 175 with a maximum spread of 50; the range_tip text follows the label in the
        // spread toast.
        BaseCondition range = create("{type: 'range_input', key: 'level', label: '等级', min: 0, max: 175,"
                + " range: 50, range_tip: '相差不能超过50级'}");
        EditText min = range.getView().findViewById(com.netease.cbg.condition.R.id.edit_min);
        EditText max = range.getView().findViewById(com.netease.cbg.condition.R.id.edit_max);
        // With only min typed, getArgs fills the max from the config limit, giving 109 and 175.
        min.setText("109");
        assertEquals("{\"level_min\":109,\"level_max\":175}", range.getArgs().toString());

        // 60 is below the min of 109, so the order check fails with its own toast.
        max.setText("60");
        assertFalse(range.checkArgs());
        assertEquals("等级最小值不能超过最大值", ShadowToast.getTextOfLatestToast());
        // 200 is over the limit and is clamped to 175 in the field itself; 109 to 175 then differs
        // by 66, over the spread of 50, so the spread toast follows.
        max.setText("200");
        assertEquals("175", max.getText().toString());
        assertFalse(range.checkArgs());
        assertEquals("等级相差不能超过50级", ShadowToast.getTextOfLatestToast());

        // Reset leaves no keys at all rather than writing back the limits.
        range.resetArgs();
        assertEquals(0, range.getArgs().length());
        // Restoring writes into the same edit fields; 60 to 89 differs by 29, within 50, so the
        // check passes.
        range.setArgs(new JSONObject("{level_min: 60, level_max: 89}"));
        assertEquals("60", min.getText().toString());
        assertTrue(range.checkArgs());
    }

    @Test
    public void inputsKeepTheTextBeingTyped() throws Exception {
        // A lone decimal point is partial float input; it is kept as typed in both the description
        // and the args rather than being rejected or turned into a number.
        BaseCondition price = create("{type: 'single_input_with_select', key: 'k', label: '价格', keyboard: 'input_float', max: 100}");
        EditText input = price.getView().findViewById(com.netease.cbg.condition.R.id.edit_text_input);
        input.setText(".");
        assertEquals(".", price.getValueDesc());
        assertEquals(".", price.getArgs().getString("k"));

        // With a minimum of 5, typing 1 first gives a value under the minimum, yet the field must
        // keep it so the next digit can make 10.
        BaseCondition minPrice = create("{type: 'input_float', key: 'p', label: '价', min: 5, max: 100}");
        EditText typed = minPrice.getView().findViewById(com.netease.cbg.condition.R.id.edit_text_input);
        typed.append("1");
        typed.append("0");
        assertEquals("10", typed.getText().toString());
        assertEquals(10, minPrice.getArgs().getInt("p"));

        // The same rule on the widget alone: with limits 10 to 50, the 2 typed before 5 must stay
        // so that 25 can be reached.
        InputEditText count = new InputEditText(context);
        InputEditText.InputConfig config = new InputEditText.InputConfig();
        config.inputType = "input_integer";
        config.inputMinValue = 10;
        config.inputMaxValue = 50;
        count.setConfig(config);
        count.append("2");
        count.append("5");
        assertEquals("25", count.getText().toString());
    }

    @Test
    public void rangeSliderShowsARangeRestoredBeforeItsView() throws Exception {
        // Built without a view so the args are set first; the view created afterwards must show 2
        // to 5.
        BaseCondition level = ProductFactory.getCurrent().getConditionFactory()
                .createCondition(context, new JSONObject("{type: 'range_slider', key: 'level', min: 0, max: 10}"));
        level.setArgs(new JSONObject("{level_min: 2, level_max: 5}"));
        level.dispatchCreateView(new FrameLayout(context));
        RangeBar bar = level.getView().findViewById(com.netease.cbg.condition.R.id.rangebar);
        // Lays the bar out by hand, since it sits in an unattached FrameLayout, so touch positions
        // map onto its ticks.
        bar.layout(0, 0, 1048, 100);
        // a touch on the last tick moves the right thumb there; the left one stays where restored
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1024, 50, 0));
        // Only the right thumb moved, so min stays at the restored 2 and max becomes 10.
        assertEquals("{\"level_min\":2,\"level_max\":10}", level.getArgs().toString());
    }

    @Test
    public void editDialogEditsACopyAndCopiesItBackOnConfirm() throws Exception {
        // Limits 0 to 175 with no spread rule, so any ordered pair inside them passes.
        BaseCondition range = create("{type: 'range_input', key: 'level', label: '等级', min: 0, max: 175}");
        range.setArgs(new JSONObject("{level_min: 60, level_max: 89}"));
        // Host activity for the dialog, built with no intent extras.
        Activity host = Robolectric.buildActivity(ConditionActivity.class).setup().get();
        ConditionEditDialog dialog = new ConditionEditDialog(ProductFactory.getCurrent().getConditionFactory(), host, range, false);
        dialog.show();
        EditText min = dialog.findViewById(com.netease.cbg.condition.R.id.edit_min);
        assertEquals("60", min.getText().toString());

        // Reset inside the dialog acts on the copy only; the original condition still reports 60.
        dialog.findViewById(com.netease.cbg.condition.R.id.btn_reset).performClick();
        assertEquals(60, range.getArgs().getInt("level_min"));
        min.setText("70");
        // Confirm copies the edited copy back: min is the typed 70, and after the reset max is no
        // longer 89 but filled from the limit 175.
        dialog.findViewById(com.netease.cbg.condition.R.id.btn_confirm).performClick();
        assertEquals("{\"level_min\":70,\"level_max\":175}", range.getArgs().toString());
    }

    @Test
    public void twoLevelSelectWithASubKeyTakesBackTheAreaAndServerItGave() throws Exception {
        // key names the first-level value and sub_key the second-level value chosen within it.
        BaseCondition areas = ProductFactory.getCurrent().getConditionFactory().createCondition(context, new JSONObject(
                "{type: 'tow_level_select', key: 'areaid', sub_key: 'serverid', label: '区服', options: ["
                + "{label: '长安区', value: '1', options: [{label: '长安城', value: '1'}, {label: '建邺城', value: '2'}]},"
                + "{label: '东海区', value: '2', options: [{label: '傲来国', value: '3'}]}]}"));
        // Area 2 and server 3 select 东海区 and then its 傲来国; getArgs returns both under their keys,
        // and the description joins the two labels with no separator.
        areas.setArgs(new JSONObject("{areaid: '2', serverid: '3'}"));
        assertEquals("{\"areaid\":\"2\",\"serverid\":\"3\"}", areas.getArgs().toString());
        assertEquals("东海区傲来国", areas.getValueDesc());
    }

    @Test
    public void groupLeavesOutAChildUntilTheConditionItDependsOnHasAValue() throws Exception {
        // Both children share these two options.
        String options = "options: [{label: '人', value: '1'}, {label: '魔', value: '2'}]";
        BaseCondition group = create("{type: 'condition_group', childs: ["
                + "{type: 'multiple_select', key: 'race', label: '种族', " + options + "},"
                + "{type: 'multiple_select', key: 'sex', label: '性别', depend_on: ['race'], " + options + "}]}");
        // sex depends on race and race has no value, so sex is left out too and the args come back
        // empty.
        group.setArgs(new JSONObject("{sex: '1'}"));
        assertEquals(0, group.getArgs().length());
        // Once race has a value the dependent sex is kept alongside it.
        group.setArgs(new JSONObject("{race: '2', sex: '1'}"));
        assertEquals("2", group.getArgs().getString("race"));
        assertEquals("1", group.getArgs().getString("sex"));
    }

    @Test
    public void twoLevelSelectReturnsTheItemPicked() {
        // One group holding one item; with single-click select, a single tap finishes the screen
        // with the picked item.
        TwoLevelSelectItem item = new TwoLevelSelectItem();
        item.name = "龙太子";
        item.value = "12";
        TwoLevelSelectGroup group = new TwoLevelSelectGroup();
        group.name = "全部";
        group.selectItems = new ArrayList<>(Arrays.asList(item));
        Intent intent = new Intent(context, TwoLevelSelectActivity.class)
                .putParcelableArrayListExtra(TwoLevelSelectActivity.KEY_SELECT_GROUPS, new ArrayList<>(Arrays.asList(group)))
                .putParcelableArrayListExtra(TwoLevelSelectActivity.KEY_SELECTED_ITEMS, new ArrayList<TwoLevelSelectItem>())
                .putExtra(TwoLevelSelectActivity.KEY_SINGLE_CLICK_SELECT, true);
        Activity select = Robolectric.buildActivity(TwoLevelSelectActivity.class, intent).setup().get();
        ListView list = select.findViewById(com.netease.cbg.condition.R.id.list_view);
        // Position 0 must map to the 龙太子 item for the result to carry value 12.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        ArrayList<TwoLevelSelectItem> picked = shadowOf(select).getResultIntent()
                .getParcelableArrayListExtra(TwoLevelSelectActivity.KEY_SELECTED_ITEMS);
        assertEquals("12", picked.get(0).value);
    }
}
