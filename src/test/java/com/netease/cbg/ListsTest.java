/*
 * Robolectric tests walk the app's paged item lists against StandInServer: a topic's items under
 * its sort, range and kind filters, a seller's other items including the empty case, and sharing
 * an item to a game friend. Before each test the server is started again and xyq is saved as the
 * current game. Tests take the ListView inside a FlowListView, count items without header rows,
 * and wait with StandInServer.idleUntil for the count each request should bring back.
 */
package com.netease.cbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.cbg.activities.AutoTopicActivity;
import com.netease.cbg.activities.EquipInfoActivity;
import com.netease.cbg.activities.FindOtherEquipActivity;
import com.netease.cbg.activities.ShareToGameFriendActivity;
import com.netease.cbg.common.AutoTopicFilterConfig;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.common.SettingData;
import com.netease.cbg.models.Equip;
import com.netease.cbg.models.TopicInfo;
import com.netease.cbgbase.staticfiles.StaticFileManager;
import com.netease.cbgbase.widget.FlowListView;
import com.netease.ps.unisharer.ShareContent;
import com.netease.ps.unisharer.UniSharer;
import com.netease.xyqcbg.statis.action.ScanAction;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.WeakReference;

/** The paged item lists against the stand-in server: a topic's items, the seller's other items. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * Holds the string StandInServer.start() returns, set anew before each test.
     */
    private String server;

    /**
     * Runs before every test, so each one starts the server and sets xyq as the current game
     * itself.
     */
    @Before
    public void xyq() throws Exception {
        server = StandInServer.start();
        SettingData.setCurrentIdentifier("xyq").save();
    }

    /**
     * Each list screen here wraps its ListView in a FlowListView found by id.
     */
    private static ListView list(Activity activity, int id) {
        return ((FlowListView) activity.findViewById(id)).getListView();
    }

    /**
     * Header rows are subtracted: one header and 6 items give getCount() 7 and a result of 6.
     */
    private static int items(ListView list) {
        return list.getCount() - list.getHeaderViewsCount();
    }

    @Test
    public void topicListsItsItemsInTheOrderPickedThenThoseOfTheFilterBarsRangeAndDrawerConditionsTillCleared() throws Exception {
        // The topic's filter bar reads AutoTopicFilterConfig.FILE, so it is downloaded from
        // appstatic/ through the current product's Http, waited for and applied before the screen
        // opens.
        StaticFileManager files = StaticFileManager.getInstance();
        files.download(ProductFactory.getCurrent().Http, "appstatic/" + AutoTopicFilterConfig.FILE, "xyq", AutoTopicFilterConfig.FILE);
        StandInServer.idleUntil(files::checkHasDownloadFile);
        files.applyDownloadFiles();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TopicInfo topic = new TopicInfo();
        topic.topic_id = "1";
        topic.title = "热门装备";
        // startIntent only records the start on the host; that intent builds the topic screen.
        AutoTopicActivity.startIntent(host, topic, ScanAction.AUTO_TOPIC);
        Activity activity = Robolectric.buildActivity(AutoTopicActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ListView list = list(activity, R.id.flow_listview_equip);
        StandInServer.idleUntil(() -> items(list) == 6);
        ViewGroup sort = activity.findViewById(R.id.layout_sort_container);
        // Once the first sort option shows as selected, the first non-header row must be 150级 晶清诀.
        sort.getChildAt(0).performClick();
        StandInServer.idleUntil(() -> sort.getChildAt(0).isSelected());
        assertEquals("150级 晶清诀", ((Equip) list.getItemAtPosition(list.getHeaderViewsCount())).format_equip_name);

        ((ViewGroup) activity.findViewById(R.id.ll_select_bar)).getChildAt(0).performClick();
        // The range dialog; a minimum of 400 confirmed must cut the list to three.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.netease.cbg.condition.R.id.edit_min)).setText("400");
        dialog.findViewById(com.netease.cbg.condition.R.id.btn_confirm).performClick();
        StandInServer.idleUntil(() -> items(list) == 3);

        // With the kind dialog and its drawer open, back closes only the drawer, leaving the
        // dialog showing and the activity running.
        Dialog kinds = openKinds(activity);
        activity.onBackPressed(); // back closes the drawer and shows the dialog again
        assertTrue(kinds.isShowing());
        assertFalse(activity.isFinishing());
        ((ViewGroup) kinds.findViewById(com.netease.cbg.condition.R.id.layout_content)).getChildAt(0).performClick();
        // Item 2 of the drawer's first option list is picked, then the drawer and the dialog are
        // confirmed, leaving one item.
        View drawer = activity.findViewById(R.id.layout_condition_drawer);
        ViewGroup options = drawer.findViewById(com.netease.cbg.condition.R.id.con_layout_content);
        ((AdapterView<?>) options.getChildAt(0)).performItemClick(null, 2, 2);
        drawer.findViewById(com.netease.cbg.condition.R.id.con_btn_confirm).performClick();
        kinds.findViewById(com.netease.cbg.condition.R.id.btn_confirm).performClick();
        StandInServer.idleUntil(() -> items(list) == 1);

        kinds = openKinds(activity); // 清空 in the drawer takes the kind out of the request
        drawer.findViewById(com.netease.cbg.condition.R.id.con_btn_clear).performClick();
        drawer.findViewById(com.netease.cbg.condition.R.id.con_btn_confirm).performClick();
        kinds.findViewById(com.netease.cbg.condition.R.id.btn_confirm).performClick();
        // Only the range filter remains, so the three items return.
        StandInServer.idleUntil(() -> items(list) == 3);
    }

    /** Opens the filter bar's 类型 dialog and its row's drawer; the dialog is returned. */
    private static Dialog openKinds(Activity activity) {
        ((ViewGroup) activity.findViewById(R.id.ll_select_bar)).getChildAt(1).performClick();
        // Read straight after the click, the latest dialog is the kind dialog; clicking its first
        // row opens the drawer.
        Dialog kinds = ShadowDialog.getLatestDialog();
        ((ViewGroup) kinds.findViewById(com.netease.cbg.condition.R.id.layout_content)).getChildAt(0).performClick();
        return kinds;
    }

    private static FindOtherEquipActivity sellerItems(String eid) throws Exception {
        // eid 201 gets server 1 and any other eid server 2; the Equip is passed as a Parcelable
        // under key_equip.
        Equip equip = Equip.parse(new JSONObject().put("serverid", eid.equals("201") ? 1 : 2).put("eid", eid));
        return Robolectric.buildActivity(FindOtherEquipActivity.class,
                new Intent().putExtra("key_equip", (android.os.Parcelable) equip).putExtra("product", "xyq")).setup().get();
    }

    @Test
    public void sellersOtherItemsOpenUnderTheSellerHeaderWithTheirNames() throws Exception {
        FindOtherEquipActivity activity = sellerItems("201");
        ListView list = list(activity, R.id.flow_listview);
        // Two rows: the seller header and one other item.
        StandInServer.idleUntil(() -> list.getCount() == 2);
        View header = list.getAdapter().getView(0, null, list);
        assertEquals("长安卖家", ((TextView) header.findViewById(R.id.tv_nick_name)).getText().toString());

        View row = list.getAdapter().getView(1, null, list);
        assertEquals("160级 双鱼戒", ((TextView) row.findViewById(R.id.tv_equip_name)).getText().toString());
        // Clicking row 1 must start EquipInfoActivity with the item, eid 202, under
        // KEY_EQUIP_INFO.
        list.performItemClick(row, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(EquipInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("202", ((Equip) detail.getSerializableExtra(EquipInfoActivity.KEY_EQUIP_INFO)).eid);
    }

    @Test
    public void aSellerWithNoOtherItemsShowsTheEmptyView() throws Exception {
        FindOtherEquipActivity activity = sellerItems("203");
        // The FlowListView's second child is its empty view, and the message is read from its last
        // child.
        ViewGroup empty = (ViewGroup) ((FlowListView) activity.findViewById(R.id.flow_listview)).getChildAt(1);
        StandInServer.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("无其他在售物品", ((TextView) empty.getChildAt(empty.getChildCount() - 1)).getText().toString());
    }

    @Test
    public void anItemSharedToAGameFriendIsSentAndTheScreenCloses() throws Exception {
        StandInServer.signIn("test@163.com");
        // A one-slot array lets the lambda store the share code; -1 means no callback has come.
        int[] result = {-1};
        UniSharer.ShareCallback callback = (channel, code) -> result[0] = code;
        ShareContent content = new ShareContent("好物分享");
        // Callback and content are passed as WeakReferences, and the test's locals keep both
        // reachable until it ends.
        ShareToGameFriendActivity.Companion.setReference(new WeakReference<>(callback));
        ShareToGameFriendActivity.Companion.setReferenceShareContent(new WeakReference<>(content));
        Equip equip = Equip.parse(new JSONObject().put("serverid", 1).put("eid", "201").put("game_ordersn", "G201"));
        Activity activity = Robolectric.buildActivity(ShareToGameFriendActivity.class, new Intent()
                .putExtra("key_equip", (android.os.Parcelable) equip).putExtra("product", "xyq")
                .putExtra("role", "{roleid: '1001', nickname: '长安卖家', serverid: 1}")).setup().get();
        ListView list = list(activity, R.id.friend_list_view);
        // The friend list must reach two rows before one is picked.
        StandInServer.idleUntil(() -> list.getCount() == 2);

        // Picking the first friend sends the share; the screen finishing and code 0 reaching the
        // callback show it went through.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        StandInServer.idleUntil(activity::isFinishing);
        assertEquals(0, result[0]);
    }
}
