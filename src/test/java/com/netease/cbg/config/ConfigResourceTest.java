package com.netease.cbg.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.netease.cbg.R;
import com.netease.cbg.StandInServer;
import com.netease.cbg.activities.NewMainActivity;
import com.netease.cbg.activities.ProductMainActivity;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.common.SettingData;
import com.netease.cbg.config.group.OfflineFunctionConfigGroup;
import com.netease.cbg.models.OverAllSearchKind;
import com.netease.cbgbase.common.ActivityStack;
import com.netease.cbgbase.utils.FileUtils;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/** The function config download and the product resource sync, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ConfigResourceTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void downloadedFunctionConfigReachesTheGamesOfflineGroup() throws Exception {
        SettingData.setCurrentIdentifier("xyq").save();
        AtomicBoolean done = new AtomicBoolean();
        FunctionConfigManager.INSTANCE.requestConfig(null, "app_functions", true, ok -> done.set(ok));
        StandInServer.idleUntil(done::get);
        FunctionConfigManager.INSTANCE.applyPendingUpdates(true);
        assertTrue(OfflineFunctionConfigGroup.helper.isOfflineFunctionEnabled(
                ProductFactory.getProduct("xyq"), "stub_offline_function"));
    }

    @Test
    public void theAppWideConfigDownloadedFirstOutlivesTheStaticPackSwapAndNamesThisServer() throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        FunctionConfigManager.INSTANCE.requestConfig(null, "app_global_functions", true, ok -> done.set(ok));
        StandInServer.idleUntil(done::get);
        SettingData.setCurrentIdentifier(null).save();
        Robolectric.buildActivity(NewMainActivity.class).setup();
        // The packs are fetched again (a file of theirs is gone) by the forced check of the game
        // choice on top; an earlier test's check may still wait for a reply sent to its looper.
        File packFile = new File(GlobalResourceHandler.INSTANCE.getFilePath("appstatic/app_functions_local.json"));
        packFile.delete();
        GlobalResourceHandler.INSTANCE.setCheckingUpdate(false);
        GlobalResourceHandler.INSTANCE.checkUpdate(true);
        idleUntil(packFile::exists);
        JSONObject protocol = new JSONObject(ResourceFiles.instance().readText("app_global_functions.json"))
                .getJSONArray("user_protocol").getJSONObject(0);
        assertEquals(System.getProperty("cbg.server") + "static/xyq/license.html", protocol.getString("license_url"));
    }

    @Test
    public void aCheckAtStartWithNoScreenYetLetsTheStaticPackLandOnceAScreenShows() throws Exception {
        File packFile = new File(GlobalResourceHandler.INSTANCE.getFilePath("appstatic/app_functions_local.json"));
        packFile.delete();
        SettingData.setCurrentIdentifier(null).save(); // a new user's start: the game choice will stay
        ActivityStack.getInstance().finishAll(); // earlier tests' screens: the app starts with none
        GlobalResourceHandler.INSTANCE.setCheckingUpdate(false); // nor with an earlier test's check
        GlobalResourceHandler.INSTANCE.checkUpdate(true);
        for (int i = 0; i < 20 && GlobalResourceHandler.INSTANCE.getCheckingUpdate(); i++) {
            Thread.sleep(50); // till the check has found no screen
        }
        Robolectric.buildActivity(NewMainActivity.class).setup();
        GlobalResourceHandler.INSTANCE.checkUpdate(true);
        idleUntil(packFile::exists);
    }

    @Test
    public void kindDataIsReadFromTheGamesResourceFolder() {
        FileUtils.writeFile(new File(ProductResourceHandler.INSTANCE.getFilePath("xyq/config/app_kind_data.json")),
                "[{\"kindid\": 1, \"childs\": [{\"kindid\": 2}]}]");
        assertEquals(Collections.singletonList(1), new KindDataResource(ProductFactory.getProduct("xyq")).getChildKinds(2));
    }

    /**
     * Runs the main looper until the condition holds, for up to 25 s: a game's check that an
     * earlier test's screen started keeps the handler's lock until its reply (on that test's main
     * looper, now gone) times out after 20 s.
     */
    private static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    /**
     * Downloads the game's files afresh as the resource check does (it blocks, so off the main
     * thread): the record of files that other tests' screens applied is dropped first.
     */
    private static ProductFactory downloaded(String product) throws Exception {
        ProductFactory p = ProductFactory.getProduct(product);
        ProductResourceHandler.INSTANCE.removeProductInfo(product);
        Thread check = new Thread(() -> ProductResourceHandler.INSTANCE.checkProductResourceUpdate(p, false, true));
        check.start();
        idleUntil(() -> !check.isAlive());
        return p;
    }

    @Test
    public void gameZipAndFilesAreSyncedCheckedAndApplied() throws Exception {
        ProductFactory p = downloaded("xy2");
        ProductResourceHandler.INSTANCE.applyResource(p, true);
        String served = new String(Files.readAllBytes(Paths.get("stubs/data/static/xy2/server_group_info.json")),
                StandardCharsets.UTF_8);
        assertEquals(served, p.readConfigFile("server_group_info.json"));
        assertTrue(new File(ProductResourceHandler.INSTANCE.getFilePath("xy2/www/app-file-md5.json")).exists());
    }

    @Test
    public void aFileWithABadMd5IsNotApplied() throws Exception {
        ProductFactory p = downloaded("dh2");
        File file = new File(ProductResourceHandler.INSTANCE.getFilePath("file_download/dh2/auto_json/equip_kinds.json"));
        FileUtils.writeFile(file, "[]");
        ProductResourceHandler.INSTANCE.applyResource(p, true);
        assertNotEquals("[]", p.readConfigFile("equip_kinds.json"));
        assertEquals("", ProductResourceHandler.INSTANCE.getProductVersionInfo("dh2").optString("current_rc_version"));
    }

    @Test
    public void theGamesFilesArriveWhenItsMainScreenShowsAndFillTheSearchTab() throws Exception {
        SettingData.setCurrentIdentifier("xyq").save();
        ProductMainActivity main = Robolectric.buildActivity(ProductMainActivity.class,
                new Intent().putExtra("product", "xyq")).setup().get();
        ListView kinds = main.findViewById(R.id.lv_overall_kinds);
        idleUntil(() -> kinds.getCount() > kinds.getHeaderViewsCount());
        assertEquals("角色", ((OverAllSearchKind) kinds.getItemAtPosition(
                kinds.getHeaderViewsCount())).name);
    }
}
