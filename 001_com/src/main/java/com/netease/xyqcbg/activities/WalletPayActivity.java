package com.netease.xyqcbg.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.xyqcbg.net.HttpCallback;
import com.tencent.mm.opensdk.WxPayApi;
import com.unionpay.UnionPayApi;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays an order (extra "key_orderid_to_epay") by WeChat or by UnionPay quick pass. The server's
 * risk check comes first (pay.py act wallet_pay_risk_check); it answers with the channel's
 * sdk_pay_info, which {@link WxPayCallback} / {@link QuickPassCallback} hand to the channel's SDK.
 * A refused check or an unfinished payment is shown on the screen; a finished one closes it with
 * RESULT_OK.
 */
public class WalletPayActivity extends CbgBaseActivity {
    public static final String KEY_ORDERID_TO_EPAY = "key_orderid_to_epay";

    private TextView mPayStateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_pay);
        setupToolbar();
        setTitle(R.string.title_wallet_pay);
        mPayStateView = findViewById(R.id.tv_pay_state);
        findViewById(R.id.btn_pay_wx).setOnClickListener(
                v -> riskCheck("wxpay", new WxPayCallback(this, this, true)));
        findViewById(R.id.btn_pay_quick_pass).setOnClickListener(
                v -> riskCheck("quick_pass", new QuickPassCallback(this, this, true)));
    }

    private void riskCheck(String payType, RiskCheckCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "wallet_pay_risk_check");
        params.put("orderid_to_epay", getIntent().getStringExtra(KEY_ORDERID_TO_EPAY));
        params.put("pay_type", payType);
        mProductFactory.getHttp().post("pay.py", params, callback);
    }

    private void onPayResult(boolean paid, String msg) {
        if (paid) {
            setResult(RESULT_OK);
            finish();
        } else {
            onPayFailed(msg);
        }
    }

    private void onPayFailed(String msg) {
        mPayStateView.setText(msg);
        mPayStateView.setVisibility(View.VISIBLE);
    }

    static void callPayByWxNep(WalletPayActivity activity, String sdkPayInfo) {
        WxPayApi.pay(activity, sdkPayInfo, activity::onPayResult);
    }

    static void callPayByUnionPayNep(WalletPayActivity activity, String sdkPayInfo) {
        UnionPayApi.pay(activity, sdkPayInfo, activity::onPayResult);
    }

    static void callOnPayFailed(WalletPayActivity activity) {
        activity.onPayFailed(activity.getString(R.string.tip_pay_faile));
    }

    /** The reply of the risk check; a refusal is toasted and shown as a failed payment. */
    public abstract class RiskCheckCallback extends HttpCallback {
        public RiskCheckCallback(Context context, boolean showLoadingDialog) {
            super(context, showLoadingDialog);
        }

        @Override
        protected void onErrorWithoutIntercepted(JSONObject result) {
            super.onErrorWithoutIntercepted(result);
            onPayFailed(result.optString("msg", getString(R.string.tip_pay_faile)));
        }
    }
}
