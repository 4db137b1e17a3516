/*
 * Checks the subscription type grid and the creation of a subscription for a signed-in account
 * against StandInServer. Before each test the account signs in, the server's function config is
 * copied in place of the downloaded one and the xyq config is reset. The grid then opens and the
 * user loader runs until the subscribe manager lists available type keys. After each test the
 * shared cookie store is emptied to sign out. The creation test also reads the new subscription
 * back in the account's list and checks another account's list.
 */
package com.netease.cbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.config.ResourceFiles;
import com.netease.xyqcbg.activities.MySubscribeActivity;
import com.netease.xyqcbg.activities.SubscribeCreateActivity;
import com.netease.xyqcbg.activities.SubscribeTypeSelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/** Subscriptions: the type grid with the game's types, a full type refused, a subscription created and listed. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {
    private SubscribeTypeSelectActivity grid;
    private GridView types;

    /** The stand-in's function config in place as the downloaded one, and xyq's config reloaded. */
    static void useFunctionConfig() throws Exception {
        // Overwrites any earlier copy, so each run starts from the same config.
        Files.copy(Paths.get("stubs/data/ad_config/app_functions.json"),
                ResourceFiles.instance().fileOf("app_functions_remote.json").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // Reset so the config is read again from the file just copied.
        ProductFactory.getProduct("xyq").getConfig().reset();
    }

    /** Signed in, with the game's function config, the grid open from its entry and the user data loaded. */
    @Before
    public void openTheGrid() throws Exception {
        // Sign-in comes first because the user data loaded below belongs to the signed-in account.
        PayForOtherTest.signIn();
        useFunctionConfig();
        ProductFactory xyq = ProductFactory.getProduct("xyq");
        grid = Robolectric.buildActivity(SubscribeTypeSelectActivity.class).setup().get();
        // The grid only knows which types are available once user data is loaded; the wait ends
        // when the subscribe manager reports any available type key.
        xyq.getUserLoader().load(grid);
        StandInServer.idleUntil(() -> !xyq.getSubscribeManager().getAvailableTypeKeys().isEmpty());
        types = grid.findViewById(R.id.gv_subscribe_types);
    }

    /**
     * Clears the cookies shared with the app's HTTP client, so the next test's sign-in starts from
     * nothing.
     */
    @After
    public void signOut() {
        ((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
    }

    /**
     * Builds a fresh cell view from the adapter for one position, without relying on laid-out
     * children.
     */
    private TextView cell(int position) {
        return (TextView) types.getAdapter().getView(position, null, types);
    }

    @Test
    public void theGridShowsTheGameTypesAndAFullTypeOpensNothing() {
        // Three types for this game; 召唤兽 at position 1 is disabled, so clicking it starts no
        // activity.
        assertEquals(3, types.getCount());
        assertEquals("装备", cell(0).getText().toString());
        assertEquals("获取更多订阅权益>>", ((TextView) grid.findViewById(R.id.tv_type_tip_desc)).getText().toString());
        assertEquals("召唤兽", cell(1).getText().toString());
        assertFalse(cell(1).isEnabled());

        types.performItemClick(null, 1, 1);
        assertNull(shadowOf(grid).getNextStartedActivity());
    }

    @Test
    public void aPickedTypeOpensTheCreateScreenAndTheCreatedSubscriptionIsListedForItsAccount() throws Exception {
        // Position 2 is enabled and carries the type key role.
        assertTrue(cell(2).isEnabled());
        types.performItemClick(null, 2, 2);
        Intent create = shadowOf(grid).getNextStartedActivity();
        assertEquals(SubscribeCreateActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("role", create.getStringExtra("key_subscribe_type_key"));

        SubscribeCreateActivity page = Robolectric.buildActivity(SubscribeCreateActivity.class, create).setup().get();
        ((EditText) page.findViewById(R.id.et_subscribe_name)).setText("175 龙太子");
        page.findViewById(R.id.btn_create_subscribe).performClick();
        // Creation goes through the server, so the looper is pumped until the page finishes
        // itself.
        StandInServer.idleUntil(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // Handing the OK result back makes the grid finish as well.
        shadowOf(grid).receiveResult(create, Activity.RESULT_OK, null);
        assertTrue(grid.isFinishing());

        MySubscribeActivity mine = Robolectric.buildActivity(MySubscribeActivity.class).setup().get();
        ListView list = mine.findViewById(R.id.lv_me_list);
        // This account is expected to hold three subscriptions, the new one last at position 2.
        StandInServer.idleUntil(() -> list.getCount() == 3);
        TextView title = list.getAdapter().getView(2, null, list).findViewById(R.id.tv_row_title);
        assertEquals("175 龙太子", title.getText().toString());

        // Another account sees only its own.
        StandInServer.signIn("buyer@163.com");
        // After the second sign-in, the list holds only that account's single subscription.
        ListView others = Robolectric.buildActivity(MySubscribeActivity.class).setup().get().findViewById(R.id.lv_me_list);
        StandInServer.idleUntil(() -> others.getCount() == 1);
        assertEquals("角色 175级", ((TextView) others.getAdapter().getView(0, null, others)
                .findViewById(R.id.tv_row_title)).getText().toString());
    }
}
