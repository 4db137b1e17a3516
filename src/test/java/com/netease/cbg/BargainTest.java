/*
 * Exercises the counter-offer screen for one item against StandInServer: one test picks a
 * discount, sends the offer and reopens the screen to see the remaining count drop and the offer
 * listed; the other checks the price limits the screen enforces while typing. The server starts
 * once for the class, and the default cookie store is emptied after all its tests.
 */
package com.netease.cbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.cbg.activities.XyqNewBargainActivity;
import com.netease.cbg.models.Equip;
import com.netease.xyqcbg.model.BargainInfoEntity;

import com.netease.cbgbase.net.HttpClient;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URL;

/** The counter-offer page against the stand-in server: item G201 at 888 yuan, lowest offer 621.6. */
@RunWith(RobolectricTestRunner.class)
public class BargainTest {
    private static String server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    /**
     * Clears every cookie the sign-in left in the default cookie store.
     */
    @AfterClass
    public static void signOut() {
        ((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
    }

    private static XyqNewBargainActivity openBargain() throws Exception {
        // price is in hundredths of a yuan: 88800 / 100 = 888 yuan, the asking price.
        Equip equip = Equip.parse(new JSONObject("{\"serverid\":1,\"game_ordersn\":\"G201\",\"price\":88800}"));
        // The cast picks the Parcelable overload of putExtra for the item.
        Intent intent = new Intent().putExtra("product", "xyq").putExtra("key_equip", (android.os.Parcelable) equip)
                .putExtra("bargain_info_entity", new BargainInfoEntity("G201", 1));
        XyqNewBargainActivity activity = Robolectric.buildActivity(XyqNewBargainActivity.class, intent).setup().get();
        // The item's name appearing is taken as the sign that the screen's data has arrived.
        StandInServer.idleUntil(() -> text(activity, R.id.tv_equip_name).length() > 0);
        return activity;
    }

    private static String text(XyqNewBargainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void typePrice(XyqNewBargainActivity activity, String yuan, boolean allowed) throws Exception {
        ((EditText) activity.findViewById(R.id.et_price)).setText(yuan);
        // Waits until the confirm button's enabled state equals allowed, that is, until the screen
        // has checked the typed price.
        StandInServer.idleUntil(() -> activity.findViewById(R.id.btn_sure_bargain).isEnabled() == allowed);
    }

    @Test
    public void aDiscountFillsTheOfferWhichIsSentAndListed() throws Exception {
        // Loads and initialises HttpClient before the login request below, so whatever it sets up
        // statically is in place for that request.
        Class.forName(HttpClient.class.getName());
        // Signs in by opening the login url directly; the body is not read.
        new URL(server + "xyq/login.py?act=login&password=123456&urs=test@163.com").openStream().close();
        XyqNewBargainActivity activity = openBargain();
        // 剩余还价次数 is the number of offers left: 3 before any offer.
        assertEquals("剩余还价次数：3", text(activity, R.id.tv_remain_count));
        // The second discount button reads 9折, a 10% discount.
        assertEquals("9折", text(activity, R.id.btn_select_discount_2));

        activity.findViewById(R.id.btn_select_discount_2).performClick();
        StandInServer.idleUntil(() -> activity.findViewById(R.id.btn_sure_bargain).isEnabled());
        // 888 × 0.9 = 799.2 is written into the price field; 成功率较高 rates the chance of acceptance
        // as high.
        assertEquals("799.2", text(activity, R.id.et_price));
        assertEquals("成功率较高", text(activity, R.id.tv_bargain_odds));
        activity.findViewById(R.id.btn_sure_bargain).performClick();
        // A sent offer closes the screen, and the toast says the offer went through and the
        // seller's reply is awaited.
        StandInServer.idleUntil(activity::isFinishing);
        assertEquals("还价成功，请等待卖家回复", ShadowToast.getTextOfLatestToast());

        XyqNewBargainActivity again = openBargain();
        // Reopened, one offer has been used (3 → 2) and it appears as the only bargain record.
        assertEquals("剩余还价次数：2", text(again, R.id.tv_remain_count));
        assertEquals(1, ((ListView) again.findViewById(R.id.lv_bargain_records)).getAdapter().getCount());
    }

    @Test
    public void anOfferMustBeUnderThePriceAndAtLeastTheLowest() throws Exception {
        XyqNewBargainActivity activity = openBargain();
        // 888 equals the asking price, so it is refused with the tip that an offer must be below
        // the price.
        typePrice(activity, "888", false);
        assertEquals("还价需低于售价", text(activity, R.id.tv_bargain_odds_price_tips));
        // 600 is under the lowest offer 621.6, which is 888 × 0.7.
        typePrice(activity, "600", false);
        assertEquals("还价不能低于¥621.6", text(activity, R.id.tv_bargain_odds_price_tips));
        // 650 lies between 621.6 and 888, so it is accepted, rated a low chance, and the tip is
        // hidden.
        typePrice(activity, "650", true);
        assertEquals("成功率较低", text(activity, R.id.tv_bargain_odds));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_bargain_odds_price_tips).getVisibility());

        // Three decimal places are not accepted: the field ends up empty and the button disabled.
        typePrice(activity, "650.123", false);
        assertEquals("", text(activity, R.id.et_price));
        typePrice(activity, "700", true);
        // The clear icon empties the field and disables the button without closing the screen.
        activity.findViewById(R.id.imageview_icon_x).performClick();
        StandInServer.idleUntil(() -> !activity.findViewById(R.id.btn_sure_bargain).isEnabled());
        assertFalse(activity.isFinishing());
        assertTrue(text(activity, R.id.et_price).isEmpty());
    }
}
