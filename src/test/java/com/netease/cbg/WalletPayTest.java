/*
 * Drives WalletPayActivity against StandInServer: open signs in through PayForOtherTest and builds
 * the screen for one order id, and payAndWaitFor presses a pay button and waits until the state
 * line shows a given text. One order goes through both pay buttons and stays unpaid; an already
 * paid order is refused before payment starts. signOut clears the session cookie after each test.
 */
package com.netease.cbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.netease.xyqcbg.activities.WalletPayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.CookieHandler;
import java.net.CookieManager;

/** The wallet pay screen against the stand-in server: the risk check, then WeChat or UnionPay, which never pay. */
@RunWith(RobolectricTestRunner.class)
public class WalletPayTest {

    /**
     * Clearing the cookie store removes the session so the next test signs in afresh.
     */
    @After
    public void signOut() {
        ((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
    }

    /** Opens the screen through its manifest entry, for one order. */
    private static WalletPayActivity open(String orderidToEpay) throws Exception {
        PayForOtherTest.signIn();
        // The order id is the only extra, and setup() runs the screen up to resume.
        return Robolectric.buildActivity(WalletPayActivity.class, new Intent()
                .putExtra(WalletPayActivity.KEY_ORDERID_TO_EPAY, orderidToEpay)).setup().get();
    }

    private static void payAndWaitFor(WalletPayActivity activity, int button, String state) throws Exception {
        TextView stateView = activity.findViewById(R.id.tv_pay_state);
        activity.findViewById(button).performClick();
        // The state text changes only after the server answers, so the wait compares it with the
        // expected text instead of checking right after the click.
        StandInServer.idleUntil(() -> state.equals(stateView.getText().toString()));
    }

    @Test
    public void weChatAndUnionPayLeaveTheOrderUnpaid() throws Exception {
        WalletPayActivity activity = open("E1001");
        // Both buttons are tried on the same screen: after the first payment stays unfinished, the
        // screen remains open for the second.
        payAndWaitFor(activity, R.id.btn_pay_wx, "微信支付未完成");
        payAndWaitFor(activity, R.id.btn_pay_quick_pass, "云闪付支付未完成");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPaidOrderIsRefusedByTheRiskCheck() throws Exception {
        // E1003 is an order the server already has as paid, so the risk check stops it before
        // either payment channel is reached.
        WalletPayActivity activity = open("E1003");
        payAndWaitFor(activity, R.id.btn_pay_wx, "订单已支付");
        // The refusal is shown both in the state line and as a toast.
        assertEquals("订单已支付", ShadowToast.getTextOfLatestToast());
    }
}
