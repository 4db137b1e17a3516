/*
 * Tests web-facing parts of the app with Robolectric. openPage starts WebActivity through its
 * public openUrl from a host activity and then builds it from the captured intent. Tests drive the
 * page through InnerActionBridge messages, the inner WebView's client and menu creation, and read
 * tracking events from ClickTracker through lastEvent. Other tests cover image upload against
 * StandInServer, the ad and Flutter screens, the 4x2 widget fed through SharedPreferences, and the
 * theme route of RouterDispatcher. The dark-theme test resets the default night mode in a finally
 * block, so later tests do not inherit dark mode.
 */
package com.netease.cbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.cbg.activities.CbgAdvertiseGameDetailActivity;
import com.netease.cbg.activities.ColumnActivity;
import com.netease.cbg.activities.FlutterEntryActivity;
import com.netease.cbg.activities.LoadingActivity;
import com.netease.cbg.activities.WebActivity;
import com.netease.cbg.common.ClickTracker;
import com.netease.cbg.common.SettingData;
import com.netease.cbg.config.GlobalConfig;
import com.netease.cbg.config.ResourceFiles;
import com.netease.cbg.headline.library.model.Headline;
import com.netease.cbg.inneraction.InnerActionBridge;
import com.netease.cbg.modules.smallwidget.CustomWidget4x2Provider;
import com.netease.cbg.react.xrouter.RouterDispatcher;
import com.netease.cbg.react.xrouter.ThemeRouterProvider;
import com.netease.cbg.util.ImageUploader;
import com.netease.cbgbase.utils.FileUtils;
import com.netease.cbgbase.web.CustomWebActivity;
import com.netease.cbgbase.web.SystemWebView;
import com.netease.loginapi.BroadcastActions;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowResolveInfo;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

/** The web area: web page listeners, links to other apps, the ad page, the Flutter page, the 4x2 widget, the theme route. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    /**
     * The fixed address every openPage call hands to WebActivity.openUrl.
     */
    private static final String PAGE = "https://example.com/page";

    private ActivityController<WebActivity> openPage() {
        return openPage(null);
    }

    private ActivityController<WebActivity> openPage(Bundle params) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.openUrl(host, PAGE, "页面", params);
        // Building WebActivity from the intent openUrl produced means the page gets exactly the
        // extras openUrl sets, including any params bundle.
        return Robolectric.buildActivity(WebActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    private static String navButton(String type) {
        // Builds a show_nav_btn action whose params carry the button type, the title and the link
        // the button opens.
        return "{\"action\":\"show_nav_btn\",\"params\":{\"type\":\"" + type
                + "\",\"title\":\"规则\",\"url\":\"https://example.com/rule\"}}";
    }

    @Test
    public void navButtonOfThePageOpensItsLinkInTheWebScreen() {
        WebActivity page = openPage().get();
        // dispatch returns true when a handler took the action. The button is applied to the menu
        // only when the page's options menu is created, which is done by hand on a RoboMenu.
        assertTrue(InnerActionBridge.get(page.getWebView()).dispatch(navButton("webview")));
        RoboMenu menu = new RoboMenu(page);
        page.onCreateOptionsMenu(menu);
        RoboMenuItem item = (RoboMenuItem) menu.findItem(R.id.action_confirm);
        assertEquals("规则", item.getTitle());

        // Clicking the item opens the rule link in a new WebActivity under the URL key.
        item.click();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.com/rule", next.getStringExtra(CustomWebActivity.KEY_PARAM_URL));
    }

    @Test
    public void anUploadedShotIsServedAtTheUrlTheServerAnswers() throws Exception {
        // This class has no class-level server start, so the upload test starts StandInServer
        // itself.
        StandInServer.start();
        // The slot stays null until a callback runs. Failure stores an empty string so the wait
        // also ends then, and new URL("") then throws instead of hanging.
        String[] url = {null};
        ImageUploader.upload(RuntimeEnvironment.getApplication(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), false,
                new ImageUploader.Callback() {
                    public void onFailure() {
                        url[0] = "";
                    }

                    public void onSuccess(String fileUrl) {
                        url[0] = fileUrl;
                    }
                });
        StandInServer.idleUntil(() -> url[0] != null);
        // The returned address must be served with status 200, proving the upload is reachable
        // where the server said.
        assertEquals(200, ((HttpURLConnection) new URL(url[0]).openConnection()).getResponseCode());
    }

    @Test
    public void headlinePageShowsItsColumnWhichOpensTheColumnList() {
        // The current product is set before the page opens, alongside the headline c_type and the
        // kind info.
        SettingData.setCurrentIdentifier("xyq").save();
        Headline.KindInfo kind = new Headline.KindInfo();
        kind.kind_flag = "news";
        kind.kind_name = "攻略";
        kind.kind_image = "http://127.0.0.1:9/kind.png";
        Bundle params = new Bundle();
        params.putString("c_type", "headline");
        params.putParcelable("kind_info", kind);
        WebActivity page = openPage(params).get();
        // A headline page with kind info shows a toolbar icon, and tapping it opens ColumnActivity
        // with the kind flag "news".
        View icon = page.getWebContainerViewHelper().getToolbarIcon();
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ColumnActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("news", next.getStringExtra(ColumnActivity.KEY_KIND_FLAG));
    }

    @Test
    public void linkToAnotherAppAsksWithTheConfiguredNameThenOpensIt() {
        FileUtils.writeFile(ResourceFiles.instance().fileOf("app_global_functions.json"),
                "{\"android_scheme_list_config\": [{\"show_jump_dialog\": true,"
                        + " \"scheme_list\": [{\"scheme\": \"weixin\", \"scheme_app_name\": \"微信\"}]}]}");
        // The config file is written first and GlobalConfig is then reset so it rereads the file
        // with the weixin scheme entry.
        GlobalConfig.getInstance().reset();
        String link = "weixin://dl/chat";
        // Registering a resolver for the link lets the app find a handler for it, which it needs
        // before asking to jump.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(link)), ShadowResolveInfo.newResolveInfo("WeChat", "com.tencent.mm"));
        WebActivity page = openPage().get();
        WebView core = ((SystemWebView) page.getWebView()).getCoreView();
        // True means the web view does not load the link itself; the app asks first, with the name
        // taken from the config.
        assertTrue(shadowOf(core).getWebViewClient().shouldOverrideUrlLoading(core, link));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("即将跳转【微信】，是否允许？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's effect runs on the main looper, so idling is needed before the
        // started view intent can be read.
        ShadowLooper.idleMainLooper();
        assertEquals(link, shadowOf(page).getNextStartedActivity().getDataString());
    }

    @Test
    public void navButtonOfAnotherTypeAddsNoMenuItem() {
        WebActivity page = openPage().get();
        // Only the webview type adds a menu item, so a native button leaves the confirm item out.
        InnerActionBridge.get(page.getWebView()).dispatch(navButton("native"));
        RoboMenu menu = new RoboMenu(page);
        page.onCreateOptionsMenu(menu);
        assertNull(menu.findItem(R.id.action_confirm));
    }

    @Test
    public void loadingTracerLeavesBackToThePageAndReportsWhenThePageCloses() {
        ActivityController<WebActivity> controller = openPage();
        WebActivity page = controller.get();
        // Back on the freshly opened page finishes the activity instead of going back inside the
        // web view.
        page.onBackPressed();
        assertTrue(page.isFinishing());

        // Taking the controller through pause, stop and destroy triggers the performance report,
        // which is checked for is_finish=0 and the activity name.
        controller.pause().stop().destroy();
        String perfLog = lastEvent("develop_performance_log");
        assertTrue(perfLog, perfLog.contains("is_finish=0"));
        assertTrue(perfLog, perfLog.contains("web_activity_name=" + WebActivity.class.getName()));
    }

    @Test
    public void loadingTracerReportsAPageOfTheAppsOwnHosts() {
        WebActivity page = openPage().get();
        WebView core = ((SystemWebView) page.getWebView()).getCoreView();
        String url = "https://android.xyq.cbg.example.com/page";
        // Starting a page on a host under the app's own domain is reported as a domain_error event
        // that carries the URL.
        shadowOf(core).getWebViewClient().onPageStarted(core, url, null);
        assertTrue(lastEvent("domain_error").contains("url=" + url));
    }

    /**
     * Scans all tracked events and keeps the last one containing the name. An empty result lets
     * the callers' contains checks fail cleanly instead of throwing.
     */
    private static String lastEvent(String name) {
        String found = "";
        for (String event : ClickTracker.getInstance().getEvents()) {
            if (event.contains(name)) {
                found = event;
            }
        }
        return found;
    }

    @Test
    public void adGamePageReturnsToTheLauncherScreen() {
        CbgAdvertiseGameDetailActivity ad =
                Robolectric.buildActivity(CbgAdvertiseGameDetailActivity.class).setup().get();
        // Finishing the ad page starts LoadingActivity with the launcher category.
        ad.finish();
        Intent next = shadowOf(ad).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void flutterPageClosesOnGameSwitchWithoutAnAccount() {
        FlutterEntryActivity page = Robolectric.buildActivity(FlutterEntryActivity.class).setup().get();
        // sendBroadcastSync delivers the switch-game broadcast before returning, so the page is
        // already finishing when checked, as no account is signed in.
        LocalBroadcastManager.getInstance(page).sendBroadcastSync(new Intent(BroadcastActions.SWITCH_GAME));
        assertTrue(page.isFinishing());
    }

    @Test
    public void widgetAsksForSetupThenShowsItsConfiguredModules() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // A new widget has no config stored under its id, so it shows the not-configured layout.
        int id = widgets.createWidget(CustomWidget4x2Provider.class, R.layout.widget_cbg_custom_4x2);
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.layout_not_config).getVisibility());

        JSONObject config = new JSONObject("{\"modules\":[{\"type\":\"on_sale\",\"unit\":\"件\","
                + "\"config\":{\"label\":\"在售\"}},{\"type\":\"hidden\",\"visible\":false}]}");
        // The config is stored under KEY_CONFIG plus the widget id, and the shared data maps
        // on_sale to "3". commit() writes synchronously, so onUpdate reads the new values.
        app.getSharedPreferences(CustomWidget4x2Provider.PREFS, 0).edit()
                .putString(CustomWidget4x2Provider.KEY_CONFIG + id, config.toString())
                .putString(CustomWidget4x2Provider.KEY_DATA, "{\"on_sale\":\"3\"}").commit();
        new CustomWidget4x2Provider().onUpdate(app, AppWidgetManager.getInstance(app), new int[]{id});
        // Idling lets the update reach the widget views before they are inspected.
        ShadowLooper.idleMainLooper();

        View view = widgets.getViewFor(id);
        assertEquals(View.GONE, view.findViewById(R.id.layout_not_config).getVisibility());
        assertEquals("在售", ((TextView) view.findViewById(R.id.tv_label1)).getText().toString());
        // The value joins the data with the module unit, "3" and "件" giving "3件". The second
        // module has visible false, so its slot is hidden.
        assertEquals("3件", ((TextView) view.findViewById(R.id.tv_value1)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.text2).getVisibility());
    }

    @Test
    public void themeRouteSwitchesToDarkAndAnUnknownRouteGetsTheErrorCallback() throws Exception {
        RouterDispatcher router = new RouterDispatcher();
        router.registerHandler("common/theme", ThemeRouterProvider.INSTANCE);
        Application app = RuntimeEnvironment.getApplication();
        AtomicBoolean answered = new AtomicBoolean();
        AtomicBoolean failed = new AtomicBoolean();
        try {
            // The route returns true and calls the success callback. The dark theme sets the night
            // mode to yes and turns off following the system.
            assertTrue(router.dispatch(app, "common/theme", new JSONObject("{\"theme\":\"dark\"}"),
                    args -> answered.set(true), args -> failed.set(true)));
            assertTrue(answered.get());
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
            assertFalse(theme.ClientFlags.isFollowSystem());

            // An unregistered route returns false and calls the error callback. A null success
            // callback is passed because that path must not use it.
            assertFalse(router.dispatch(app, "common/unknown", new JSONObject(), null, args -> failed.set(true)));
            assertTrue(failed.get());
        } finally {
            // The default night mode is process-wide, so it is put back to following the system
            // even if an assertion fails.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    @Test
    public void themeRouteAskedForTheThemeInUseStillAnswers() throws Exception {
        RouterDispatcher router = new RouterDispatcher();
        router.registerHandler("common/theme", ThemeRouterProvider.INSTANCE);
        AtomicBoolean answered = new AtomicBoolean();
        // The light theme is already in use before dispatch, and asking for it must still call the
        // success callback; the error callback is null.
        assertFalse(theme.ClientFlags.isDarkMode());
        assertTrue(router.dispatch(RuntimeEnvironment.getApplication(), "common/theme",
                new JSONObject("{\"theme\":\"light\"}"), args -> answered.set(true), null));
        assertTrue(answered.get());
    }
}
