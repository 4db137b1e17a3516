/*
 * Covers the home area under Robolectric against StandInServer: the game download page (download,
 * failure and retry, pause and resume, a mismatched local file), the test server pickers and debug
 * tools, the upgrade dialog, notification taps, the area and server picker reached from the home
 * screen, the home screen's tab on a new intent, and a view holder. Before each test the current
 * game is set to xyq, its remote function config file is restored from stubs/data and read again,
 * and xyq holds that game's product.
 */
package com.netease.cbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.cbg.activities.AreaServerSelectActivity;
import com.netease.cbg.activities.DebugActivity;
import com.netease.cbg.activities.GameDownloadPageActivity;
import com.netease.cbg.activities.NewMainActivity;
import com.netease.cbg.activities.NotificationHandlerActivity2;
import com.netease.cbg.activities.ProductMainActivity;
import com.netease.cbg.activities.ServerFragmentPagerAdapter;
import com.netease.cbg.activities.TestSeverActivity;
import com.netease.cbg.common.NewVersionCheckerHelper;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.common.SettingData;
import com.netease.cbg.config.GlobalConfig;
import com.netease.cbg.config.ResourceFiles;
import com.netease.cbg.fragment.ServerFragment;
import com.netease.cbg.setting.DefaultSetting;
import com.netease.cbgbase.adapter.AbsViewHolder;
import com.netease.cbgbase.utils.Md5Util;
import com.netease.xyqcbg.activities.HomeActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The home area's screens: the server picker, the game download page, the debug tools, the test server picker, a notification tap. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The product of game xyq, taken afresh in each test's setup after its config is reset.
     */
    private ProductFactory xyq;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class; its returned base url is not kept, and tests read the server
        // url from the cbg.server property.
        StandInServer.start();
    }

    @Before
    public void gameWithItsFunctionConfig() throws Exception {
        // Makes xyq the saved current game.
        SettingData.setCurrentIdentifier("xyq").save();
        // Overwrites the remote function config with the stub each time, undoing edits such as the
        // missing apk url written by the failed-download test; reset then makes the config read
        // the file again.
        Files.copy(Paths.get("stubs/data/ad_config/app_functions.json"),
                ResourceFiles.instance().fileOf("app_functions_remote.json").toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        xyq = ProductFactory.getProduct("xyq");
        xyq.getConfig().reset();
    }

    private GameDownloadPageActivity openDownloadPage() {
        return Robolectric.buildActivity(GameDownloadPageActivity.class,
                new Intent().putExtra("product", "xyq")).setup().get();
    }

    private static String actionText(GameDownloadPageActivity page) {
        return ((TextView) page.findViewById(R.id.tv_download_game_action)).getText().toString();
    }

    /** Clicks the download button and says yes to the off-Wi-Fi prompt. */
    private static void clickDownload(GameDownloadPageActivity page) {
        page.findViewById(R.id.layout_download_game_action).performClick();
        // The latest alert dialog is taken to be the off-Wi-Fi prompt; asserting it non-null fails
        // the test at once if none appeared.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(prompt);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void downloadsTheServedApkRecordsItsMd5AndHandsItToTheInstaller() throws Exception {
        // FileProvider keeps the roots of the first app of this JVM, but each test has its own
        // files: its roots are read again for this test's app.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Context app = RuntimeEnvironment.getApplication();
        // Asking for one uri refills the cache with this app's roots before the page needs them;
        // the call throws IllegalArgumentException if the cache dir is under none of the
        // provider's roots, and the file x need not exist.
        FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", new File(app.getCacheDir(), "x"));
        final GameDownloadPageActivity page = openDownloadPage();
        assertEquals("梦幻西游", ((TextView) page.findViewById(R.id.tv_game_name)).getText().toString());
        clickDownload(page);
        // 安装游戏 (install game) on the button means the download has finished.
        StandInServer.idleUntil(() -> "安装游戏".equals(actionText(page)));

        File apk = xyq.getDownloadHelper().getLocalApkFile(xyq);
        // The served apk is 40960 bytes; the saved record is the version 1.0.0 followed directly
        // by the file's md5, with no separator.
        assertEquals(40960, apk.length());
        assertEquals("1.0.0" + Md5Util.getFileMd5(apk), xyq.getProductSetting().gameApkDownloadRecord.value());
        // The finished download starts the package installer: a VIEW intent with the apk mime
        // type.
        Intent install = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aFailedDownloadOffersARetryThatPromptsAgain() throws Exception {
        // Removes any apk an earlier test left behind, so this test must download.
        new File(xyq.getDownloadHelper().getLocalApkFile(xyq).getPath()).delete();
        String config = new String(Files.readAllBytes(Paths.get("stubs/data/ad_config/app_functions.json")), "UTF-8");
        // Points the apk url at a file the server does not have, then resets so the new url is
        // read.
        Files.write(ResourceFiles.instance().fileOf("app_functions_remote.json").toPath(),
                config.replace("static/xyq/game.apk", "static/xyq/missing.apk").getBytes("UTF-8"));
        xyq.getConfig().reset();

        final GameDownloadPageActivity page = openDownloadPage();
        clickDownload(page);
        // 重新下载 (download again) marks the failure.
        StandInServer.idleUntil(() -> "重新下载".equals(actionText(page)));
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        page.findViewById(R.id.layout_download_game_action).performClick();
        // The retry click prompts again: the latest dialog is a new instance, compared by
        // reference.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != first);
    }

    @Test
    public void pauseKeepsItsLabelAgainstLateProgressAndResumePromptsAgain() {
        GameDownloadPageActivity page = openDownloadPage();
        // Half progress: 50 of 100 bytes.
        Intent progress = new Intent("start_download_msg").putExtra("product", "xyq")
                .putExtra("download_progress", "0.5").putExtra("download_total_size", 100L)
                .putExtra("download_read_bytes", 50L);
        assertEquals("下载游戏", actionText(page));
        // sendBroadcastSync delivers at once, so the label can be checked on the next line.
        LocalBroadcastManager.getInstance(page).sendBroadcastSync(progress);
        // 下载游戏 (download game) turns into 暂停 (pause) once progress arrives.
        assertEquals("暂停", actionText(page));

        page.findViewById(R.id.layout_download_game_action).performClick();
        // Pausing shows 继续下载 (continue download), and a late progress broadcast must not turn it
        // back into pause.
        assertEquals("继续下载", actionText(page));
        LocalBroadcastManager.getInstance(page).sendBroadcastSync(progress);
        assertEquals("继续下载", actionText(page));

        page.findViewById(R.id.layout_download_game_action).performClick();
        // Resuming goes through the same prompt as a fresh download.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aLocalApkWhoseMd5DoesNotMatchItsRecordIsMarkedFailed() throws Exception {
        File apk = xyq.getDownloadHelper().getLocalApkFile(xyq);
        apk.getParentFile().mkdirs();
        // A 40960-byte file of zeros whose record carries a different md5: on opening, the page
        // checks the file, shows 重新下载 and clears the record to an empty string.
        Files.write(apk.toPath(), new byte[40960]);
        xyq.getProductSetting().gameApkDownloadRecord.setValue("1.0.0" + "not-the-md5");

        final GameDownloadPageActivity page = openDownloadPage();
        StandInServer.idleUntil(() -> "重新下载".equals(actionText(page)));
        assertEquals("", xyq.getProductSetting().gameApkDownloadRecord.value());
    }

    @Test
    public void testServerPickerListsTheGamesTestServersAndSavesTheChosenOne() throws Exception {
        final TestSeverActivity picker = Robolectric.buildActivity(TestSeverActivity.class,
                new Intent().putExtra("product", "xyq")).setup().get();
        final ListView list = picker.findViewById(R.id.lv_test_server);
        // StandInServer lists one test server; tapping it saves its url, the cbg.server property,
        // as xyq's test server and closes the picker.
        StandInServer.idleUntil(() -> list.getCount() == 1);
        list.performItemClick(null, 0, 0);
        assertEquals(System.getProperty("cbg.server"), xyq.getProductSetting().mString_TestServerUrl.value());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aTypedTestServerIsShownByTheDebugToolsAndTakesTheGamesNextRequests() {
        ActivityController<DebugActivity> debug = Robolectric.buildActivity(DebugActivity.class,
                new Intent().putExtra("product", "xyq")).setup();
        // The item opens the picker; its intent is taken from the debug screen's started
        // activities.
        debug.get().findViewById(R.id.item_test_server_new).performClick();
        TestSeverActivity picker = Robolectric.buildActivity(TestSeverActivity.class,
                shadowOf(debug.get()).getNextStartedActivity()).setup().get();
        ((EditText) picker.findViewById(R.id.edit_text_input)).setText("http://localhost:1/");
        picker.findViewById(R.id.btn_confirm).performClick();
        // Idling runs the confirm step's posted work; the alert that follows is accepted with its
        // positive button.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pausing and resuming makes the debug screen show the saved value again.
        debug.pause().resume();
        ViewGroup serverItem = debug.get().findViewById(R.id.item_test_server_new);
        assertEquals("http://localhost:1/", ((TextView) serverItem.getChildAt(1)).getText().toString());
        assertEquals("http://localhost:1/xyq/user_info.py", xyq.Http.getHttpUrl("user_info.py"));
        assertEquals("http://localhost:1/appstatic-version", GlobalConfig.getInstance().mRootHttp.getHttpUrl("appstatic-version"));
    }

    @Test
    public void aNewerVersionIsOfferedToDownloadOrFromTheStoreAndTheCloseButtonClosesIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the installed version code to 2339 before the check compares it with what the
        // server offers.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2339;
        DebugActivity host = Robolectric.buildActivity(DebugActivity.class, new Intent().putExtra("product", "xyq")).setup().get();
        Dialog dialog = upgradeDialog(host);
        // The dialog shows version 2.3.4 and offers 下载更新 (download update); the close icon
        // dismisses it.
        assertEquals("版本号:2.3.4", ((TextView) dialog.findViewById(R.id.tv_version_name)).getText().toString());
        assertEquals("下载更新", ((TextView) dialog.findViewById(R.id.btn_confirm)).getText().toString());
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());

        // A global config with disable_download_in_app set, read again after reset, switches the
        // button to 去应用商店更新 (update in the app store).
        Files.write(ResourceFiles.instance().fileOf("app_global_functions.json").toPath(),
                "{\"android_upgrade_config_extra\": [{\"disable_download_in_app\": true}]}".getBytes("UTF-8"));
        GlobalConfig.getInstance().reset();
        dialog = upgradeDialog(host);
        assertEquals("去应用商店更新", ((TextView) dialog.findViewById(R.id.btn_confirm)).getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(host).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
    }

    private static Dialog upgradeDialog(DebugActivity host) throws Exception {
        // Waits for the latest dialog to be showing and to contain btn_confirm, so an earlier or
        // unrelated dialog is not taken for the upgrade dialog.
        NewVersionCheckerHelper.getInstance().checkUpgrade(host, true);
        StandInServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void debugToolsShowTheServerAndOpenTheCentrePickerWhichSavesToTheDefaultSetting() throws Exception {
        ActivityController<DebugActivity> controller = Robolectric.buildActivity(DebugActivity.class,
                new Intent().putExtra("product", "xyq")).setup();
        DebugActivity debug = controller.get();
        ViewGroup serverItem = debug.findViewById(R.id.item_test_server_new);
        // The debug tools show the configured server and HTTPS off.
        assertEquals(System.getProperty("cbg.server"), ((TextView) serverItem.getChildAt(1)).getText().toString());
        assertFalse(((ToggleButton) debug.findViewById(R.id.toggle_https)).isChecked());

        // The centre item opens the same picker class, but its choice is saved to DefaultSetting
        // instead of the game's setting, and the item shows it after a pause and resume.
        debug.findViewById(R.id.item_test_server_center_new).performClick();
        Intent next = shadowOf(debug).getNextStartedActivity();
        assertEquals(TestSeverActivity.class.getName(), next.getComponent().getClassName());
        final TestSeverActivity picker = Robolectric.buildActivity(TestSeverActivity.class, next).setup().get();
        final ListView list = picker.findViewById(R.id.lv_test_server);
        StandInServer.idleUntil(() -> list.getCount() == 1);
        list.performItemClick(null, 0, 0);
        assertEquals(System.getProperty("cbg.server"), DefaultSetting.getInstance().mString_TestServerUrl.value());
        controller.pause().resume();
        ViewGroup centreItem = debug.findViewById(R.id.item_test_server_center_new);
        assertEquals(System.getProperty("cbg.server"), ((TextView) centreItem.getChildAt(1)).getText().toString());
    }

    @Test
    public void notificationAsksToSwitchToItsGameAndRefusesAnUnknownOne() {
        // A select-game notification for dh2 asks to switch to that game by its name.
        NotificationHandlerActivity2 tap = Robolectric.buildActivity(NotificationHandlerActivity2.class, new Intent()
                .putExtra(NotificationHandlerActivity2.KEY_PRODUCT, "dh2")
                .putExtra(NotificationHandlerActivity2.KEY_COMMAND, NotificationHandlerActivity2.COMMAND_SELECT_GAME)).setup().get();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请切换到" + ProductFactory.getProduct("dh2").getGameName() + "游戏", shadowOf(ask).getMessage().toString());
        // Accepting starts NewMainActivity with switch set to true and finishes the notification
        // screen.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(tap).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("switch", false));
        assertTrue(tap.isFinishing());

        // An unknown product is refused with a toast, nope不存在~ (nope does not exist), and the
        // screen finishes.
        NotificationHandlerActivity2 unknown = Robolectric.buildActivity(NotificationHandlerActivity2.class, new Intent()
                .putExtra(NotificationHandlerActivity2.KEY_PRODUCT, "nope")
                .putExtra(NotificationHandlerActivity2.KEY_COMMAND, NotificationHandlerActivity2.COMMAND_SELECT_GAME)).setup().get();
        assertEquals("nope不存在~", ShadowToast.getTextOfLatestToast());
        assertTrue(unknown.isFinishing());
    }

    /** The main screen of xyq (its home tab) once the game's server list has arrived. */
    private ProductMainActivity openHome(String channel) throws Exception {
        // the channel as the channel sign-in saves it
        xyq.getProductSetting().mString_mLastUserChannel.setValue(channel);
        // The main screen is built only after the channel is saved; the wait is for the game's
        // server_group_info.json to become readable.
        ProductMainActivity main = Robolectric.buildActivity(ProductMainActivity.class,
                new Intent().putExtra("product", "xyq")).setup().get();
        StandInServer.idleUntil(() -> xyq.readConfigFile("server_group_info.json") != null);
        return main;
    }

    /** Opens the server picker that host started and lets its posted work run. */
    private static AreaServerSelectActivity openPicker(Activity host) {
        AreaServerSelectActivity picker = Robolectric.buildActivity(AreaServerSelectActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Runs posted work due in the next 100 ms of looper time before the picker's tabs are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return picker;
    }

    /** Taps the tab, then the server named so on the page it shows; the page is returned. */
    private static ServerFragment tap(AreaServerSelectActivity picker, int tab, String server) {
        // Idling after the tab click lets the pager move to that page before the current fragment
        // is read.
        picker.mBinding.tabLayout.getTabAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ServerFragment page = ((ServerFragmentPagerAdapter) picker.mBinding.viewPager.getAdapter())
                .getFragments().get(picker.mBinding.viewPager.getCurrentItem());
        // Every server whose name matches is clicked, with a freshly made item view; an empty name
        // clicks nothing unless a server has an empty name, so callers can just fetch the page.
        for (int i = 0; i < page.getServers().size(); i++) {
            if (server.equals(page.getServers().get(i).server_name)) {
                GridView grid = (GridView) page.getView();
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            }
        }
        return page;
    }

    @Test
    public void homeServerTextOpensThePickerOfTheChannelsServersAndShowsTheChosenOne() throws Exception {
        // With an empty channel the picker has no tabs; with official it has three, and the server
        // chosen on the third reaches the home screen through the result intent.
        ProductMainActivity main = openHome("");
        main.findViewById(R.id.txt_select_server).performClick();
        assertEquals(0, openPicker(main).mBinding.tabLayout.getTabCount());

        xyq.getProductSetting().mString_mLastUserChannel.setValue("official");
        main.findViewById(R.id.txt_select_server).performClick();
        AreaServerSelectActivity picker = openPicker(main);
        assertEquals(3, picker.mBinding.tabLayout.getTabCount());
        tap(picker, 2, "傲来国");
        // receiveResult hands the picker's result back to main as if the picker had finished.
        shadowOf(main).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("傲来国", ((TextView) main.findViewById(R.id.txt_select_server)).getText().toString());
        xyq.Session.setAreaId(0).setServerId(0).save(); // the game's session outlives this test
    }

    @Test
    public void aServerWhitelistKeepsOnlyItsServers() throws Exception {
        ProductMainActivity main = openHome("official");
        Bundle extras = new Bundle();
        // white_list is a JSON array of server ids; [3] leaves one tab whose first server is 傲来国.
        extras.putString("white_list", "[3]");
        AreaServerSelectActivity.Companion.startWithExtras(main, "xyq", "", 1, false, extras);
        AreaServerSelectActivity picker = openPicker(main);
        assertEquals(1, picker.mBinding.tabLayout.getTabCount());
        assertEquals("傲来国", tap(picker, 0, "").getServers().get(0).server_name);
    }

    @Test
    public void anAreasSelectAllReturnsTheAreasServers() throws Exception {
        ProductMainActivity main = openHome("official");
        AreaServerSelectActivity.Companion.start(main, "xyq", "", 2, false);
        AreaServerSelectActivity picker = openPicker(main);
        // Tapping 全选 (select all) on the second tab and confirming returns the area's description
        // 长安区 and its two servers as JSON; the second has serverid 2.
        tap(picker, 1, "全选");
        picker.findViewById(R.id.btn_confirm_select_server).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("长安区", result.getStringExtra("select_server_desc"));
        JSONArray servers = new JSONArray(result.getStringExtra("selected_servers"));
        assertEquals(2, servers.length());
        assertEquals(2, servers.getJSONObject(1).getInt("serverid"));
    }

    @Test
    public void homeScreenAlreadyOpenShowsTheTabItIsStartedWith() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // HomeActivity is already running; the intent start() builds for TAB_ME is delivered
        // through newIntent, and the open screen switches to that tab.
        HomeActivity.start(host, HomeActivity.TAB_ME);
        home.newIntent(shadowOf(host).getNextStartedActivity());
        assertEquals(HomeActivity.TAB_ME, home.get().getCurrentTab());
    }

    @Test
    public void holderInflatedWithoutAParentHidesItsView() {
        // Inflated from a layout with only a context and no parent, the holder still hides its
        // view when asked.
        AbsViewHolder holder = new AbsViewHolder(RuntimeEnvironment.getApplication(), R.layout.fragment_display_picture);
        holder.setVisibility(View.GONE, holder.mView);
        assertEquals(View.GONE, holder.mView.getVisibility());
    }
}
