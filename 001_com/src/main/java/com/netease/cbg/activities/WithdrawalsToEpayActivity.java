/*
 * Screen for withdrawing part of the wallet's withdrawable balance to the epay account. onCreate
 * binds the views, shows both balances and attaches priceWatcher, which keeps the input to a yuan
 * amount with at most two decimals and enables the confirm button only for a positive amount. A
 * confirm tap runs confirmWithdraw, which converts yuan to fen, checks the balance and asks for
 * confirmation before requestWithdraw sends the request. Every method, including the listeners',
 * first checks a static Thunder field and, when ThunderUtil.canDrop agrees, passes the call to
 * ThunderUtil and skips its own body.
 */
package com.netease.cbg.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.common.ClickTracker;
import com.netease.cbg.common.UserData;
import com.netease.cbg.fragments.WithdrawalsToEpayResultFragment;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.widget.PriceTextView;
import com.netease.loginapi.DialogUtil;
import com.netease.loginapi.EpayHelper;
import com.netease.loginapi.PriceUtil;
import com.netease.loginapi.SimpleTextWatcher;
import com.netease.loginapi.ToastUtil;
import com.netease.loginapi.TraceKeys;
import com.netease.loginapi.WebViewLauncher;
import com.netease.xyqcbg.net.CbgHttpRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WithdrawalsToEpayActivity extends CbgBaseActivity implements View.OnClickListener {

    /**
     * Shared by every instance of the activity; while it is null the guard at the top of each
     * method is skipped and the normal body runs.
     */
    public static Thunder thunderInfo;
    private Button confirmButton;
    private PriceTextView walletBalance;
    private PriceTextView walletBalanceFree;
    private EditText priceInput;
    private TextView noFeesText;

    /**
     * Called last in onCreate, after the layout is set, because it looks up the question icon with
     * findViewById.
     */
    private void initEvents() {
        if (thunderInfo != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunderInfo, false, 12869)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, thunderInfo, false, 12869);
                return;
            }
        }
        ThunderUtil.canTrace(12869);
        View questionView = findViewById(R.id.iv_question);
        // The icon is shown only when the configured withdrawable-balance tip has text, so tapping
        // it never opens an empty dialog.
        questionView.setVisibility(mProductFactory.getConfig().withdrawableBalanceTip.isEmpty() ? View.GONE : View.VISIBLE);
        questionView.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] argc = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, argc, this, thunder, false, 12861)) {
                        ThunderUtil.dropVoid(new Object[]{v}, argc, this, thunder, false, 12861);
                        return;
                    }
                }
                ThunderUtil.canTrace(12861);

                // The click is traced before the dialog opens, and the dialog's single button has
                // no listener, so it only dismisses.
                ClickTracker.getInstance().traceClick(v, TraceKeys.WITHDRAWABLE_BALANCE_QUESTION);
                DialogUtil.builder(getContext())
                        .setTitle("可提现余额")
                        .setMessage(mProductFactory.getConfig().withdrawableBalanceTip.getValue())
                        .setPositiveButtonTextColor(R.color.colorPrimary)
                        .setPositiveButton("我知道了", null)
                        .create()
                        .show();
            }
        });

    }

    /**
     * Validates the typed amount, then hands the request off through a confirmation dialog;
     * nothing is sent until the user confirms.
     */
    private void confirmWithdraw() {
        if (thunderInfo != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunderInfo, false, 12877)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, thunderInfo, false, 12877);
                return;
            }
        }
        ThunderUtil.canTrace(12877);

        // An empty field stops here with a toast instead of reaching Float.valueOf.
        if (TextUtils.isEmpty(priceInput.getText().toString())) {
            ToastUtil.show(this, "请输入提现金额");
            return;
        }

        float priceYuan;
        try {
            // Any text Float.valueOf rejects is caught below and reported with a toast rather than
            // crashing.
            priceYuan = Float.valueOf(priceInput.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(this, "输入内容格式错误");
            return;
        }
        // The amount is turned into whole fen, rounding to the nearest fen; for example "12.34"
        // gives 12.34 * 100 = 1234 fen.
        final long priceFen = Math.round(priceYuan * 100);
        // The limit is the withdrawable balance in fen, not the displayed wallet balance; an
        // amount equal to it is allowed.
        if (priceFen > mProductFactory.getUserDataManager().getWithdrawableBalanceFen()) {
            DialogUtil.showMessage(getContext(), "抱歉，输入的金额不能超出可提现余额");
            return;
        }

        // The dialog shows the amount formatted back from fen, so the user confirms exactly what
        // will be sent.
        DialogUtil.showConfirm(getContext(), String.format("您提现至网易支付的金额为：%s元，是否确认提现？", PriceUtil.formatFen(priceFen)), "确认提现", "取消", new DialogInterface.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (thunder != null) {
                    Class[] argc = {DialogInterface.class, int.class};
                    if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, argc, this, thunder, false, 12864)) {
                        ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, argc, this, thunder, false, 12864);
                        return;
                    }
                }
                ThunderUtil.canTrace(12864);

                // priceFen is final so this anonymous listener can capture it; only the positive
                // button triggers the request.
                requestWithdraw(priceFen);
            }
        });
    }

    /**
     * Sends the confirmed amount in fen; the CbgHttpRequest is built with the current context as
     * an Activity and a loading text.
     */
    private void requestWithdraw(long priceFen) {
        if (thunderInfo != null) {
            if (ThunderUtil.canDrop(new Object[]{priceFen}, new Class[]{long.class}, this, thunderInfo, false, 12878)) {
                ThunderUtil.dropVoid(new Object[]{priceFen}, new Class[]{long.class}, this, thunderInfo, false, 12878);
                return;
            }
        }
        ThunderUtil.canTrace(12878);

        Map<String, String> params = new HashMap<>();
        // The amount travels as a decimal string of fen, e.g. 1234 becomes "1234".
        params.put("amount_fen", priceFen + "");
        mProductFactory.getHttp().request(
                "pay.py?act=cbg_wallet_withdraw",
                params,
                new CbgHttpRequest((Activity) getContext(), "加载中") {
                    public static Thunder thunder;

                    @Override
                    public void onErrorWithoutIntercepted(JSONObject json) {
                        if (thunder != null) {
                            Class[] argc = {JSONObject.class};
                            if (ThunderUtil.canDrop(new Object[]{json}, argc, this, thunder, false, 12867)) {
                                ThunderUtil.dropVoid(new Object[]{json}, argc, this, thunder, false, 12867);
                                return;
                            }
                        }
                        ThunderUtil.canTrace(12867);

                        // The server asks the user to verify the epay identity first
                        if (json.optBoolean("need_guide_epay_identity")) {
                            // When the error response sets need_guide_epay_identity, its msg is
                            // shown with an action button that starts epay identity verification
                            // instead of the default error handling.
                            DialogUtil.showMessageWithAction(WithdrawalsToEpayActivity.this, json.optString("msg"), "前去认证", new DialogInterface.OnClickListener() {
                                public static Thunder thunder;

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (thunder != null) {
                                        Class[] argc = {DialogInterface.class, int.class};
                                        if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, argc, this, thunder, false, 12865)) {
                                            ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, argc, this, thunder, false, 12865);
                                            return;
                                        }
                                    }
                                    ThunderUtil.canTrace(12865);
                                    EpayHelper.startIdentityVerify(getContext());
                                }
                            });
                        } else {
                            // Any other error falls back to the base request's handling.
                            super.onErrorWithoutIntercepted(json);
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject json) {
                        if (thunder != null) {
                            Class[] argc = {JSONObject.class};
                            if (ThunderUtil.canDrop(new Object[]{json}, argc, this, thunder, false, 12866)) {
                                ThunderUtil.dropVoid(new Object[]{json}, argc, this, thunder, false, 12866);
                                return;
                            }
                        }
                        ThunderUtil.canTrace(12866);

                        // Clearing the field also runs afterTextChanged, which disables the
                        // confirm button and shows the no-fees text again.
                        priceInput.setText("");
                        // The withdrawal changes the balance, so the stored user data is marked
                        // invalid and then a refresh is requested.
                        WithdrawalsToEpayActivity.this.mProductFactory.getUserDataManager().invalidateUserData();
                        WithdrawalsToEpayActivity.this.mProductFactory.getUserDataManager().refreshUserData(WithdrawalsToEpayActivity.this);
                        WithdrawalsToEpayActivity.this.hideKeyBoard();
                        // The result page opens as a fragment inside ContainerActivity; this
                        // activity stays underneath it.
                        ContainerActivity.showFragment(getContext(), WithdrawalsToEpayResultFragment.class);
                    }
                });
    }

    /**
     * Opens the configured withdrawal help URL in a web view titled with the help-centre text;
     * reached from the help menu item.
     */
    private void showHelp() {
        if (thunderInfo != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunderInfo, false, 12872)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, thunderInfo, false, 12872);
                return;
            }
        }
        ThunderUtil.canTrace(12872);
        WebViewLauncher.Companion.openWithTitle(this, mProductFactory.getConfig().withdrawHelpUrl.getValue(), "帮助中心");
    }

    /**
     * Shared by onCreate, for the data already held, and onUserDataUpdate, for newer data; it only
     * updates the two price views.
     */
    private void bindBalance(UserData userData) {
        if (thunderInfo != null) {
            if (ThunderUtil.canDrop(new Object[]{userData}, new Class[]{UserData.class}, this, thunderInfo, false, 12873)) {
                ThunderUtil.dropVoid(new Object[]{userData}, new Class[]{UserData.class}, this, thunderInfo, false, 12873);
                return;
            }
        }
        ThunderUtil.canTrace(12873);

        // Both values are passed as fen to setPriceFen: the first view gets the total wallet
        // balance, the second the free balance.
        walletBalance.setPriceFen(userData.getWalletBalance());
        walletBalanceFree.setPriceFen(userData.getWalletFreeBalance());
    }

    @Override
    public void onClick(View view) {
        if (thunderInfo != null) {
            if (ThunderUtil.canDrop(new Object[]{view}, new Class[]{View.class}, this, thunderInfo, false, 12876)) {
                ThunderUtil.dropVoid(new Object[]{view}, new Class[]{View.class}, this, thunderInfo, false, 12876);
                return;
            }
        }
        ThunderUtil.canTrace(12876);

        // Only the confirm button is registered with this listener in onCreate, so other ids are
        // ignored.
        if (view.getId() == R.id.btn_confirm) {
            ClickTracker.getInstance().traceClick(view, TraceKeys.WITHDRAW_CONFIRM);
            confirmWithdraw();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunderInfo != null) {
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, new Class[]{Bundle.class}, this, thunderInfo, false, 12868)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, new Class[]{Bundle.class}, this, thunderInfo, false, 12868);
                return;
            }
        }
        ThunderUtil.canTrace(12868);

        // super.onCreate must run before setContentView and the findViewById calls below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals_to_epay);
        setupToolbar();
        setTitle("提现至网易支付");

        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        walletBalance = (PriceTextView) findViewById(R.id.tv_wallet_balance);
        walletBalanceFree = (PriceTextView) findViewById(R.id.tv_wallet_balance_free);
        priceInput = (EditText) findViewById(R.id.et_price);
        noFeesText = (TextView) findViewById(R.id.tv_no_fees);
        // Shows the balances already held before any refresh; onResume then asks for fresh data.
        bindBalance(mProductFactory.getUserDataManager().getUserData());
        // Puts the cursor after any existing text.
        priceInput.setSelection(priceInput.getText().length());
        // The watcher is attached only after the views it uses (priceInput, noFeesText,
        // confirmButton) have been assigned.
        priceInput.addTextChangedListener(priceWatcher);
        initEvents();
    }

    /**
     * Enforces the amount format while typing and keeps the confirm button in step with the text.
     */
    private SimpleTextWatcher priceWatcher = new SimpleTextWatcher() {
        public static Thunder thunder;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (thunder != null) {
                Class[] argc = { CharSequence.class, int.class, int.class, int.class };
                if (ThunderUtil.canDrop(new Object[] { s, new Integer(start), new Integer(before), new Integer(count) }, argc, this, thunder, false, 12862)) {
                    ThunderUtil.dropVoid(new Object[] { s, new Integer(start), new Integer(before), new Integer(count) }, argc, this, thunder, false, 12862);
                    return;
                }
            }
            ThunderUtil.canTrace(12862);

            // Keep at most two decimal places
            if (s.toString().contains(".")) {
                // Counts the digits after the point: "12.345" has length 6 and the point at index
                // 2, so 6 - 1 - 2 = 3 > 2 and the text is cut to index 5, giving "12.34".
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    // setText runs this watcher again with the shortened text, and the cursor is
                    // moved to its end.
                    priceInput.setText(s);
                    priceInput.setSelection(s.length());
                }
            }
            // A lone "." becomes "0."
            if (s.toString().trim().equals(".")) {
                // For example "." becomes "0." and the cursor goes to index 2, after the point.
                s = "0" + s;
                priceInput.setText(s);
                priceInput.setSelection(2);
            }
            // No leading zero unless followed by the decimal point
            if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                // A leading zero followed by anything other than a point is cut back to "0": "05"
                // becomes "0", while "0.5" is kept.
                if (!s.toString().substring(1, 2).equals(".")) {
                    priceInput.setText(s.subSequence(0, 1));
                    priceInput.setSelection(1);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (thunder != null) {
                Class[] argc = { Editable.class };
                if (ThunderUtil.canDrop(new Object[] { s }, argc, this, thunder, false, 12863)) {
                    ThunderUtil.dropVoid(new Object[] { s }, argc, this, thunder, false, 12863);
                    return;
                }
            }
            ThunderUtil.canTrace(12863);

            // The no-fees hint shows only while the field is empty.
            noFeesText.setVisibility(TextUtils.isEmpty(s) ? View.VISIBLE : View.GONE);
            try {
                // With no withdrawable balance the button stays disabled whatever is typed.
                if (mProductFactory.getUserDataManager().getWithdrawableBalanceFen() == 0) {
                    confirmButton.setEnabled(false);
                } else {
                    if (TextUtils.isEmpty(s)) {
                        confirmButton.setEnabled(false);
                    } else {
                        // The fen value is cast to int before rounding, so fractions of a fen are
                        // cut off: "0.01" gives 1 and enables the button, while "0", "0." and
                        // "0.00" give 0 and disable it.
                        float priceYuan = Float.valueOf(priceInput.getText().toString());
                        int priceFen = Math.round((int) (priceYuan * 100));
                        if (priceFen > 0) {
                            confirmButton.setEnabled(true);
                        } else {
                            confirmButton.setEnabled(false);
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while parsing or reading the balance leaves the button disabled.
                e.printStackTrace();
                confirmButton.setEnabled(false);
            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (thunderInfo != null) {
            if (ThunderUtil.canDrop(new Object[]{menu}, new Class[]{Menu.class}, this, thunderInfo, false, 12870)) {
                // In the guarded path the value ThunderUtil.drop returns, cast to boolean, becomes
                // the method's result.
                return (boolean) ThunderUtil.drop(new Object[]{menu}, new Class[]{Menu.class}, this, thunderInfo, false, 12870);
            }
        }
        ThunderUtil.canTrace(12870);

        // Adds the help item from R.menu.action_help after the base class has set up the menu;
        // returning true shows the menu.
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.action_help, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (thunderInfo != null) {
            if (ThunderUtil.canDrop(new Object[]{item}, new Class[]{MenuItem.class}, this, thunderInfo, false, 12871)) {
                return (boolean) ThunderUtil.drop(new Object[]{item}, new Class[]{MenuItem.class}, this, thunderInfo, false, 12871);
            }
        }
        ThunderUtil.canTrace(12871);

        // Only the help item is handled here; any other item goes to the base class.
        if (item.getItemId() == R.id.action_help) {
            showHelp();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        if (thunderInfo != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunderInfo, false, 12875)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, thunderInfo, false, 12875);
                return;
            }
        }
        ThunderUtil.canTrace(12875);

        super.onPause();
        // The keyboard is hidden whenever the screen leaves the foreground.
        hideKeyBoard();
    }

    @Override
    protected void onResume() {
        if (thunderInfo != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunderInfo, false, 12874)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, thunderInfo, false, 12874);
                return;
            }
        }
        ThunderUtil.canTrace(12874);

        super.onResume();
        // Asks for fresh user data each time the screen comes back to the foreground.
        mProductFactory.getUserDataManager().refreshUserData(this);
    }

    @Override
    public void onUserDataUpdate(UserData data) {
        if (thunderInfo != null) {
            if (ThunderUtil.canDrop(new Object[]{data}, new Class[]{UserData.class}, this, thunderInfo, false, 12879)) {
                ThunderUtil.dropVoid(new Object[]{data}, new Class[]{UserData.class}, this, thunderInfo, false, 12879);
                return;
            }
        }
        ThunderUtil.canTrace(12879);

        // New user data updates the two balance views.
        bindBalance(data);
    }
}
