/*
 * Shows the outcome of a time-card purchase from two intent extras, key_pay_result and
 * key_pay_result_tip, which TimeCardVerifyMessageActivity.navigateToPayResult supplies. onCreate
 * inflates the layout, reads the extras, styles the views for success or failure, then wires the
 * two buttons. Every method first lets the class-level Thunder hook replace its body by id. Only
 * when the hook declines does canTrace run and the normal code follow. The treasure-hunt button
 * and the toolbar home action both return to HomeActivity and finish this screen, while the detail
 * button opens WalletPaymentsActivity instead.
 */
package com.netease.xyqcbg.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.module.wallet.WalletPaymentsActivity;
import com.netease.loginapi.ResourceUtil;
import com.netease.loginapi.TraceEvents;
import com.netease.loginapi.TraceManager;

public class TimeCardPayResultActivity extends CbgBaseActivity implements View.OnClickListener {
    // Hotfix hook: when set, calls may be redirected through ThunderUtil.
    public static Thunder thunder;
    private ImageView payIcon;
    private TextView payResultText;
    private TextView payButton;
    private TextView tipText;

    /**
     * Defaults to false when the extra is absent, so a launch without it shows the failure layout.
     */
    private boolean paySuccess;
    /**
     * Server message for a failed purchase; it is displayed only in the failure branch of
     * initViews.
     */
    private String payResultTip;

    private void parseIntent() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 11572)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 11572);
        } else {
            ThunderUtil.canTrace(11572);
            paySuccess = getIntent().getBooleanExtra("key_pay_result", false);
            payResultTip = getIntent().getStringExtra("key_pay_result_tip");
        }
    }

    private void bindClickListeners() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 11573)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 11573);
        } else {
            ThunderUtil.canTrace(11573);
            findViewById(R.id.btn_treasure_hunt).setOnClickListener(this);
            findViewById(R.id.btn_see_time_card_detail).setOnClickListener(this);
        }
    }

    private void initViews() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 11574)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 11574);
        } else {
            ThunderUtil.canTrace(11574);
            setupToolbar();
            tipText = (TextView) findViewById(R.id.tv_tip_pay_result);
            payResultText = (TextView) findViewById(R.id.tv_pay_result);
            payIcon = (ImageView) findViewById(R.id.iv_pay_icon);
            payButton = (TextView) findViewById(R.id.tv_pay);
            // Failure state: the icon is disabled, the tip line is visible, and the server message
            // replaces the fixed result text. The success branch uses fixed strings and hides the
            // tip.
            if (!paySuccess) {
                payIcon.setEnabled(false);
                payButton.setText(ResourceUtil.getString(R.string.time_card_pay_fair));
                tipText.setVisibility(View.VISIBLE);
                payResultText.setText(payResultTip);
                getSupportActionBar().setTitle(getString(R.string.time_card_pay_fair));
            } else {
                payButton.setText(ResourceUtil.getString(R.string.time_card_pay_success));
                payIcon.setEnabled(true);
                tipText.setVisibility(View.GONE);
                payResultText.setText(getString(R.string.time_card_pay_result));
                getSupportActionBar().setTitle(getString(R.string.time_card_pay_success));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 11571)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 11571);
                return;
            }
        }
        ThunderUtil.canTrace(11571);
        super.onCreate(savedInstanceState);
        // Order matters here. Views must be inflated before initViews and bindClickListeners look
        // them up, and parseIntent must come before initViews because initViews branches on
        // paySuccess.
        setContentView(R.layout.activity_time_card_pay_result);
        parseIntent();
        initViews();
        bindClickListeners();
    }

    @Override
    protected boolean onHomeActionPressed() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 11575)) {
            // The hook's result is unboxed to the boolean this override returns.
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 11575);
        } else {
            ThunderUtil.canTrace(11575);
            backToHome();
            // backToHome has already finished the activity by this point; false is the value
            // handed back to CbgBaseActivity.
            return false;
        }
    }

    private void backToHome() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 11576)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 11576);
        } else {
            ThunderUtil.canTrace(11576);
            HomeActivity.Companion.start(this);
            // Finishing after starting HomeActivity keeps this result screen out of the back
            // stack.
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 11577)) {
                ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 11577);
                return;
            }
        }
        ThunderUtil.canTrace(11577);
        // Clicks from any other view fall through both branches and do nothing.
        if (v.getId() == R.id.btn_see_time_card_detail) {
            TraceManager.getInstance().traceClick(v, TraceEvents.CLICK_SEE_TIME_CARD_DETAIL);
            WalletPaymentsActivity.Companion.start(this);
            // Finishing here means backing out of the payments screen does not return to this
            // result.
            finish();
        } else if (v.getId() == R.id.btn_treasure_hunt) {
            TraceManager.getInstance().traceClick(v, TraceEvents.CLICK_TREASURE_HUNT);
            backToHome();
        }
    }
}
