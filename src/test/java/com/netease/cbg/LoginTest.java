/*
 * Drives the app's sign-in, web-login confirmation, mobile binding, area picker and authorization
 * screens as Robolectric activities whose requests reach StandInServer over HTTP. The server is
 * started once per class, and each test starts with xyq as the current game. Server-side sign-in
 * comes from `signIn()`, which logs in over a plain URL connection and then records the same
 * account in `LoginInformation`. Most steps click a view and then hand `StandInServer.idleUntil`
 * the condition that the following assertions depend on. Server state such as used codes and
 * authorization switches lasts across tests, so some tests reset it themselves.
 */
package com.netease.cbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.cbg.activities.AuthorizeActivity;
import com.netease.cbg.activities.BindNewMobileActivity;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.activities.FindCountryAndAreaActivity;
import com.netease.cbg.activities.LoginAuthActivity;
import com.netease.cbg.activities.NewMainActivity;
import com.netease.cbg.activities.ProductMainActivity;
import com.netease.cbg.activities.QRCodeConfirmActivity;
import com.netease.cbg.common.LoginInformation;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.common.SettingData;
import com.netease.cbg.config.GlobalResourceHandler;
import com.netease.cbg.config.ResourceFiles;
import com.netease.cbg.urssdk.URSdkHelper;
import com.netease.cbg.urssdk.ui.activity.UrsLoginActivity;
import com.netease.cbgbase.net.HttpClient;
import com.netease.cbgbase.utils.FileUtils;
import com.netease.cbgbase.utils.Md5Util;
import com.netease.loginapi.BroadcastActions;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Sign-in and mobile binding against the stand-in server: the channel sign-in with the game's test
 * token, binding the account's mobile with the SMS code sent for it, the area code list, the
 * authorization page.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Runs once before any test in the class; the helpers below call `start()` again only to get
     * the base URL it returns, which they prefix to each request path.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Before
    public void gameChosen() {
        // Resets the current game before every test, because the product config, the authorization
        // page and the sign-in helpers all work under "xyq".
        SettingData.setCurrentIdentifier("xyq").save();
    }

    @Test
    public void channelSignInThroughTheGameAppsReplySignsTheGameInAndKeepsItsChannel() throws Exception {
        // a new user: the game's config is read before the static pack that the main screen fetches
        // lands, and its local function config is found once it does, with no resume between
        File pack = new File(GlobalResourceHandler.INSTANCE.getFilePath("appstatic/app_functions_local.json"));
        // Removes the downloaded local pack and the remote functions file, and resets the product
        // config, so the config is read as it would be for a new user.
        pack.delete();
        ResourceFiles.instance().fileOf("app_functions_remote.json").delete();
        ProductFactory.getProduct("xyq").getConfig().reset();
        // The main screen for xyq is built first; per the comment above, the config is read before
        // the pack it fetches lands.
        Robolectric.buildActivity(ProductMainActivity.class, new Intent().putExtra("product", "xyq")).setup();
        // The checking flag is cleared before `checkUpdate(true)`, and the wait on `pack::exists`
        // below only ends once that download has written the file; no activity resume happens in
        // between.
        GlobalResourceHandler.INSTANCE.setCheckingUpdate(false);
        GlobalResourceHandler.INSTANCE.checkUpdate(true);
        StandInServer.idleUntil(pack::exists);
        // Registers a package named com.netease.my with Robolectric's package manager, so the
        // sign-in finds the game app installed and later starts it (checked by the package-name
        // assert below).
        PackageInfo gameApp = new PackageInfo();
        gameApp.packageName = "com.netease.my";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gameApp);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // `login` only starts an activity; the test builds `LoginAuthActivity` itself from the
        // intent the host recorded, because Robolectric does not launch it.
        CbgBaseActivity.login(host, "xyq");
        LoginAuthActivity auth = Robolectric.buildActivity(LoginAuthActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, auth.findViewById(R.id.btn_auth_test).getVisibility());
        // The checkbox is ticked before the auth button is pressed; the next activity started by
        // `auth` is then expected to be the game app.
        auth.findViewById(R.id.iv_checkbox).performClick();
        auth.findViewById(R.id.btn_auth).performClick();

        // the game app signs in on its server and answers through cbgCbIntent with the token it got
        Intent game = shadowOf(auth).getNextStartedActivity();
        assertEquals("com.netease.my", game.getComponent().getPackageName());
        // The callback URI carried in cbgCbIntent is parsed back into an Intent with no flags and
        // given the token the server issued, which reproduces the game app's answer.
        Intent reply = Intent.parseUri(game.getStringExtra("cbgCbIntent"), 0).putExtra("cbgToken", gameServerToken());
        // A second `LoginAuthActivity` receives the reply; the test waits until it finishes and
        // then expects it to have started `NewMainActivity` and saved the channel account as
        // signed in.
        final LoginAuthActivity back = Robolectric.buildActivity(LoginAuthActivity.class, reply).setup().get();
        StandInServer.idleUntil(back::isFinishing);
        assertEquals(NewMainActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        assertTrue(LoginInformation.checkIsLogin());
        assertEquals("0000000000000001@ad.channel.example", LoginInformation.getLoginUrs());
        assertEquals("official", CbgApp.getGameChannel());
    }

    @Test
    public void channelSignInHandsTheTokenToACallbackThatNothingElseHolds() {
        // The lambda captures only this list. After `start` returns, nothing in the test keeps the
        // lambda, and `System.gc()` runs before the reply arrives. A callback held only weakly
        // could therefore be lost. "[t1]" proves it was called exactly once, with the token from
        // the reply.
        List<String> tokens = new ArrayList<>();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginAuthActivity.Companion.start(host, json -> tokens.add(json.optString("token")), true);
        System.gc();
        Robolectric.buildActivity(LoginAuthActivity.class, new Intent().putExtra("cbgToken", "t1")).setup();
        assertEquals("[t1]", tokens.toString());
    }

    /** The channel sign-in token that the game's server gives the game app for its account. */
    private static String gameServerToken() throws Exception {
        // Asks the server's game interface for a channel token. The signature is the MD5 of aid,
        // channel, username, login_platform, login_unisdk_version and channel_user_info
        // concatenated with "test": "1" + "official" + urs + "ad" + "1" + "{}" + "test". %7B%7D in
        // the query is "{}" URL-encoded, matching the signed value.
        String urs = "0000000000000001@ad.channel.example";
        URL url = new URL(StandInServer.start() + "xyq/cgi-bin/game_server_iface.py?act=req_channel_login_token"
                + "&aid=1&channel=official&login_platform=ad&login_unisdk_version=1&channel_user_info=%7B%7D&username=" + urs
                + "&signature=" + Md5Util.getMd5("1official" + urs + "ad1{}test"));
        JSONObject reply = new JSONObject(new String(FileUtils.readAll(url.openStream()), "UTF-8"));
        // The reply's "data" field is itself a JSON string, so it is parsed a second time before
        // result.token is read.
        return new JSONObject(reply.getString("data")).getJSONObject("result").getString("token");
    }

    @Test
    public void switchGameOnTheChannelSignInOpensTheGameChoice() {
        LoginAuthActivity auth = Robolectric.buildActivity(LoginAuthActivity.class).setup().get();
        RoboMenu menu = new RoboMenu(auth);
        // The menu is inflated into a `RoboMenu` by calling `onCreateOptionsMenu` directly.
        // Exactly one item is expected, and clicking it must start a `NewMainActivity` that does
        // not finish on setup.
        auth.onCreateOptionsMenu(menu);
        assertEquals(1, menu.size());
        ((RoboMenuItem) menu.getItem(0)).click();
        NewMainActivity choice = Robolectric.buildActivity(NewMainActivity.class, shadowOf(auth).getNextStartedActivity()).setup().get();
        assertFalse(choice.isFinishing());
    }

    @Test
    public void webLoginCodeIsConfirmedOnceByTheSignedInAccount() throws Exception {
        signIn();
        // The code is created on the server first; the same code is then confirmed twice,
        // expecting `RESULT_OK` the first time and `RESULT_CANCELED` with the used-code toast the
        // second time.
        URL create = new URL(StandInServer.start() + "qrcode_login.py?act=create");
        String code = new JSONObject(new String(FileUtils.readAll(create.openStream()), "UTF-8")).getString("qrcode");
        assertEquals(Activity.RESULT_OK, confirmWebLogin(code));
        assertEquals("网页版已登录", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, confirmWebLogin(code));
        assertEquals("二维码已使用，请刷新网页后重新扫描", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the confirmation page for `code`, presses confirm, waits for the page to finish and
     * returns the result code it set.
     */
    private static int confirmWebLogin(String code) throws Exception {
        QRCodeConfirmActivity page = Robolectric.buildActivity(QRCodeConfirmActivity.class,
                new Intent().putExtra("qrcode_text", code)).setup().get();
        page.findViewById(R.id.btn_confirm_login).performClick();
        StandInServer.idleUntil(page::isFinishing);
        return shadowOf(page).getResultCode();
    }

    @Test
    public void mobileSignInFinishesWithTheSmsCodeSent() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // `LOGIN_TYPE_SELECT` starts `UrsLoginActivity` from the host; as with the channel
        // sign-in, the test builds that activity from the recorded intent.
        URSdkHelper.getInstance().login(host, new URSdkHelper.LoginConfig("xyq", URSdkHelper.LOGIN_TYPE_SELECT, ""), null);
        UrsLoginActivity page = Robolectric.buildActivity(UrsLoginActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        page.findViewById(R.id.urs_btn_mobile_login).performClick();
        // Idling the main looper lets the mobile form, switched in by the click, appear before its
        // fields are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) page.findViewById(R.id.urs_et_mobile)).setText("13800000001");
        // The toast is reset so the wait below ends on the SMS reply rather than on an earlier
        // toast. Here the whole toast text is typed as the code, unlike `sendCode`, which keeps
        // only its last six characters.
        ShadowToast.reset();
        page.findViewById(R.id.urs_btn_send_sms).performClick();
        StandInServer.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        ((EditText) page.findViewById(R.id.urs_et_sms_code)).setText(ShadowToast.getTextOfLatestToast());
        ((CompoundButton) page.findViewById(R.id.urs_cb_agreement)).setChecked(true);
        page.findViewById(R.id.urs_btn_login).performClick();
        StandInServer.idleUntil(page::isFinishing);
        assertEquals("test@163.com", LoginInformation.getLoginUrs());
    }

    @Test
    public void spentChannelTokenIsRefusedAndTheFailureShown() throws Exception {
        // Clears the app-side sign-in so the final check shows that a refused token leaves the
        // user signed out.
        LoginInformation.saveLogin(null, null);
        Robolectric.buildActivity(LoginAuthActivity.class, new Intent().putExtra("cbgToken", "spent")).setup();
        StandInServer.idleUntil(() -> "授权登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginInformation.checkIsLogin());
    }

    @Test
    public void mobileIsBoundWithTheCodeSentForItAndTheBindingBroadcast() throws Exception {
        signIn();
        final List<Intent> bound = new ArrayList<>();
        // The receiver is registered before the screen opens so no broadcast is missed; exactly
        // one `MOBILE_BIND_SUCCESS` broadcast is expected for one binding.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                bound.add(intent);
            }
        }, new IntentFilter(BroadcastActions.MOBILE_BIND_SUCCESS));
        BindNewMobileActivity bind = openBindScreen();
        enterCodeAndBind(bind, sendCode(bind));
        StandInServer.idleUntil(bind::isFinishing);
        assertEquals(1, bound.size());
    }

    @Test
    public void wrongCodeAndSpentCodeAreRefused() throws Exception {
        signIn();
        BindNewMobileActivity bind = openBindScreen();
        String code = sendCode(bind);
        // Prefixing "0" gives a seven-character value that can never equal the six-character code.
        // After the error toast, the correct code still binds on the same screen.
        enterCodeAndBind(bind, "0" + code);
        StandInServer.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        enterCodeAndBind(bind, code);
        StandInServer.idleUntil(bind::isFinishing);

        // A fresh screen given the code already used must show the expired-code toast and stay
        // open.
        BindNewMobileActivity again = openBindScreen();
        enterCodeAndBind(again, code);
        StandInServer.idleUntil(() -> "验证码已过期，请重新获取".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void bindScreenWithoutASessionOpensOnSettingAMobile() throws Exception {
        // Loading `HttpClient` runs its static initialisation before `CookieHandler.getDefault()`
        // is cast to `CookieManager`. Emptying the store removes the session, so the screen is
        // expected to show its set-mobile layout.
        Class.forName(HttpClient.class.getName());
        ((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
        BindNewMobileActivity bind = openBindScreen();
        assertEquals(View.VISIBLE, bind.findViewById(R.id.layout_goto_set).getVisibility());
    }

    @Test
    public void bindScreenRebuiltByAndroidShowsOneForm() throws Exception {
        signIn();
        ActivityController<BindNewMobileActivity> controller = Robolectric.buildActivity(BindNewMobileActivity.class).setup();
        // The recreate happens only after the form has loaded; after idling, exactly one fragment
        // must remain, not one from each creation.
        StandInServer.idleUntil(() -> controller.get().findViewById(R.id.btn_send_sms_code) != null);
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void areaPickedFromTheListIsGivenBackUnderTheHotAreasHeading() {
        FindCountryAndAreaActivity picker = Robolectric.buildActivity(FindCountryAndAreaActivity.class).setup().get();
        ListView list = picker.findViewById(R.id.list_view);
        // Row 0 of the adapter is the heading row; the first area sits at position 1, and clicking
        // it returns "+852" under the extra "areaId" and finishes the picker.
        TextView heading = list.getAdapter().getView(0, null, list).findViewById(R.id.text1);
        assertEquals("热门地区", heading.getText().toString());
        shadowOf(list).performItemClick(1);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("+852", shadowOf(picker).getResultIntent().getStringExtra("areaId"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void authorizationPageShowsTheUsersAuthorizationsAndSwitchesOneOnTheServer() throws Exception {
        signIn();
        AuthorizeActivity page = openAuthorizePage();
        // On the first open, sharing to the game timeline is off and three personalize labels are
        // shown.
        assertFalse(toggle(page, R.id.toggle_share_game_timeline).isChecked());
        assertEquals(3, ((ViewGroup) page.findViewById(R.id.layout_personalize_labels)).getChildCount());
        toggle(page, R.id.toggle_share_game_timeline).performClick();
        // the reply applied: sharing on turns the buy and on-sale sharing on with it
        StandInServer.idleUntil(() -> toggle(page, R.id.toggle_buy_share_game_timeline).isChecked());

        // Opening a new page reads the switches back from the server, so the checks show the
        // change was stored and not only drawn.
        AuthorizeActivity again = openAuthorizePage();
        assertTrue(toggle(again, R.id.toggle_share_game_timeline).isChecked());
        assertTrue(toggle(again, R.id.toggle_onsale_share_game_timeline).isChecked());

        // a chosen label, tapped, comes back unchosen: drawn in the plain text colour
        ViewGroup labels = again.findViewById(R.id.layout_personalize_labels);
        labels.getChildAt(0).performClick();
        // The colour is resolved from the resources first; the wait ends when the first label's
        // text colour equals it.
        int plain = again.getColor(R.color.textColor2);
        StandInServer.idleUntil(() -> plain == ((TextView) labels.getChildAt(0).findViewById(R.id.tv_label)).getCurrentTextColor());
    }

    @Test
    public void turningPersonalizedRecommendationOffAsksFirstAndCancelKeepsItOn() throws Exception {
        signIn();
        AuthorizeActivity page = openAuthorizePage();
        toggle(page, R.id.toggle_personalize_reco).performClick();
        StandInServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // While the dialog is up, the switch already shows off; the negative button must turn it
        // back on, and a newly opened page still reads it as on from the server.
        assertFalse(toggle(page, R.id.toggle_personalize_reco).isChecked());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StandInServer.idleUntil(() -> toggle(page, R.id.toggle_personalize_reco).isChecked());
        assertTrue(toggle(openAuthorizePage(), R.id.toggle_personalize_reco).isChecked());
    }

    @Test
    public void aChangedAuthorizationRebuildsThePageOnce() throws Exception {
        signIn();
        // Sets the server's sharing switch off first, so that the click below always turns it on,
        // whatever earlier tests left.
        stopSharingToTheGameTimeline();
        ActivityController<AuthorizeActivity> controller = Robolectric.buildActivity(AuthorizeActivity.class,
                new Intent().putExtra("product", "xyq")).setup();
        AuthorizeActivity page = controller.get();
        StandInServer.idleUntil(() -> toggle(page, R.id.toggle_personalize_reco).isChecked());
        toggle(page, R.id.toggle_share_game_timeline).performClick();
        // `advanced` always returns true, so the condition advances the looper clock 500 ms on
        // each poll and is true once the controller holds a new activity, that is, once the page
        // has been rebuilt.
        StandInServer.idleUntil(() -> advanced(500) && controller.get() != page);
        AuthorizeActivity rebuilt = controller.get();
        // Ten rounds of 100 ms real time and 500 ms looper time add up to 1 s real and 5 s looper
        // time; the same instance afterwards means the page was rebuilt only once.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            advanced(500);
        }
        assertSame(rebuilt, controller.get());
        assertTrue(toggle(rebuilt, R.id.toggle_share_game_timeline).isChecked());
        // Puts sharing back off, because the switch is kept on the server across tests.
        stopSharingToTheGameTimeline();
    }

    private static void stopSharingToTheGameTimeline() throws Exception {
        // The reply is not read; opening and closing the stream only sends the update.
        new URL(StandInServer.start() + "xyq/user_authority.py?act=update&type=share_to_game_pyq&is_open=0").openStream().close();
    }

    @Test
    public void anOpenVideoSheetClosesWhenThePageIsRebuilt() throws Exception {
        signIn();
        ActivityController<AuthorizeActivity> controller = Robolectric.buildActivity(AuthorizeActivity.class,
                new Intent().putExtra("product", "xyq")).setup();
        // The video setting sheet is a fragment tagged "video_play_setting"; it must be present
        // before the recreate and gone after it.
        controller.get().findViewById(R.id.layout_video_play_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("video_play_setting"));
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("video_play_setting"));
    }

    private static AuthorizeActivity openAuthorizePage() throws Exception {
        // Resets the shadow's dialog record so later checks of the latest dialog only see dialogs
        // from this page.
        ShadowAlertDialog.reset();
        AuthorizeActivity page = Robolectric.buildActivity(AuthorizeActivity.class,
                new Intent().putExtra("product", "xyq")).setup().get();
        // The personalize switch turning on is taken as the sign that the server reply was
        // applied, so this helper only returns for an account whose personalized recommendation is
        // on.
        StandInServer.idleUntil(() -> toggle(page, R.id.toggle_personalize_reco).isChecked());
        return page;
    }

    private static boolean advanced(long millis) {
        // Advances the main looper's clock by `millis` and runs what falls due; the constant true
        // lets this sit inside a wait condition.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return true;
    }

    private static CompoundButton toggle(Activity page, int id) {
        // The generic `findViewById` result is assigned to `CompoundButton`, so an id of a view of
        // another type fails with a `ClassCastException` here.
        return page.findViewById(id);
    }

    private static void signIn() throws Exception {
        // Forces `HttpClient`'s static initialisation before the connection opens, so whatever it
        // sets up at class load applies to this request. The 200 check fails the test if the
        // server login did not succeed, and the app-side record is saved afterwards.
        Class.forName(HttpClient.class.getName());
        URL url = new URL(StandInServer.start() + "login.py?act=login&urs=test@163.com&password=123456");
        assertEquals(200, ((HttpURLConnection) url.openConnection()).getResponseCode());
        LoginInformation.saveLogin("test@163.com", "xyq");
    }

    private static BindNewMobileActivity openBindScreen() throws Exception {
        final BindNewMobileActivity bind = Robolectric.buildActivity(BindNewMobileActivity.class).setup().get();
        // The send button only exists once the form has been shown, so its presence is the sign
        // that the screen has loaded.
        StandInServer.idleUntil(() -> bind.findViewById(R.id.btn_send_sms_code) != null);
        return bind;
    }

    /** The stand-in sends no SMS: its reply, shown to the user, ends with the code. */
    private static String sendCode(BindNewMobileActivity bind) throws Exception {
        // The toast is reset first so the wait stops at this reply. The prefix must show the
        // masked number, and the last six characters are returned; a reply ending "…123456" gives
        // "123456".
        ShadowToast.reset();
        bind.findViewById(R.id.btn_send_sms_code).performClick();
        StandInServer.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        String sent = ShadowToast.getTextOfLatestToast();
        assertTrue(sent, sent.startsWith("验证码已发送至138****0001"));
        return sent.substring(sent.length() - 6);
    }

    /**
     * Enters the code and presses bind without waiting; callers wait for the toast or for the
     * finish that they expect.
     */
    private static void enterCodeAndBind(BindNewMobileActivity bind, String code) {
        ((EditText) bind.findViewById(R.id.edit_text_sms_code)).setText(code);
        bind.findViewById(R.id.btn_bind).performClick();
    }
}
