/*
 * Drives the time-card purchase against StandInServer through Robolectric, signing in with
 * PayForOtherTest.signIn before each flow. Two tests open the SMS verification screen through
 * openVerify and submit a code read from a toast, an empty code or a wrong one. The third calls
 * TimeCardApi.payWithCard directly and reads the event its callback hands back. The session lives
 * as a cookie in the default CookieManager, and signOut clears it after every test so no test
 * inherits another's sign-in.
 */
package com.netease.cbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.http.cbgapi.TimeCardApi;
import com.netease.epay.sdk.base.event.EpayEvent;
import com.netease.epay.sdk.core.EpayHelper;
import com.netease.xyqcbg.activities.TimeCardPayResultActivity;
import com.netease.xyqcbg.activities.TimeCardVerifyMessageActivity;
import com.netease.xyqcbg.model.TimeCardType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

/** The time card against the stand-in server: paying by epay or by SMS code, which never goes through. */
@RunWith(RobolectricTestRunner.class)
public class TimeCardTest {

    /**
     * Removing every cookie drops the session cookie set at sign-in, so each test must sign in
     * again on its own.
     */
    @After
    public void signOut() {
        ((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
    }

    /** Opens the SMS step for a 30-yuan card and waits until the code is sent. */
    private static TimeCardVerifyMessageActivity openVerify() throws Exception {
        PayForOtherTest.signIn();
        // The extras carry a masked phone number, a pay type of 1 and an amount of 30, and setup()
        // takes the screen through create, start and resume before the send button is looked up.
        TimeCardVerifyMessageActivity activity = Robolectric.buildActivity(TimeCardVerifyMessageActivity.class,
                new Intent().putExtra("key_phone_number", "138****0000").putExtra("key_time_pay_type", 1)
                        .putExtra("key_time_pay_num", 30)).setup().get();
        Button send = activity.findViewById(R.id.btn_send_code);
        // Waiting until the button shows its countdown text means the send request has been
        // answered. The caller reads the latest toast right after this returns, so that toast
        // comes from this send.
        StandInServer.idleUntil(() -> send.getText().toString().endsWith("秒后重新发送"));
        return activity;
    }

    @Test
    public void buyingWithTheCodeEndsOnTheFailedResultPage() throws Exception {
        TimeCardVerifyMessageActivity activity = openVerify();
        // The code is taken as the last six characters of the toast: a toast ending in "…123456"
        // yields "123456". The spaces added around it in the next step check that the screen
        // accepts input with surrounding blanks.
        String sent = ShadowToast.getTextOfLatestToast();
        ((EditText) activity.findViewById(R.id.et_sms_code)).setText(" " + sent.substring(sent.length() - 6) + " ");
        activity.findViewById(R.id.btn_confirm).performClick();
        // Confirming leads the screen to finish once the server answers. Waiting on isFinishing
        // instead of a fixed delay keeps the test independent of timing.
        StandInServer.idleUntil(activity::isFinishing);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(TimeCardPayResultActivity.class.getName(), result.getComponent().getClassName());
        // The default of true makes this assertion fail if the result extra is missing, so it
        // proves that false was actually sent.
        assertFalse(result.getBooleanExtra("key_pay_result", true));
        assertEquals("点卡购买暂不可用", result.getStringExtra("key_pay_result_tip"));
    }

    @Test
    public void payingWithTheCardReachesEpayAndStaysUnpaid() throws Exception {
        PayForOtherTest.signIn();
        // A bare Activity is enough as the host here; this path opens no time-card screen.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimeCardType type = new TimeCardType();
        type.type = 1;
        AtomicReference<EpayEvent> result = new AtomicReference<>();
        // The callback stores null on success and the event on failure. The wait below can
        // therefore end only once a failure event arrives.
        TimeCardApi.INSTANCE.payWithCard(ProductFactory.getProduct("xyq"), activity,
                new TimeCardApi.CardOrderOptions(30, type, "test@163.com", new HashMap<>()),
                (success, event) -> result.set(success ? null : event));
        StandInServer.idleUntil(() -> result.get() != null);
        assertEquals(EpayHelper.CODE_UNPAID, result.get().code);
    }

    @Test
    public void aWrongCodeStaysOnTheScreenWithItsMessage() throws Exception {
        TimeCardVerifyMessageActivity activity = openVerify();
        // Confirming with the field still empty is refused with a prompt toast, and the assertion
        // runs at once with no wait, so that refusal happens on the spot.
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_sms_code)).setText("000000");
        activity.findViewById(R.id.btn_confirm).performClick();
        // The wrong code gets its error toast from the server reply, so this wait is needed before
        // checking that the screen stayed open and started nothing.
        StandInServer.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
