/*
 * Exercises the trade screens against StandInServer, which is started once for the whole class.
 * signIn puts a session on the server, records the login in the app and selects the xyq product,
 * in that order. Tests then build activities with Robolectric, wait on StandInServer.idleUntil for
 * server-driven state such as UserData balances, toasts or LiveData values, and inspect the
 * intents each screen starts. Screens that another screen launches are built from the captured
 * intent, and results are fed back by hand. signOut clears cookies after each test so other test
 * classes start without a session.
 */
package com.netease.cbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.cbg.activities.ContainerActivity;
import com.netease.cbg.activities.EquipInfoActivity;
import com.netease.cbg.activities.OrderDetailActivity;
import com.netease.cbg.activities.ProductMainActivity;
import com.netease.cbg.activities.VerifyMobileActivity;
import com.netease.cbg.activities.WalletActivity;
import com.netease.cbg.activities.WebActivity;
import com.netease.cbg.activities.WithdrawalsToEpayActivity;
import com.netease.cbg.common.LoginInformation;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.common.SettingData;
import com.netease.cbg.common.UserData;
import com.netease.cbg.dialog.ConsignmentSaleNoMeetDialog;
import com.netease.cbg.dialog.WalletTipsDialog;
import com.netease.cbg.fragments.WithdrawalsToEpayResultFragment;
import com.netease.cbg.models.Order;
import com.netease.cbg.models.Role;
import com.netease.cbg.module.wallet.WalletPaymentsActivity;
import com.netease.cbgbase.widget.PriceTextView;
import com.netease.xyqcbg.activities.TimeCardPayResultActivity;
import com.netease.xyqcbg.ivas.viewmodel.BargainHistoryPayVM;
import com.netease.xyqcbg.ivas.viewmodel.PayRecordViewModel;
import com.netease.xyqcbg.ivas.viewmodel.TransactionListViewModel;

import org.json.JSONArray;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.fragment.app.FragmentActivity;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/** The trade area against the stand-in server: wallet, withdrawal to epay, paid look-ups, time-card result. */
@RunWith(RobolectricTestRunner.class)
public class TradeTest {
    /**
     * Runs once before any test here, so every test in the class shares one server instance and
     * the data it holds.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** Signs in on the stand-in server (session cookie shared with the app) and in the app, in xyq. */
    private static void signIn(String urs) throws Exception {
        // The server session comes first, then the app's own login record, then the current
        // product identifier, which screens opened with product xyq read.
        StandInServer.signIn(urs);
        LoginInformation.saveLogin(urs, "xyq");
        SettingData.setCurrentIdentifier("xyq").save();
    }

    /** Leaves no session behind for the other test classes. */
    @After
    public void signOut() {
        // The type check lets this run after tests that never sign in, such as the time-card
        // result test, where the default handler may not be a CookieManager.
        if (CookieHandler.getDefault() instanceof CookieManager) {
            ((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
        }
    }

    private static WithdrawalsToEpayActivity openWithdraw() {
        // The withdrawal screen needs the product extra, and setup() starts its balance request.
        return Robolectric.buildActivity(WithdrawalsToEpayActivity.class,
                new Intent().putExtra("product", "xyq")).setup().get();
    }

    @Test
    public void withdrawalIsConfirmedVerifiedBySmsSentAndLowersTheWithdrawableBalance() throws Exception {
        signIn("test@163.com");
        WithdrawalsToEpayActivity activity = openWithdraw();
        // 10000 fen is 100.00 in the wallet. Waiting for that exact value makes sure the balance
        // loaded before any amount is typed.
        StandInServer.idleUntil(() -> UserData.get().getWithdrawableBalanceFen() == 10000);
        ((EditText) activity.findViewById(R.id.et_price)).setText("12.345");
        // The field keeps at most two decimals, so "12.345" is cut to "12.34" as it is entered,
        // which is 1234 fen.
        assertEquals("12.34", ((EditText) activity.findViewById(R.id.et_price)).getText().toString());
        activity.findViewById(R.id.btn_confirm).performClick();

        // Confirm opens a dialog first, and nothing is sent until its positive button is pressed.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once per sign-in the server first asks for the SMS check of the bound mobile.
        StandInServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The started intent is for the mobile check. Robolectric does not run it, so the verify
        // screen is built from it here.
        Intent check = shadowOf(activity).getNextStartedActivity();
        VerifyMobileActivity verify = Robolectric.buildActivity(VerifyMobileActivity.class, check).setup().get();
        verify.findViewById(R.id.btn_send_sms).performClick();
        // String.valueOf turns a missing toast into "null" so startsWith cannot throw while
        // waiting. The prefix is seven characters long, so substring(7) in the next step leaves
        // only the code.
        StandInServer.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码已发送："));
        ((EditText) verify.findViewById(R.id.et_sms_code)).setText(ShadowToast.getTextOfLatestToast().substring(7));
        verify.findViewById(R.id.btn_confirm).performClick();
        StandInServer.idleUntil(verify::isFinishing);
        // The two activities were built separately, so the verify screen's result code and data
        // are handed back to the withdrawal screen explicitly, which lets it go on with the
        // withdrawal.
        shadowOf(activity).receiveResult(check, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        StandInServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(WithdrawalsToEpayResultFragment.class.getName(),
                result.getStringExtra(ContainerActivity.KEY_FRAGMENT_CLASS));
        // After withdrawing 12.34, the balance should read 10000 - 1234 = 8766 fen once the
        // refreshed value arrives.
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
        // "0.001" is truncated to "0.00", below one fen, and the button stays disabled.
        assertEquals("0.00", price.getText().toString());
        assertFalse(confirm.isEnabled());
        price.setText("05");
        // A leading zero followed by a digit is dropped back to "0" rather than becoming "05".
        assertEquals("0", price.getText().toString());

        // Clearing recorded dialogs makes getLatestAlertDialog return the one this click opens and
        // not one from an earlier step.
        ShadowAlertDialog.reset();
        price.setText("100000");
        // 100000 passes the input checks, which enables the button. The amount is only compared
        // against the balance on click, and that check answers with a dialog.
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("抱歉，输入的金额不能超出可提现余额", shadowOf(refused).getMessage().toString());
        // Null means the refused amount started neither the mobile check nor the result screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withNothingWithdrawableTheButtonStaysOff() throws Exception {
        signIn("buyer@163.com");
        WithdrawalsToEpayActivity activity = openWithdraw();
        // This account's wallet loads as zero, so even a valid amount of 1 leaves confirm
        // disabled.
        StandInServer.idleUntil(() -> UserData.get().getWalletBalance() == 0);
        ((EditText) activity.findViewById(R.id.et_price)).setText("1");
        assertFalse(activity.findViewById(R.id.btn_confirm).isEnabled());
    }

    @Test
    public void aPaidLookUpOrderStaysUnpaidInThePayRecordsAndSoldItemsAreListed() throws Exception {
        signIn("test@163.com");
        ProductFactory xyq = ProductFactory.getProduct("xyq");
        // Adding a paid look-up order goes to payment, which StandInServer never completes, so the
        // expected toast reports an unfinished payment.
        new BargainHistoryPayVM(Robolectric.buildActivity(Activity.class).setup().get(), xyq).addOrder("history_query");
        StandInServer.idleUntil(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        PayRecordViewModel model = new PayRecordViewModel();
        model.requestListData(xyq, new HashMap<>());
        StandInServer.idleUntil(() -> model.getRecordListLiveData().getValue() != null);
        // The pay records list exactly one entry, the order just added, still marked unpaid.
        JSONArray records = model.getRecordListLiveData().getValue().getJSONArray("result");
        assertEquals(1, records.length());
        assertEquals("unpaid", records.getJSONObject(0).getString("pay_status"));

        TransactionListViewModel sold = new TransactionListViewModel(false);
        // An empty search type with page 1 and no filter asks for the unfiltered first page of the
        // sold list.
        sold.requestListData(xyq, "", 1, null, null);
        StandInServer.idleUntil(() -> sold.getListLiveData().getValue() != null);
        assertEquals("召唤兽 超级神龙", sold.getListLiveData().getValue().getJSONArray("result")
                .getJSONObject(0).getString("format_equip_name"));

        // The on-sale list keeps to the price range and the storage type that search_type names.
        TransactionListViewModel onSale = new TransactionListViewModel(true);
        Bundle filter = new Bundle();
        filter.putString("price_min", "20000");
        // The filter carries only a minimum price of 20000, and the search type is "equip". The
        // server answers three items, and the third is checked by name.
        onSale.requestListData(xyq, "equip", 1, filter, null);
        StandInServer.idleUntil(() -> onSale.getListLiveData().getValue() != null);
        JSONArray equips = onSale.getListLiveData().getValue().getJSONArray("result");
        assertEquals(3, equips.length());
        assertEquals("灵饰 月亮腰带", equips.getJSONObject(2).getString("equip_name"));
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

    @Test
    public void walletFromTheMeTabShowsTheBalanceTipsAndOpensWithdrawalAndItsHelpPage() throws Exception {
        signIn("test@163.com");
        // The function config from SubscribeTest is applied before the main screen reads it at
        // creation.
        SubscribeTest.useFunctionConfig();
        ProductMainActivity main = Robolectric.buildActivity(ProductMainActivity.class,
                new Intent().putExtra("product", "xyq")).setup().get();
        main.findViewById(R.id.layout_me_tab).performClick();
        // The wallet entry appears only after the me tab's content loads, so the test waits for
        // the view to exist before clicking it.
        StandInServer.idleUntil(() -> main.findViewById(R.id.my_wallet_layout) != null);
        main.findViewById(R.id.my_wallet_layout).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), open.getComponent().getClassName());

        // The wallet screen is built from the captured intent so it gets the extras the main
        // screen set.
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, open).setup().get();
        PriceTextView balance = wallet.findViewById(R.id.price_text_view);
        PriceTextView checking = wallet.findViewById(R.id.tv_wallet_balance_checking);
        // The amount under review loads as 2800 fen. The total is asserted to be the free amount
        // plus those 2800, checking that the screen sums the two parts.
        StandInServer.idleUntil(() -> checking.getPriceFen() == 2800);
        long free = ((PriceTextView) wallet.findViewById(R.id.tv_wallet_balance_free)).getPriceFen();
        assertEquals(free + 2800, balance.getPriceFen());
        // Opening the wallet shows the tips dialog as well.
        assertTrue(ShadowDialog.getLatestDialog() instanceof WalletTipsDialog);
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.iv_balance_checking_help).getVisibility());
        wallet.findViewById(R.id.item_money_withdraw).performClick();
        assertEquals(WithdrawalsToEpayActivity.class.getName(),
                shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        wallet.findViewById(R.id.btn_help).performClick();
        Intent help = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), help.getComponent().getClassName());
        // The help page address is fetched over plain HTTP, and it must answer 200 with an HTML
        // content type, so the link points at a real page.
        HttpURLConnection page = (HttpURLConnection) new URL(help.getStringExtra("key_param_url")).openConnection();
        assertEquals(200, page.getResponseCode());
        assertEquals("text/html", page.getContentType());

        // The records are the account's own: its sale, after any withdrawal of this run.
        wallet.findViewById(R.id.item_wallet_trade_record).performClick();
        ListView records = Robolectric.buildActivity(WalletPaymentsActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get().findViewById(R.id.lv_me_list);
        StandInServer.idleUntil(() -> records.getCount() > 0);
        // The last row, built through the adapter's getView at count minus one, is the sale; the
        // title joins the action, item name and signed amount.
        assertEquals("出售 无级别限制 龙鳞  +¥888.00", ((TextView) records.getAdapter()
                .getView(records.getCount() - 1, null, records).findViewById(R.id.tv_row_title)).getText().toString());
    }

    @Test
    public void legacyWalletListsBoughtAndSoldRecordsThatOpenTheOrderOrTheItem() throws Exception {
        signIn("test@163.com");
        // The dh2 product opens the older wallet layout, which fills record rows into
        // layout_record_con instead of a list.
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class,
                new Intent().putExtra("product", "dh2")).setup().get();
        ViewGroup records = wallet.findViewById(R.id.layout_record_con);
        // Both conditions are awaited because the record rows and the payment entry come from
        // separate answers.
        StandInServer.idleUntil(() -> records.getChildCount() == 2
                && wallet.findViewById(R.id.item_epay).getVisibility() == View.VISIBLE);
        assertTrue(((PriceTextView) wallet.findViewById(R.id.price_text_view)).getPriceFen() > 0);
        View bought = records.getChildAt(0);
        assertEquals("召唤兽 超级神龙", ((TextView) bought.findViewById(R.id.equip_name)).getText().toString());
        assertEquals(View.GONE, bought.findViewById(R.id.equip_trade_tip).getVisibility());
        bought.performClick();
        Intent order = shadowOf(wallet).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // The bought row opens the order detail, carrying the order parcelled with its payment
        // order id E1003.
        assertEquals("E1003", order.<Order>getParcelableExtra("extra_order_info").orderid_to_epay);

        View sold = records.getChildAt(1);
        // The sold row shows a tip that the money was moved to payment, and tapping it opens the
        // item instead of an order.
        assertEquals("已转入网易支付", ((TextView) sold.findViewById(R.id.equip_trade_tip)).getText().toString());
        sold.performClick();
        assertEquals(EquipInfoActivity.class.getName(),
                shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void consignmentSheetReadsItsRoleAndSettlesAConditionForTheRolesAgent() throws Exception {
        signIn("test@163.com");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Role role = new Role();
        role.agent_id = "A1";
        Parcel parcel = Parcel.obtain();
        // The role is written to a Parcel and read back from position 0, so the sheet receives a
        // copy that went through Role's Parcelable code, with agent_id A1.
        parcel.writeParcelable(role, 0);
        parcel.setDataPosition(0);
        Bundle args = new Bundle();
        args.putParcelable("key_role", parcel.readParcelable(Role.class.getClassLoader()));
        // The unmet-condition message is JSON holding one entry of type "2" with its description.
        args.putString("key_fmt_msg", "[{\"desc\":\"有已上架物品\",\"type\":\"2\"}]");
        ConsignmentSaleNoMeetDialog.Companion.show(host.getSupportFragmentManager(), args);
        // Showing the sheet commits a fragment transaction asynchronously, so the main looper is
        // idled before looking the sheet up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        ConsignmentSaleNoMeetDialog sheet = (ConsignmentSaleNoMeetDialog) host.getSupportFragmentManager()
                .findFragmentByTag("consignment_sale_no_meet");
        sheet.getView().findViewById(R.id.tv_handle).performClick();
        // The handle button opens a confirm dialog on the main looper, and idling lets it appear
        // before its positive button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInServer.idleUntil(() -> "已处理".equals(ShadowToast.getTextOfLatestToast()));
        // After the server confirms with the handled toast, the sheet has been dismissed and is no
        // longer added.
        assertFalse(sheet.isAdded());
    }
}
