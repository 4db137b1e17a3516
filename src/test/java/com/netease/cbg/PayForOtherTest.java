/*
 * Opens the pay-for-me page for orders on StandInServer, the way the app does, and checks what it
 * shows for an unpaid order, for an order asked for before sign-in and for a paid order. Sign-in
 * is set in the server's cookie and in `LoginInformation`, and the cookies are emptied after each
 * test. `payable` treats a visible remaining-time line as the sign that the order can still be
 * paid. Refreshes are triggered by pausing and resuming the activity controller.
 */
package com.netease.cbg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cbg.activities.OrderSubstitutePaymentActivity;
import com.netease.cbg.common.LoginInformation;
import com.netease.cbg.common.SettingData;
import com.netease.cbg.models.Order;
import com.netease.xyqcbg.activities.OrderDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.CookieHandler;
import java.net.CookieManager;

/** Pay-for-me against the stand-in server: the order's state, the WeChat share, the order detail. */
@RunWith(RobolectricTestRunner.class)
public class PayForOtherTest {
    /** Signs in test@163.com on the stand-in server (cookie shared with the app) and in the app, in xyq. */
    static void signIn() throws Exception {
        // Signs in on the server first, then records the same account and game in the app, so
        // requests and app state agree.
        StandInServer.signIn("test@163.com");
        LoginInformation.saveLogin("test@163.com", "xyq");
        SettingData.setCurrentIdentifier("xyq").save();
    }

    /**
     * Emptying the default cookie store ends the server session, so the next test starts signed
     * out.
     */
    @After
    public void signOut() {
        ((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
    }

    /** Opens the page the way the program does (startActivity with the order). */
    private static ActivityController<OrderSubstitutePaymentActivity> open(String orderidToEpay) {
        // The order carries only `orderid_to_epay`; the page is built from the intent that
        // `startActivity` recorded on a bare host.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Order order = new Order();
        order.orderid_to_epay = orderidToEpay;
        OrderSubstitutePaymentActivity.startActivity(host, order);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(OrderSubstitutePaymentActivity.class, intent).setup();
    }

    private static boolean payable(OrderSubstitutePaymentActivity activity) {
        // The remaining-time line counts as the payable sign only when it is `VISIBLE`;
        // `INVISIBLE` and `GONE` both give false.
        return activity.findViewById(R.id.tv_subs_pay_left_time_desc).getVisibility() == View.VISIBLE;
    }

    @Test
    public void unpaidOrderIsSharedWithoutWeChatAndStaysUnpaid() throws Exception {
        signIn();
        ActivityController<OrderSubstitutePaymentActivity> controller = open("E1001");
        OrderSubstitutePaymentActivity activity = controller.get();
        // The first display shows the full thirty minutes and one item row.
        StandInServer.idleUntil(() -> payable(activity));
        assertEquals("剩余支付时间：30分00秒",
                ((TextView) activity.findViewById(R.id.tv_subs_pay_left_time_desc)).getText().toString());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.subs_order_equip_container)).getChildCount());

        // No WeChat here: the share sends the user to the market page for it.
        activity.findViewById(R.id.btn_subs_pay_by_friend).performClick();
        // Robolectric has no WeChat installed, so the share is expected to start the market page
        // for com.tencent.mm.
        StandInServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("market://details?id=com.tencent.mm",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Back on the page a second later, the order's time has run down.
        Thread.sleep(1100);
        controller.pause().resume();
        StandInServer.idleUntil(() -> payable(activity) && !((TextView) activity.findViewById(
                R.id.tv_subs_pay_left_time_desc)).getText().toString().endsWith("30分00秒"));
        activity.findViewById(R.id.btn_subs_pay_show_order_detail).performClick();
        // The detail intent must target `OrderDetailActivity` with the same order id under
        // key_orderid_to_epay.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("E1001", detail.getStringExtra("key_orderid_to_epay"));
    }

    @Test
    public void orderAskedForBeforeSignInShowsOnReturnSignedIn() throws Exception {
        SettingData.setCurrentIdentifier("xyq").save();
        ActivityController<OrderSubstitutePaymentActivity> controller = open("E1001");
        // Opened while signed out, the page shows a toast; signing in and then pausing and
        // resuming must load the order with its single item row.
        StandInServer.idleUntil(() -> ShadowToast.getLatestToast() != null);
        signIn();
        controller.pause().resume();
        ViewGroup equip = controller.get().findViewById(R.id.subs_order_equip_container);
        StandInServer.idleUntil(() -> equip.getChildCount() == 1);
    }

    @Test
    public void paidOrderShowsCompleted() throws Exception {
        signIn();
        OrderSubstitutePaymentActivity activity = open("E1003").get();
        TextView state = activity.findViewById(R.id.tv_order_state_desc);
        StandInServer.idleUntil(() -> state.getVisibility() == View.VISIBLE);
        assertEquals("订单已完成", state.getText().toString());
        // A paid order shows the completed state, and its price is `INVISIBLE` rather than `GONE`,
        // so it keeps its space.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_subs_pay_order_price).getVisibility());
    }
}
