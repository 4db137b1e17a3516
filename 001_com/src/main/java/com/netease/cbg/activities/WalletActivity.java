/*
 * Runs the wallet screen in one of two modes chosen by the mBoolean_SupportCbgWallet config flag.
 * In wallet mode the balances come from the shared UserData object, which this activity listens to
 * from onCreate until onDestroy, and a refresh is requested at startup. In legacy mode it sends
 * its own HTTPS POST to wallet/get_info for the balance and a GET for recent trades, and builds
 * one row per buy or sell record. Clicks on the screen's own views go through the single onClick
 * switch on view id, and popups and record rows use anonymous listeners. Every method first checks
 * the static thunder field: when it is set and ThunderUtil.canDrop accepts the call,
 * ThunderUtil.dropVoid runs instead and the rest of the method is skipped.
 */
package com.netease.cbg.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.common.AppType;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.common.UserData;
import com.netease.cbg.common.WalletHelper;
import com.netease.cbg.config.GlobalConfig;
import com.netease.cbg.dialog.TipDialogUtil;
import com.netease.cbg.dialog.WalletTipsDialog;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.BasicAttrs;
import com.netease.cbg.models.Equip;
import com.netease.cbg.models.Order;
import com.netease.cbg.module.wallet.WalletPaymentsActivity;
import com.netease.cbg.network.CbgAsyncHttpResponseHandler;
import com.netease.cbg.pay.PayUtil;
import com.netease.cbg.setting.DefaultSetting;
import com.netease.cbg.util.CbgAppUtil;
import com.netease.cbg.util.CbgFormatUtil;
import com.netease.cbg.util.CbgViewUtil;
import com.netease.cbg.util.CurrencyUtil;
import com.netease.cbg.widget.HorizontalItem;
import com.netease.cbgbase.utils.DialogUtil;
import com.netease.cbgbase.utils.ToastUtils;
import com.netease.cbgbase.widget.PriceTextView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletActivity extends CbgBaseActivity implements View.OnClickListener, UserData.OnUserDataUpdateListener {

    /**
     * Static hook checked at the top of every method; while it is null, each method simply runs
     * its own body.
     */
    public static Thunder thunder;

    /**
     * Holds one inflated row per buy or sell record; showTradeRecords empties it before each
     * refill so rows never pile up.
     */
    private ViewGroup recordContainer;
    /**
     * Shown in place of recordContainer when the server returns an empty records array.
     */
    private View emptyRecordView;
    private HorizontalItem epayItem;
    private HorizontalItem moneyWithdrawItem;
    /**
     * Total balance in fen, set either from the get_info response or from
     * UserData.getWalletBalance.
     */
    private PriceTextView balanceTextView;
    private View tradeRecordLayout;
    /**
     * Compared in onActivityResult; a matching request code with RESULT_OK reloads the wallet
     * info.
     */
    private static int walletRequestCode = 0x01;
    /**
     * Free part of the balance, filled only by onUserDataUpdate in wallet mode.
     */
    private PriceTextView freeBalanceTextView;
    /**
     * Part of the balance still in the checking period, filled only by onUserDataUpdate in wallet
     * mode.
     */
    private PriceTextView checkingBalanceTextView;
    /**
     * Help icon next to the checking balance, shown only when a balance tip is configured.
     */
    private View balanceCheckingHelpView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class<?>[] clsArray = {Bundle.class};
            Object[] objectArray = {savedInstanceState};
            if (ThunderUtil.canDrop(objectArray, clsArray, this, thunder, false, 1060)) {
                ThunderUtil.dropVoid(objectArray, clsArray, this, thunder, false, 1060);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        CbgViewUtil.setStatusBarTransparent(this);

        setupToolbar();
        setTitle("");
        mToolbar.setNavigationIcon(R.drawable.ic_back_white);

        balanceCheckingHelpView = findViewById(R.id.iv_balance_checking_help);
        epayItem = findViewById(R.id.item_epay);
        recordContainer = findViewById(R.id.layout_record_con);
        emptyRecordView = findViewById(R.id.layout_empty_record);
        tradeRecordLayout = findViewById(R.id.layout_trade_record);
        moneyWithdrawItem = findViewById(R.id.item_money_withdraw);
        balanceTextView = findViewById(R.id.price_text_view);
        freeBalanceTextView = findViewById(R.id.tv_wallet_balance_free);
        checkingBalanceTextView = findViewById(R.id.tv_wallet_balance_checking);
        // Registered before the direct onUserDataUpdate call below, so updates that arrive after
        // requestUpdate also reach this screen; onDestroy removes it again.
        UserData.get().addUserDataUpdateListener(this);
        // Listeners are bound in both modes; views that a mode hides simply never receive clicks.
        bindClickListeners();
        if (mProductFactory.Config.mBoolean_SupportCbgWallet.isTrue()) {
            setupCbgWalletView();
            // Called directly once so the current UserData balances show at once, before
            // requestUpdate asks UserData for fresher data.
            onUserDataUpdate(UserData.get());
            UserData.get().requestUpdate(this);
        } else {
            setupLegacyWalletView();
            // The two requests are independent, each with its own loading handler, so either may
            // finish first.
            loadWalletInfo();
            loadTradeRecords();
        }
    }

    private void setupLegacyWalletView() {
        if (thunder != null) {
            Class<?>[] para = null;
            Object[] obj = {};
            if (ThunderUtil.canDrop(obj, para, this, thunder, false, 1061)) {
                ThunderUtil.dropVoid(obj, para, this, thunder, false, 1061);
                return;
            }
        }
        // Legacy mode shows the recent-trade block and hides the wallet-mode views: the record
        // entry, the tips strip and the question icon.
        tradeRecordLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.item_wallet_trade_record).setVisibility(View.GONE);
        findViewById(R.id.layout_wallet_tips).setVisibility(View.GONE);
        findViewById(R.id.iv_question).setVisibility(View.GONE);
        // INVISIBLE rather than GONE, so the tips text still takes its space in the layout.
        findViewById(R.id.tv_epay_wallet_tips).setVisibility(View.INVISIBLE);
        String cbgWalletPrepareTips = mProductFactory.getProductAdvertiseLoader().getCbgWalletPrepareTips();
        // The prepare-tips block stays in its layout default state unless the advertise loader
        // returns non-empty text.
        if (!TextUtils.isEmpty(cbgWalletPrepareTips)) {
            findViewById(R.id.layout_wallet_prepare_tips).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_wallet_prepare_tips)).setText(cbgWalletPrepareTips);
        }
    }

    private void setupCbgWalletView() {
        if (thunder != null) {
            Class<?>[] para = null;
            Object[] obj = {};
            if (ThunderUtil.canDrop(obj, para, this, thunder, false, 1062)) {
                ThunderUtil.dropVoid(obj, para, this, thunder, false, 1062);
                return;
            }
        }
        ((TextView) findViewById(R.id.tv_wallet_label)).setText("钱包余额（元）");
        // Wallet mode hides the inline recent-trade list; records are reached through the record
        // entry, which opens WalletPaymentsActivity.
        tradeRecordLayout.setVisibility(View.GONE);
        // Reflects the lock state only at setup time; onUserDataUpdate does not change this icon.
        findViewById(R.id.iv_locked).setVisibility(UserData.get().isWalletLock() ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_epay_wallet_tips).setVisibility(View.VISIBLE);
        findViewById(R.id.item_wallet_trade_record).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_question).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_wallet_tips)).setText(
                String.format("%s钱包可以展示考察期售出资金啦！通过考察期后，将自动为您提现至网易支付余额！", mProductFactory.getGameName()));
        findViewById(R.id.layout_wallet_tips).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_question).setVisibility(View.VISIBLE);
        // The earlier lines set the defaults for a wallet that cannot be used yet (tips strip and
        // question icon). This block overrides them when mBoolean_CanUseCbgWallet is true: it
        // shows withdrawal, the detail arrow and the help button, and hides the tips strip and
        // question icon.
        if (mProductFactory.Config.mBoolean_CanUseCbgWallet.isTrue()) {
            moneyWithdrawItem.setVisibility(View.VISIBLE);
            findViewById(R.id.iv_question).setVisibility(View.GONE);
            findViewById(R.id.layout_wallet_tips).setVisibility(View.GONE);
            findViewById(R.id.iv_arrow).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_help).setVisibility(View.VISIBLE);
        }
        // The setting is marked before the dialog opens, so later visits skip the automatic
        // dialog. The lock icon and the withdrawal entry can still open it.
        if (UserData.get().isWalletLock() && !DefaultSetting.getInstance().mHasShowWalletLocked.isTrue()) {
            DefaultSetting.getInstance().mHasShowWalletLocked.setTrue();
            showWalletLockDialog();
        }
        // Read through ProductFactory.getCurrent() rather than mProductFactory, and kept final so
        // the click listener below can show it.
        final String walletBalanceTip = ProductFactory.getCurrent().Config.mString_WalletBalanceTip.value();
        if (!TextUtils.isEmpty(walletBalanceTip)) {
            balanceCheckingHelpView.setVisibility(View.VISIBLE);
            balanceCheckingHelpView.setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(View v) {
                    if (thunder != null) {
                        Class<?>[] clsArray = {View.class};
                        Object[] objectArray = {v};
                        if (ThunderUtil.canDrop(objectArray, clsArray, this, thunder, false, 1054)) {
                            ThunderUtil.dropVoid(objectArray, clsArray, this, thunder, false, 1054);
                            return;
                        }
                    }
                    // Anchors the tip popup to the help icon itself.
                    TipDialogUtil.showTipPopupWindow(balanceCheckingHelpView, walletBalanceTip, true, true);
                }
            });
        } else {
            balanceCheckingHelpView.setVisibility(View.GONE);
        }
        // The game's configured wallet tips, shown over the screen when there are any.
        if (!TextUtils.isEmpty(mProductFactory.getConfig().getWalletTips().value())) {
            // Runs on every creation of the screen in wallet mode, so the dialog reappears each
            // time while the tips text is non-empty.
            new WalletTipsDialog(this, mProductFactory).show();
        }
    }

    /**
     * Opens the mString_WalletHelp page titled "帮助中心"; any exception from opening it is printed
     * and swallowed, so the button click cannot crash the screen.
     */
    private void openHelpPage() {
        if (thunder != null) {
            Class<?>[] clsArray = null;
            Object[] objectArray = {};
            if (ThunderUtil.canDrop(objectArray, clsArray, this, thunder, false, 1063)) {
                ThunderUtil.dropVoid(objectArray, clsArray, this, thunder, false, 1063);
                return;
            }
        }
        try {
            WebActivity.openUrl(this, mProductFactory.Config.mString_WalletHelp.value(), "帮助中心");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        if (thunder != null) {
            Class<?>[] clsArray = null;
            Object[] objectArray = {};
            if (ThunderUtil.canDrop(objectArray, clsArray, this, thunder, false, 1064)) {
                ThunderUtil.dropVoid(objectArray, clsArray, this, thunder, false, 1064);
                return;
            }
        }
        super.onDestroy();
        // Stops UserData from calling back into this activity after it has been destroyed.
        UserData.get().removeUserDataUpdateListener(this);
    }

    /**
     * Routes the fixed entries to onClick. epayItem is not bound here; showBalance or
     * onUserDataUpdate binds it once a balance is on screen.
     */
    private void bindClickListeners() {
        if (thunder != null) {
            Class<?>[] clsArray = null;
            Object[] objectArray = {};
            if (ThunderUtil.canDrop(objectArray, clsArray, this, thunder, false, 1065)) {
                ThunderUtil.dropVoid(objectArray, clsArray, this, thunder, false, 1065);
                return;
            }
        }
        findViewById(R.id.item_my_card).setOnClickListener(this);
        findViewById(R.id.item_wallet_trade_record).setOnClickListener(this);
        findViewById(R.id.iv_question).setOnClickListener(this);
        findViewById(R.id.iv_locked).setOnClickListener(this);
        findViewById(R.id.iv_arrow).setOnClickListener(this);
        findViewById(R.id.btn_help).setOnClickListener(this);
        moneyWithdrawItem.setOnClickListener(this);
    }

    private void loadWalletInfo() {
        if (thunder != null) {
            Class<?>[] clsArray = null;
            Object[] objectArray = {};
            if (ThunderUtil.canDrop(objectArray, clsArray, this, thunder, false, 1066)) {
                ThunderUtil.dropVoid(objectArray, clsArray, this, thunder, false, 1066);
                return;
            }
        }
        // Request body for wallet/get_info: the app type name, a fixed type value and the wallet
        // device id from WalletHelper.
        Map<String, String> params = new HashMap<>();
        params.put("app_type", AppType.getInstance().getName());
        params.put("type", "3");
        params.put("deviceId", WalletHelper.getWalletDeviceId(this));

        CbgAsyncHttpResponseHandler loadWalletInfoHandler =
                new CbgAsyncHttpResponseHandler(this, "加载中...") {
                    public static Thunder thunder;

                    @Override
                    public void onSuccess(JSONObject jsonObj) {
                        if (thunder != null) {
                            Class<?>[] clsArray = {JSONObject.class};
                            Object[] objectArray = {jsonObj};
                            if (ThunderUtil.canDrop(objectArray, clsArray, this, thunder, false, 1055)) {
                                ThunderUtil.dropVoid(objectArray, clsArray, this, thunder, false, 1055);
                                return;
                            }
                        }
                        // The response must carry a balance_data object; a missing one, or a JSON
                        // error inside showBalance, ends in the format-error toast.
                        try {
                            showBalance(jsonObj.getJSONObject("balance_data"));
                        } catch (JSONException e) {
                            ToastUtils.show(WalletActivity.this, "数据格式错误");
                        }
                    }
                };
        GlobalConfig.getInstance().mRootHttp.httpsPost("wallet/get_info", params, loadWalletInfoHandler);
    }

    /**
     * Fetches recent trades with no query parameters beyond the act value in the path.
     */
    private void loadTradeRecords() {
        if (thunder != null) {
            Class<?>[] clsArray = null;
            Object[] objectArray = {};
            if (ThunderUtil.canDrop(objectArray, clsArray, this, thunder, false, 1067)) {
                ThunderUtil.dropVoid(objectArray, clsArray, this, thunder, false, 1067);
                return;
            }
        }
        CbgAsyncHttpResponseHandler loadTradeRecordsHandler =
                new CbgAsyncHttpResponseHandler(this, "加载中...") {
                    public static Thunder thunder;

                    @Override
                    public void onSuccess(JSONObject jsonObj) {
                        if (thunder != null) {
                            Class<?>[] clsArray = {JSONObject.class};
                            Object[] objectArray = {jsonObj};
                            if (ThunderUtil.canDrop(objectArray, clsArray, this, thunder, false, 1056)) {
                                ThunderUtil.dropVoid(objectArray, clsArray, this, thunder, false, 1056);
                                return;
                            }
                        }
                        // Any exception while parsing or building rows, not only JSON errors, is
                        // printed and reported with a single toast.
                        try {
                            showTradeRecords(jsonObj.getJSONArray("records"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.show(WalletActivity.this, "获取最近交易记录错误");
                        }
                    }
                };
        mProductFactory.Http.get("user_info.py?act=get_user_trade_record", null,
                loadTradeRecordsHandler);
    }

    /**
     * Rebuilds the recent-trade list from the server's records array, in array order. Buy and sell
     * entries each become one clickable row, and other trade types are skipped.
     */
    private void showTradeRecords(JSONArray records) throws JSONException {
        if (thunder != null) {
            Class<?>[] clsArray = {JSONArray.class};
            Object[] objectArray = {records};
            if (ThunderUtil.canDrop(objectArray, clsArray, this, thunder, false, 1068)) {
                ThunderUtil.dropVoid(objectArray, clsArray, this, thunder, false, 1068);
                return;
            }
        }
        // Made visible first, so the block shows the empty view even when no records come back.
        tradeRecordLayout.setVisibility(View.VISIBLE);
        recordContainer.removeAllViews();
        // An empty array hides the container and shows emptyRecordView instead.
        if (records.length() == 0) {
            recordContainer.setVisibility(View.GONE);
            emptyRecordView.setVisibility(View.VISIBLE);
        } else {
            emptyRecordView.setVisibility(View.GONE);
            recordContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < records.length(); i++) {
                JSONObject record = records.getJSONObject(i);
                JSONObject equipRecord;
                // A buy record keeps its equipment under the "equip" key, while a sell record
                // holds the equipment fields itself. Any other trade_type is skipped with
                // continue, so it gets no row.
                if ("buy".equals(record.getString("trade_type"))) {
                    equipRecord = record.optJSONObject("equip");
                } else if ("sell".equals(record.getString("trade_type"))) {
                    equipRecord = record;
                } else {
                    continue;
                }
                Equip equip = Equip.parse(equipRecord);
                View row = getLayoutInflater().inflate(R.layout.list_item_equip_trade,
                        recordContainer, false);

                ((TextView) row.findViewById(R.id.equip_name)).setText(equip.format_equip_name);
                ((TextView) row.findViewById(R.id.uni_desc)).setText(equip.level_desc);
                TextView descView = ((TextView) row.findViewById(R.id.equip_desc));
                descView.setText(equip.desc_sumup_short);
                // When the product shows basic attributes, they replace desc_sumup_short in the
                // description view.
                if (mProductFactory.Config.showEquipBasicAttrs) {
                    // Rebuilds other_info from its string form into a new JSONObject before
                    // reading basic_attrs from it.
                    JSONObject extraInfo = new JSONObject(equip.other_info.toString());
                    List<BasicAttrs> basicAttrs = CbgFormatUtil.formatBasicAttrs(extraInfo.optJSONArray("basic_attrs"));
                    StringBuilder attrsDesc = new StringBuilder();
                    // Lays attributes out two per line. Each entry is "label" or "label:value",
                    // followed by a newline after odd indexes and two spaces after even ones. For
                    // example A:1, B, C:3 becomes "A:1  B\nC:3  ".
                    for (int index = 0; index < basicAttrs.size(); index++) {
                        attrsDesc.append(basicAttrs.get(index).label);
                        if (!TextUtils.isEmpty(basicAttrs.get(index).value)) {
                            attrsDesc.append(":");
                            attrsDesc.append(basicAttrs.get(index).value);
                        }
                        if (index % 2 == 1) {
                            attrsDesc.append('\n');
                        } else {
                            attrsDesc.append("  ");
                        }
                    }
                    // With two lines at most, four attributes show, and fewer if a line wraps.
                    descView.setMaxLines(2);
                    descView.setText(attrsDesc.toString());
                }
                row.findViewById(R.id.equip_img).setVisibility(View.GONE);
                TextView priceText = (TextView) row.findViewById(R.id.equip_price);
                priceText.setText(record.getString("price_desc"));
                // Sell rows also show the transfer_money_desc tip and a green price; buy rows keep
                // the layout defaults.
                if ("sell".equals(record.getString("trade_type"))) {
                    TextView tipText = (TextView) row.findViewById(R.id.equip_trade_tip);
                    tipText.setText(record.getString("transfer_money_desc"));
                    tipText.setVisibility(View.VISIBLE);
                    priceText.setTextColor(Color.parseColor("#00B266"));// 金额green
                }
                // The raw record is kept on the row so tradeItemClickListener can read it back and
                // open the right detail screen.
                row.setTag(record);
                row.setOnClickListener(tradeItemClickListener);
                recordContainer.addView(row);
            }
        }
    }

    /**
     * Shows the legacy balance. A null or missing "balance" shows a toast with balance_error and a
     * zero balance; otherwise the balance string goes through CurrencyUtil.yuanToFen. A missing
     * balance_error or a bad balance throws JSONException to the caller, which shows the
     * format-error toast.
     */
    private void showBalance(JSONObject balanceObj) throws JSONException {
        if (thunder != null) {
            Class<?>[] clsArray = {JSONObject.class};
            Object[] objectArray = {balanceObj};
            if (ThunderUtil.canDrop(objectArray, clsArray, this, thunder, false, 1069)) {
                ThunderUtil.dropVoid(objectArray, clsArray, this, thunder, false, 1069);
                return;
            }
        }
        if (balanceObj.isNull("balance")) {
            ToastUtils.show(this,
                    "暂时无法显示余额:" + balanceObj.getString("balance_error"));
            balanceTextView.setPriceFen(0L);
        } else {
            balanceTextView.setPriceFen(CurrencyUtil.yuanToFen(balanceObj.getString("balance")));
        }
        // The epay entry becomes visible and clickable only after a balance has been shown.
        epayItem.setVisibility(View.VISIBLE);
        epayItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (thunder != null) {
            Class<?>[] clsArray = {View.class};
            Object[] objectArray = {v};
            if (ThunderUtil.canDrop(objectArray, clsArray, this, thunder, false, 1070)) {
                ThunderUtil.dropVoid(objectArray, clsArray, this, thunder, false, 1070);
                return;
            }
        }
        // Switches on the clicked view's id; ids without a case do nothing.
        switch (v.getId()) {
            case R.id.iv_locked:
                showWalletLockDialog();
                break;
            case R.id.item_epay:
                PayUtil.openEpayUrl(getContext());
                break;
            case R.id.item_money_withdraw:
                // While the wallet is locked, withdrawal is blocked and the lock dialog shows
                // instead; return skips the start of the activity.
                if (UserData.get().isWalletLock()) {
                    showWalletLockDialog();
                    return;
                }
                startActivity(new Intent(this, WithdrawalsToEpayActivity.class));
                break;
            case R.id.item_my_card:
                startActivity(new Intent(this, WalletUserCardsActivity.class));
                break;
            case R.id.item_wallet_trade_record:
                startActivity(new Intent(this, WalletPaymentsActivity.class));
                break;

            case R.id.iv_question:
                // Inflated without a parent because it becomes the content of a popup anchored to
                // the question icon.
                View layoutTips = LayoutInflater.from(this).inflate(R.layout.layout_cbg_wallet_tips, null);
                ((TextView) layoutTips.findViewById(R.id.tv_tips)).
                        setText(mProductFactory.Config.mString_WalletHelpTip.value());
                // The help link uses mString_WalletHelpUrl, a different setting from the
                // mString_WalletHelp page that btn_help opens.
                layoutTips.findViewById(R.id.tv_help).setOnClickListener(new View.OnClickListener() {
                    public static Thunder thunder;

                    @Override
                    public void onClick(View v) {
                        if (thunder != null) {
                            Class<?>[] clsArray = {View.class};
                            Object[] objectArray = {v};
                            if (ThunderUtil.canDrop(objectArray, clsArray, this, thunder, false, 1057)) {
                                ThunderUtil.dropVoid(objectArray, clsArray, this, thunder, false, 1057);
                                return;
                            }
                        }
                        WebActivity.openUrl(WalletActivity.this,
                                mProductFactory.Config.mString_WalletHelpUrl.value(), "帮助中心");
                    }
                });
                TipDialogUtil.showTipPopupWindow(v, layoutTips);
                break;
            case R.id.iv_arrow:
                View balanceDetail = findViewById(R.id.layout_wallet_balance_detail);
                // Toggles the balance detail; the icon is chosen after the toggle, so it points up
                // while the detail is shown and down while it is hidden.
                int dist = balanceDetail.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                balanceDetail.setVisibility(dist);
                ((ImageView) v).setImageResource(balanceDetail.getVisibility() == View.VISIBLE ?
                        R.drawable.icon_wallet_up_white : R.drawable.icon_wallet_down_white);
                break;
            case R.id.btn_help:
                openHelpPage();
                break;
        }
    }

    /**
     * Shows the lock notice with the game service number followed by "(点击拨打)". Tapping the number
     * closes the dialog and starts a call to the same number.
     */
    private void showWalletLockDialog() {
        if (thunder != null) {
            Class<?>[] clsArray = null;
            Object[] objectArray = {};
            if (ThunderUtil.canDrop(objectArray, clsArray, this, thunder, false, 1071)) {
                ThunderUtil.dropVoid(objectArray, clsArray, this, thunder, false, 1071);
                return;
            }
        }
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.layout_wallet_lock, null);
        TextView callPhone = layout.findViewById(R.id.tv_call_mobile);
        callPhone.setText(String.format("%s(点击拨打)",
                mProductFactory.Config.mString_GameServiceMobile.value()));
        // Kept final so the number's click listener below can dismiss the dialog before calling.
        final Dialog dialog = DialogUtil.build(getContext())
                .setView(layout)
                .setPositiveBtnColorRes(R.color.colorPrimary)
                .setPositiveButton("我知道了", null).create();
        dialog.show();
        callPhone.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class<?>[] clsArray = {View.class};
                    Object[] objectArray = {v};
                    if (ThunderUtil.canDrop(objectArray, clsArray, this, thunder, false, 1058)) {
                        ThunderUtil.dropVoid(objectArray, clsArray, this, thunder, false, 1058);
                        return;
                    }
                }
                dialog.dismiss();
                CbgAppUtil.callPhone(getContext(),
                        mProductFactory.Config.mString_GameServiceMobile.value());
            }
        });
    }

    /**
     * One listener shared by every record row; it tells the rows apart by the JSONObject stored as
     * each row's tag.
     */
    private View.OnClickListener tradeItemClickListener = new View.OnClickListener() {
        public static Thunder thunder;

        @Override
        public void onClick(View v) {
            if (thunder != null) {
                Class<?>[] clsArray = {View.class};
                Object[] objectArray = {v};
                if (ThunderUtil.canDrop(objectArray, clsArray, this, thunder, false, 1059)) {
                    ThunderUtil.dropVoid(objectArray, clsArray, this, thunder, false, 1059);
                    return;
                }
            }
            JSONObject record = (JSONObject) v.getTag();
            try {
                // A buy record is parsed as an Order for OrderDetailActivity. A sell record is
                // parsed as an Equip for EquipInfoActivity, and the cast to Serializable selects
                // that putExtra overload. Other types never get rows.
                if ("buy".equals(record.getString("trade_type"))) {
                    Intent intent = new Intent(WalletActivity.this, OrderDetailActivity.class);
                    intent.putExtra("extra_order_info", Order.parse(record));
                    startActivity(intent);
                } else if ("sell".equals(record.getString("trade_type"))) {
                    Intent intent = new Intent(WalletActivity.this, EquipInfoActivity.class);
                    intent.putExtra("equip_info", (Serializable) Equip.parse(record));
                    startActivity(intent);
                }
            } catch (JSONException e) {
                ToastUtils.show(WalletActivity.this, "数据格式错误");
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (thunder != null) {
            Class<?>[] clsArray = {int.class, int.class, Intent.class};
            Object[] objectArray = {requestCode, resultCode, data};
            if (ThunderUtil.canDrop(objectArray, clsArray, this, thunder, false, 1072)) {
                ThunderUtil.dropVoid(objectArray, clsArray, this, thunder, false, 1072);
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code with RESULT_OK triggers a reload; other results are left to the
        // superclass.
        if (requestCode == walletRequestCode) {
            if (resultCode == RESULT_OK) {
                loadWalletInfo();
            }
        }
    }

    /**
     * Called once directly from onCreate and later by UserData as a listener. It acts only in
     * wallet mode, setting all three balances in fen and revealing the epay entry; in legacy mode
     * it does nothing.
     */
    @Override
    public void onUserDataUpdate(UserData userData) {
        if (thunder != null) {
            Class<?>[] clsArray = {UserData.class};
            Object[] objectArray = {userData};
            if (ThunderUtil.canDrop(objectArray, clsArray, this, thunder, false, 1073)) {
                ThunderUtil.dropVoid(objectArray, clsArray, this, thunder, false, 1073);
                return;
            }
        }
        if (mProductFactory.Config.mBoolean_SupportCbgWallet.isTrue()) {
            balanceTextView.setPriceFen(userData.getWalletBalance());
            freeBalanceTextView.setPriceFen(userData.getWalletFreeBalance());
            checkingBalanceTextView.setPriceFen(userData.getWalletCheckingBalance());
            epayItem.setVisibility(View.VISIBLE);
            epayItem.setOnClickListener(this);
        }
    }

}
