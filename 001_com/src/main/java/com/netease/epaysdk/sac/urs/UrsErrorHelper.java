/*
 * Turns a URS login error code and its data into one user-facing message. A 411 code carrying an
 * SMS unlock code and target number gets a generated single-button alert. Any other code is looked
 * up in the switch-account config. An entry with a url gets a two-button dialog, an entry marked
 * isAlert gets a single-button dialog, and any other entry gets a toast. Codes with no entry, or
 * with an empty message, show a generic failure toast. When a dialog is closed, the activity's
 * hidden fragments are shown again.
 */
package com.netease.epaysdk.sac.urs;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.qconfig.SwitchAccountConfig;
import com.netease.epay.sdk.base.ui.OnlyMessageFragment;
import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;
import com.netease.epay.sdk.base.ui.WebViewActivity;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epaysdk.sac.SacGloabData;
import com.netease.loginapi.expose.vo.SmsUnlockCode;
import com.netease.loginapi.ko7;

import java.util.Random;

@Keep
public class UrsErrorHelper {

    @Keep
    public static void handle(FragmentActivity activity, String code, Object data) {

        // The 411 case is checked before the config lookup, so it wins even if the config also has
        // an entry for 411.
        SwitchAccountConfig.UrsErr ursErr = parseUrsError411(code, data);
        if (ursErr != null) {
            showSingleBtnDialog(activity, ursErr);
            return;
        }

        ursErr = SwitchAccountConfig.query().getUrsErrByCode(String.valueOf(code));
        // An entry with an empty msg is treated like a missing one, even if it has a url.
        if (ursErr != null && !TextUtils.isEmpty(ursErr.msg)) {
            if (!TextUtils.isEmpty(ursErr.url)) {
                showTwoBtnDialog(activity, ursErr);
            } else {
                if (ursErr.isAlert) {
                    showSingleBtnDialog(activity, ursErr);
                } else {
                    ToastUtil.show(activity, ursErr.msg);
                }
            }
        } else {
            ToastUtil.show(activity, "登录失败");
        }
    }

    /*
        urs错误码411的SmsUnlockCode 返回数据处理
     */
    private static SwitchAccountConfig.UrsErr parseUrsError411(String ursCode, Object data) {
        // Both the code match and the SmsUnlockCode type are required. If the unlock code or the
        // number is empty, this returns null and the config lookup is used instead.
        if (TextUtils.equals("411", ursCode) && data instanceof SmsUnlockCode) {
            SmsUnlockCode smsUnlockCode = (SmsUnlockCode) data;
            if (!TextUtils.isEmpty(smsUnlockCode.getUnlockCode()) && !TextUtils.isEmpty(smsUnlockCode.getNumber())) {
                SwitchAccountConfig.UrsErr ursErr = new SwitchAccountConfig.UrsErr();
                ursErr.code = ursCode;
                // The first %s is the unlock code and the second is the number that the SMS goes
                // to.
                ursErr.msg = String.format("请使用该手机号编辑短信%s发送到%s获取验证码。短信费用由运营商收取，示例公司不额外收费。",
                        smsUnlockCode.getUnlockCode(), smsUnlockCode.getNumber());
                ursErr.isAlert = true;
                return ursErr;
            }
        }
        return null;
    }

    private static void showSingleBtnDialog(FragmentActivity activity, SwitchAccountConfig.UrsErr ursErr) {
        String ursCode = ursErr.code;
        // When the code is null, the dialog gets null in place of the converted code.
        LogicUtil.showFragmentWithHide(OnlyMessageFragment.getInstance(ursCode != null ? ko7.a(ursCode) : null, ursErr.msg,
                new OnlyMessageFragment.IOnlyMessageCallback() {
            @Override
            public void callback(String type, String title) {
                LogicUtil.reshowAllFragment(activity);
            }
        }), activity, true);
    }

    private static void showTwoBtnDialog(FragmentActivity activity, SwitchAccountConfig.UrsErr ursErr) {
        TwoButtonMessageFragment fragment = TwoButtonMessageFragment.getInstance(new TwoButtonMessageFragment.ITwoBtnFragCallback() {

            @Override
            public String getCode() {
                String ursCode = ursErr.code;
                if (ursCode != null) {
                    return ko7.a(ursCode);
                }
                return null;
            }

            @Override
            public String getMsg() {
                return ursErr.msg;
            }

            @Override
            public String getRight() {
                // When the config gives no button title, the right button falls back to the
                // default label.
                return TextUtils.isEmpty(ursErr.btnTitle) ? "确定" : ursErr.btnTitle;
            }

            @Override
            public void leftClick() {
                LogicUtil.reshowAllFragment(activity);
            }

            @Override
            public void rightClick() {
                if (!TextUtils.isEmpty(ursErr.url)) {
                    // Android request codes must fit in 16 bits, so the value is drawn from 0 to
                    // 65534. It is stored globally so the web page's result can be matched to this
                    // launch.
                    SacGloabData.goWebViewReuestCode = new Random().nextInt(65535);
                    WebViewActivity.launch(activity, ursErr.url, SacGloabData.goWebViewReuestCode);
                } else {
                    LogicUtil.reshowAllFragment(activity);
                }
            }
        });

        LogicUtil.showFragmentWithHide(fragment, activity, true);
    }
}
