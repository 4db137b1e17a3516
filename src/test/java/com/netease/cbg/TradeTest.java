package com.netease.cbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.cbg.activities.ContainerActivity;
import com.netease.cbg.activities.WithdrawalsToEpayActivity;
import com.netease.cbg.common.LoginInformation;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.common.SettingData;
import com.netease.cbg.common.UserData;
import com.netease.cbg.fragments.WithdrawalsToEpayResultFragment;
import com.netease.xyqcbg.activities.TimeCardPayResultActivity;
import com.netease.xyqcbg.ivas.viewmodel.PayRecordViewModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/** The trade area against the stand-in server: withdrawal to epay, paid look-ups, time-card result. */
@RunWith(RobolectricTestRunner.class)
public class TradeTest {
    private static String server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    /** Signs in on the stand-in server (session cookie shared with the app) and in the app, in xyq. */
    private static void signIn(String urs) throws Exception {
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
        }
        URL url = new URL(server + "xyq/login.py?act=login&password=123456&urs=" + urs);
        assertEquals(200, ((HttpURLConnection) url.openConnection()).getResponseCode());
        LoginInformation.saveLogin(urs, "xyq");
        SettingData.setCurrentIdentifier("xyq").save();
    }

    /** Leaves no session behind for the other test classes. */
    @After
    public void signOut() {
        if (CookieHandler.getDefault() instanceof CookieManager) {
            ((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
        }
    }

    private static WithdrawalsToEpayActivity openWithdraw() {
        return Robolectric.buildActivity(WithdrawalsToEpayActivity.class,
                new Intent().putExtra("product", "xyq")).setup().get();
    }

    @Test
    public void withdrawalIsConfirmedSentAndLowersTheWithdrawableBalance() throws Exception {
        signIn("test@163.com");
        WithdrawalsToEpayActivity activity = openWithdraw();
        StandInServer.idleUntil(() -> UserData.get().getWithdrawableBalanceFen() == 10000);
        ((EditText) activity.findViewById(R.id.et_price)).setText("12.345");
        assertEquals("12.34", ((EditText) activity.findViewById(R.id.et_price)).getText().toString());
        activity.findViewById(R.id.btn_confirm).performClick();

        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(WithdrawalsToEpayResultFragment.class.getName(),
                result.getStringExtra(ContainerActivity.KEY_FRAGMENT_CLASS));
        StandInServer.idleUntil(() -> UserData.get().getWithdrawableBalanceFen() == 10000 - 1234);
    }

    @Test
    public void amountsOverTheBalanceOrBelowOneFenAreRefused() throws Exception {
        signIn("test@163.com");
        WithdrawalsToEpayActivity activity = openWithdraw();
        StandInServer.idleUntil(() -> UserData.get().getWithdrawableBalanceFen() > 0);
        EditText price = activity.findViewById(R.id.et_price);
        Button confirm = activity.findViewById(R.id.btn_confirm);
        price.setText("0.001");
        assertEquals("0.00", price.getText().toString());
        assertFalse(confirm.isEnabled());
        price.setText("05");
        assertEquals("0", price.getText().toString());

        ShadowAlertDialog.reset();
        price.setText("100000");
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("抱歉，输入的金额不能超出可提现余额", shadowOf(refused).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withNothingWithdrawableTheButtonStaysOff() throws Exception {
        signIn("buyer@163.com");
        WithdrawalsToEpayActivity activity = openWithdraw();
        StandInServer.idleUntil(() -> UserData.get().getWalletBalance() == 0);
        ((EditText) activity.findViewById(R.id.et_price)).setText("1");
        assertFalse(activity.findViewById(R.id.btn_confirm).isEnabled());
    }

    @Test
    public void paidLookUpRecordsComeFromTheServer() throws Exception {
        signIn("test@163.com");
        PayRecordViewModel model = new PayRecordViewModel();
        model.requestListData(ProductFactory.getProduct("xyq"), new HashMap<>());
        StandInServer.idleUntil(() -> model.getRecordListLiveData().getValue() != null);
        assertEquals(0, model.getRecordListLiveData().getValue().getJSONArray("result").length());
    }

    @Test
    public void timeCardResultPageShowsFailureWithItsReasonOrSuccess() {
        TimeCardPayResultActivity failed = Robolectric.buildActivity(TimeCardPayResultActivity.class,
                new Intent().putExtra("key_pay_result_tip", "点卡购买暂不可用")).setup().get();
        assertEquals("点卡购买暂不可用", ((TextView) failed.findViewById(R.id.tv_pay_result)).getText().toString());
        assertEquals(View.VISIBLE, failed.findViewById(R.id.tv_tip_pay_result).getVisibility());
        assertFalse(failed.findViewById(R.id.iv_pay_icon).isEnabled());

        TimeCardPayResultActivity paid = Robolectric.buildActivity(TimeCardPayResultActivity.class,
                new Intent().putExtra("key_pay_result", true)).setup().get();
        assertEquals(View.GONE, paid.findViewById(R.id.tv_tip_pay_result).getVisibility());
        assertTrue(paid.findViewById(R.id.iv_pay_icon).isEnabled());
    }
}
