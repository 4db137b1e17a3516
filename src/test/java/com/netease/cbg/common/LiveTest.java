/*
 * Drives the CC live room with Robolectric: opening it from a React route, from the app's own call
 * with its once-a-day prompt, and through the SDK's redirect hook. It also checks the emotion
 * picker's paging and the room's side live list: recommended lives, followed lives after CC login,
 * the empty list and the offline retry. Each test starts logged out of CC, online and with game
 * type 0. Helpers search the visible views of the side list's dialog window for an exact text, and
 * wait on StandInServer for replies to land.
 */
package com.netease.cbg.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.cbg.StandInServer;
import com.netease.cbg.activities.WebActivity;
import com.netease.cbg.setting.SettingHolder;
import com.netease.cbgbase.web.CustomWebActivity;
import com.netease.cc.activity.channel.common.model.Emotion;
import com.netease.cc.sdkwrapper.CCGRoomSDK;
import com.netease.cc.sdkwrapper.SDKInitData;
import com.netease.ccdsroomsdk.activity.emotion.fragment.EmotionTypePagerFragment;
import com.netease.ccdsroomsdk.activity.CCGRoomActivity;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.netease.cbg.react.xrouter.XRouterModule;
import com.netease.loginapi.SvProgress;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.util.ArrayList;

import roomdata.RoomDataManager;

/** The CC live room opened from the app, its redirects and emotion pages, and the room's side live list, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    /**
     * Started once for the class; tests that load lives wait on its replies through
     * StandInServer.idleUntil.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * SDK login, network state and the room's game type are shared statics, so each test resets
     * them; otherwise a login or game type 9999 from an earlier test would change which list the
     * room shows.
     */
    @Before
    public void noCcLogin() {
        CCGRoomSDK.logoutCC();
        network(true);
        RoomDataManager.getInstance().getRoomInfo().gameType = 0;
    }

    @Test
    public void reactRouteOpensTheCcRoomAskedAndShowsItsProgressFromReactsThread() throws Exception {
        XRouterModule router = new XRouterModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        // Both dispatches run off the main thread, as calls from the React bridge would; join
        // makes sure both have posted their UI work before the main looper is idled to run it.
        Thread bridge = new Thread(() -> {
            router.dispatch("common/open_ccroom", JavaOnlyMap.of("room_id", 361433, "channel_id", 361434), null, null);
            router.dispatch("common/show_svprogress", JavaOnlyMap.of("status", "加载中"), null, null);
        });
        bridge.start();
        bridge.join();
        ShadowLooper.idleMainLooper();
        assertTrue(SvProgress.INSTANCE.isVisible());
        assertEquals(361433, CCGRoomSDK.getLastEnterRoom().roomId);
        assertEquals(361434, CCGRoomSDK.getLastEnterRoom().channelId);
    }

    @Test
    public void roomSideListShowsTheRecommendedLivesThenTheFollowedOnesAfterCcLogin() throws Exception {
        FragmentActivity room = openRoom();
        // The recommended list loads first, and the followed-only entry must not be visible before
        // a CC login.
        StandInServer.idleUntil(() -> shows(room, "梦幻主播小雨"));
        assertFalse(shows(room, "长安城PK"));

        // Opening the follow tab while logged out shows a login prompt, and its button starts the
        // app's login screen rather than logging in.
        click(room, "关注");
        assertTrue(shows(room, "登录后查看关注的主播"));
        click(room, "登录");
        assertEquals("com.netease.cbg.activities.LoginAuthActivity", shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        // Logging in to CC afterwards is what makes the list reload with the followed lives.
        CCGRoomSDK.loginCC("test@163.com", "token");
        StandInServer.idleUntil(() -> shows(room, "大话西游日常"));
    }

    @Test
    public void gameWithoutLivesShowsTheEmptyList() throws Exception {
        // A game type the server has no lives for, so the list must fall back to its empty text.
        RoomDataManager.getInstance().getRoomInfo().gameType = 9999;
        FragmentActivity room = openRoom();
        StandInServer.idleUntil(() -> shows(room, "暂时没有直播，去别处看看吧"));
    }

    @Test
    public void offlineListShowsTheErrorUntilRetriedOnline() throws Exception {
        // Offline before the room opens, so the first list request fails.
        network(false);
        FragmentActivity room = openRoom();
        ShadowLooper.idleMainLooper();
        // If the error text is not visible, find returns null and the getParent call below fails
        // the test.
        View error = find(sideList(room), "获取直播列表失败，点击重试");
        network(true);
        ((View) error.getParent()).performClick();
        StandInServer.idleUntil(() -> shows(room, "梦幻主播小雨"));
    }

    @Test
    public void openAppChoiceIsAskedOnceADay() throws Exception {
        // Current product xyq, an empty stored prompt date so today's prompt is due, and ad data
        // for key cc1 that asks to open the CC app first but not every time.
        SettingData.setCurrentIdentifier("xyq").save();
        SettingHolder.getInstance().ccJumpPromptDate.set("");
        ProductFactory.getCurrent().getAdvertiseManager().setAdData(new JSONObject(
                "{\"cc\": [{\"id\": \"cc1\", \"extra_config\": {\"open_cc_app_first\": true, \"alert_text\": \"打开CC看直播？\","
                        + " \"prompt_every_time\": false, \"alert_confirm_button_text\": \"打开\", \"jump_install\": false}}]}"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The last argument picks the ad entry by its key, cc1.
        CCLiveManager.INSTANCE.openCcRoom(activity, 361433, 361433, null, "{\"key\": \"cc1\"}");
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Declining the prompt still enters the room, with jumpOpen 0 (not handed to the CC app).
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, CCGRoomSDK.getLastEnterRoom().jumpOpen);

        // Cleared so that a dialog from the second call could be detected; none appears the same
        // day and the room is still entered in-app.
        ShadowAlertDialog.reset();
        CCLiveManager.INSTANCE.openCcRoom(activity, 361433, 361433, null, "{\"key\": \"cc1\"}");
        ShadowLooper.idleMainLooper();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, CCGRoomSDK.getLastEnterRoom().jumpOpen);
    }

    @Test
    public void roomRedirectToAWebLinkOpensTheWebScreenFromTheAppContext() throws Exception {
        // init fills the SDK's static initData, which the test reads by reflection to call the
        // redirect hook directly.
        CCLiveManager.INSTANCE.init();
        Field initData = CCGRoomSDK.class.getDeclaredField("initData");
        initData.setAccessible(true);
        // A true result means the hook handled the URL itself.
        assertTrue(((SDKInitData) initData.get(null)).redirectAuthProxy.redirect("https://cc.example.com/auth"));
        // The web screen is started from the application context, so the application's shadow
        // holds the intent, not any activity's.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://cc.example.com/auth", web.getStringExtra(CustomWebActivity.KEY_PARAM_URL));
    }

    @Test
    public void withTheDeleteCellThe21stEmotionGetsASecondPage() {
        ArrayList<Emotion> emotions = new ArrayList<>();
        // 21 emotions: a page holds 20 plus the delete cell, so items 0–19 fill page one and item
        // 20 is the first on page two.
        for (int i = 0; i < 21; i++) {
            emotions.add(new Emotion());
        }
        EmotionTypePagerFragment picker = EmotionTypePagerFragment.newInstance(emotions);
        picker.setShowDeleteButton(true);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the picker at once, so its pages exist when the looper is idled.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, picker).commitNow();
        ShadowLooper.idleMainLooper();
        assertEquals(2, picker.getPageCount());
        GridView secondPage = (GridView) picker.getChildFragmentManager().getFragments().get(1).getView();
        assertSame(emotions.get(20), secondPage.getAdapter().getItem(0));
    }

    /**
     * Online means the active network carries NET_CAPABILITY_INTERNET; offline sets capabilities
     * without it.
     */
    private static void network(boolean online) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (online) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /**
     * Room and channel share the same id; setup runs the activity through to resumed, which opens
     * the side list.
     */
    private static FragmentActivity openRoom() {
        Intent intent = new Intent().putExtra(CCGRoomActivity.KEY_ROOM_ID, 361433).putExtra(CCGRoomActivity.KEY_CHANNEL_ID, 361433);
        return Robolectric.buildActivity(CCGRoomActivity.class, intent).setup().get();
    }

    /** The side live list's window, the dialog fragment the room opened. */
    private static View sideList(FragmentActivity room) {
        // Assumes the first fragment the room holds is the side list's dialog fragment; its
        // window's decor view is the root searched.
        DialogFragment sideList = (DialogFragment) room.getSupportFragmentManager().getFragments().get(0);
        return sideList.getDialog().getWindow().getDecorView();
    }

    private static boolean shows(FragmentActivity room, String text) {
        return find(sideList(room), text) != null;
    }

    /**
     * Throws NullPointerException when the text is not shown, then idles the looper so the click's
     * effects run.
     */
    private static void click(FragmentActivity room, String text) {
        find(sideList(room), text).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search returning the first view in child order whose text equals the given
     * string exactly; any view that is not VISIBLE is skipped with its whole subtree, so hidden
     * text never counts as shown.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
