package com.netease.cbg.common;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.netease.cbg.R;
import com.netease.cbg.config.ConfigManager;
import com.netease.cbg.network.CbgAsyncHttpResponseHandler;
import com.netease.cbg.network.ErrorInfo;
import com.netease.cbg.util.UrlOpener;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.net.HttpClient;
import com.netease.cbgbase.upgrade.CheckUpdateData;
import com.netease.cbgbase.upgrade.UpgradeAndInstallViewHolder;
import com.netease.cbgbase.utils.AppUtil;
import com.netease.cbgbase.utils.DialogUtil;
import com.netease.cbgbase.utils.ToastUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the app's server (app_upgrade.py under the server address of {@link Test}) whether a newer
 * version of the app exists, and offers it in a dialog. Automatic checks run at most once per
 * {@link #AUTO_CHECK_INTERVAL} and stay silent when there is nothing new; a manual check always
 * runs and also says when the app is up to date. A forced update cannot be dismissed.
 */
public class NewVersionCheckerHelper {
    private static final String TAG = "NewVersionChecker";
    private static final String PATH = "app_upgrade.py";
    /** Milliseconds between two automatic checks. */
    public static final long AUTO_CHECK_INTERVAL = 30 * 60 * 1000L;

    private static final NewVersionCheckerHelper INSTANCE = new NewVersionCheckerHelper();

    private long mLastAutoCheckTime;
    private boolean mChecking;
    /** Set while the server demands an update; every start then checks again. */
    private boolean mForceUpdatePending;
    private Dialog mDialog;

    public static NewVersionCheckerHelper getInstance() {
        return INSTANCE;
    }

    /**
     * @param manual true when the user asked for the check: it then ignores the interval, shows a
     *               progress dialog and reports "up to date" and errors too.
     */
    public void checkUpgrade(final Activity activity, final boolean manual) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        long now = System.currentTimeMillis();
        if (!manual && (mChecking || (!mForceUpdatePending && now - mLastAutoCheckTime < AUTO_CHECK_INTERVAL))) {
            return;
        }
        if (!manual) {
            mLastAutoCheckTime = now;
        }
        mChecking = true;
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params.put("version_code", String.valueOf(AppUtil.getVersionCode(activity)));
        params.put("version_name", String.valueOf(AppUtil.getVersionName(activity)));
        String url = Test.getHttpUrlBase(activity) + PATH;
        HttpClient.getInstance().get(url, params,
                new CbgAsyncHttpResponseHandler(activity, manual ? "正在检查更新..." : null) {
                    @Override
                    public void onSuccess(JSONObject result) {
                        mChecking = false;
                        onCheckResult(activity, result, manual);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        mChecking = false;
                        LogHelper.log(TAG, "upgrade check failed: " + error.getMessage());
                        if (manual) {
                            super.onError(error);
                        }
                    }
                });
    }

    private void onCheckResult(Activity activity, JSONObject result, boolean manual) {
        long newCode = result.optLong("version_code", 0);
        mForceUpdatePending = false;
        if (newCode <= AppUtil.getVersionCode(activity)) {
            if (manual) {
                ToastUtils.show(activity, "当前已是最新版本");
            }
            return;
        }
        if (activity.isFinishing() || (mDialog != null && mDialog.isShowing())) {
            return;
        }
        final String downloadUrl = result.optString("download_url");
        final boolean force = result.optBoolean("force_update");
        mForceUpdatePending = force;
        CheckUpdateData data = new CheckUpdateData();
        data.version_name = data.store_version_name = result.optString("version_name");
        data.version_desc = data.store_version_desc = result.optString("desc");
        data.force_update = data.store_force_update = force;
        data.download_url = downloadUrl;
        // The app-wide config may turn the download in the app off: the update then goes through
        // the app store.
        final boolean storeUpdate = ConfigManager.getInstance().getAndroidUpgradeConfig().getDisableDownloadInApp().value();
        UpgradeAndInstallViewHolder holder = new UpgradeAndInstallViewHolder(
                LayoutInflater.from(activity).inflate(R.layout.dialog_upgrade_and_install, null));
        holder.bindData(data, false, storeUpdate);
        final Dialog dialog = DialogUtil.build(activity).setTitle("版本更新").setView(holder.mView).create();
        holder.confirmButton.setOnClickListener(v -> {
            String url = storeUpdate ? "market://details?id=" + activity.getPackageName() : downloadUrl;
            if (!TextUtils.isEmpty(url)) {
                UrlOpener.INSTANCE.open(activity, url);
            }
            if (!force) {
                dialog.dismiss();
            }
        });
        holder.cancelButton.setOnClickListener(v -> dialog.dismiss());
        mDialog = dialog;
        // A forced update keeps the dialog up: it cannot be cancelled, the holder hides cancel and
        // close, and the only button opens the update.
        mDialog.setCancelable(!force);
        mDialog.setCanceledOnTouchOutside(!force);
        try {
            mDialog.show();
        } catch (Exception e) {
            LogHelper.logException(e);
        }
    }
}
