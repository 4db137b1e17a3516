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
import com.netease.cbg.activities.ProductMainActivity;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.common.SettingData;
import com.netease.cbg.config.group.OfflineFunctionConfigGroup;
import com.netease.cbg.models.OverAllSearchKind;
import com.netease.cbgbase.utils.FileUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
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
