/*
 * Checks the float-layer cards that push messages put over the product main screen. Before each
 * test the main screen is set up for xyq, storage permission is granted by calling its result
 * callback directly, and the activities it started on its own are drained. `deliver` hands a JSON
 * message to `PushClient` and idles the main looper so the card is drawn before the views are
 * read.
 */
package com.netease.cbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.netease.cbg.activities.ProductMainActivity;
import com.netease.cbg.activities.WebActivity;
import com.netease.cbg.module.push.FloatLayerMessageViewHolder;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import push.PushClient;

/** Push messages laid over the product main screen once it has started the push service. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The main screen built before each test; the cards are looked up in its views.
     */
    private ProductMainActivity main;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Before
    public void mainScreenStartsPush() {
        main = Robolectric.buildActivity(ProductMainActivity.class,
                new Intent().putExtra("product", "xyq")).setup().get();
        // Calls the permission result callback directly with the storage permission granted.
        main.onRequestPermissionsResult(ProductMainActivity.PERMISSION_EXTERNAL_STORAGE_REQUEST_CODE,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Each call pops one recorded start, so the loop empties the list and later checks only
        // see activities started by the test.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen opened on its own
        }
    }

    @Test
    public void textMessageShowsOverTheTopScreenAndItsTapOpensTheActionFromTheNotice() {
        deliver("{\"title\":\"降价提醒\",\"popup_data_type\":4,\"msg\":\"你关注的<b>商品</b>降价了\","
                + "\"ext\":{\"action_url\":\"https://example.com/equip?id=1\"}}");
        assertEquals("降价提醒", text(R.id.tv_float_layer_title));
        // The <b> markup in msg is not part of the shown text.
        assertEquals("你关注的商品降价了", text(R.id.tv_content));

        main.findViewById(R.id.layout_float_layer_card).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The action URL already has a query, so "&view_loc=notify" is appended to it; the card is
        // removed after the tap.
        assertEquals("https://example.com/equip?id=1&view_loc=notify", web.getStringExtra("key_param_url"));
        assertNull(main.findViewById(R.id.layout_float_layer_card));
    }

    @Test
    public void equipMessageShowsTheItemCardAndLeavesAfterItsTime() {
        deliver("{\"title\":\"上架提醒\",\"popup_data_type\":2,\"product\":\"xyq\","
                + "\"equip\":{\"equip_name\":\"无级别\",\"level_desc\":\"160级\",\"price\":150000},\"ext\":{}}");
        assertEquals("无级别", text(R.id.tv_equip_name));
        assertEquals("160级", text(R.id.tv_equip_server));
        // A price of 150000 is shown as "¥1500", one hundredth of the sent value.
        assertEquals("¥1500", text(R.id.tv_equip_price));

        // Advancing the looper by exactly `SHOW_DURATION` removes the card.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FloatLayerMessageViewHolder.SHOW_DURATION));
        assertNull(main.findViewById(R.id.layout_float_layer_card));
    }

    private static void deliver(String message) {
        PushClient.deliver(message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
