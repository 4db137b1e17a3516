/*
 * Asks the signed-in user to approve a web login shown as a QR code. onCreate keeps the scanned
 * text from the "qrcode_text" extra, shows the current login name and wires both buttons to
 * onClick. Cancelling closes the screen, while confirming calls confirmLogin, which posts the code
 * to the server. qrCodeText is the only state passed from setup to the request, and the static
 * thunder field lets ThunderUtil take over onCreate or onClick before their bodies run.
 */
package com.netease.cbg.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.common.LoginInformation;
import com.netease.cbg.config.ConfigManager;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.net.ErrorInfo;
import com.netease.xyqcbg.net.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class QRCodeConfirmActivity extends CbgBaseActivity implements View.OnClickListener {

    /**
     * Raw scanner text, expected to be a JSON object holding "nsp" and "key"; read only by
     * confirmLogin.
     */
    private String qrCodeText = null;
    /**
     * When non-null, onCreate and onClick ask ThunderUtil.canDrop first and, on true, hand the
     * call to ThunderUtil.dropVoid instead of running.
     */
    public static Thunder thunder;//thunder_flag

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] paramTypes = {Bundle.class};
            if(ThunderUtil.canDrop(new Object[]{savedInstanceState}, paramTypes, this, thunder, false, 896)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, paramTypes, this, thunder, false, 896);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_confirm);
        setupToolbar();
        setTitle("确认登录");

        Intent intent = getIntent();
        qrCodeText = intent.getStringExtra("qrcode_text");

        ((TextView) findViewById(R.id.txt_urs)).setText(LoginInformation.getLoginUrs());
        ((Button) findViewById(R.id.btn_confirm_login)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_cancel_login)).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (thunder != null) {
            Class[] paramTypes = {View.class};
            if(ThunderUtil.canDrop(new Object[]{v}, paramTypes, this, thunder, false, 897)) {
                ThunderUtil.dropVoid(new Object[]{v}, paramTypes, this, thunder, false, 897);
                return;
            }
        }
        if (v.getId() == R.id.btn_cancel_login) {
            // Cancel also returns RESULT_OK, so the caller treats it the same as a finished login
            // and does not scan again.
            setResult(RESULT_OK);
            finish();
        } else if (v.getId() == R.id.btn_confirm_login) {
            confirmLogin();
        }
    }

    /**
     * Sends the scanned code (nsp and key) to sign the web page in as this account and shows the
     * answer. Confirmed, it closes with RESULT_OK, which closes the scanner too; refused, it closes
     * without, so the scanner scans again.
     */
    private void confirmLogin() {
        Map<String, String> params = new HashMap<>();
        try {
            // Text that is not a JSON object with both nsp and key readable as strings closes the
            // screen at once with no result set.
            JSONObject code = new JSONObject(qrCodeText);
            params.put("nsp", code.getString("nsp"));
            params.put("key", code.getString("key"));
        } catch (JSONException e) {
            finish();
            return;
        }
        // The request body is nsp, key and act=confirm, posted to qrcode_login.py through the
        // shared HTTP client from ConfigManager.
        params.put("act", "confirm");
        ConfigManager.instance().getHttpClient().post("qrcode_login.py", params, new HttpCallback(this, "登录中...") {
            @Override
            protected void onSuccess(JSONObject result) {
                // The server's msg field is shown as is; optString gives an empty string when it
                // is absent.
                showToast(result.optString("msg"));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // super.onError runs first so the base callback deals with the error before the
                // screen closes with no result set.
                super.onError(errorInfo);
                finish();
            }
        });
    }

}
