/*
 * Fills an upgrade dialog's views from CheckUpdateData and decides which controls are shown. A
 * forced update hides the cancel and close controls and shows a tip. Otherwise the close icon just
 * fires the cancel button's click, so both share whatever handler the cancel button has. The
 * confirm label depends on three cases: an app-store update, a download already finished, or a new
 * download over Wi-Fi versus mobile data.
 */
package com.netease.cbgbase.upgrade;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbgbase.R;
import com.netease.cbgbase.adapter.AbsViewHolder;
import com.netease.loginapi.NetworkHelper;

public class UpgradeAndInstallViewHolder extends AbsViewHolder {
    /**
     * These lookups run in field initialisers, right after the super constructor and before the
     * close listener is attached in the constructor body.
     */
    public TextView versionNameView = (TextView) findViewById(R.id.tv_version_name);
    public TextView descView = (TextView) findViewById(R.id.tv_desc);
    public TextView confirmButton = (TextView) findViewById(R.id.btn_confirm);
    public TextView cancelButton = (TextView) findViewById(R.id.btn_cancel);
    public TextView forceUpdateTipsView = (TextView) findViewById(R.id.tv_force_update_tips);
    public ImageView closeButton = (ImageView) findViewById(R.id.iv_close);

    public UpgradeAndInstallViewHolder(View parent) {
        super(parent);
        closeButton.setOnClickListener(this::onCloseClicked);
    }

    private void onCloseClicked(View v) {
        cancelButton.performClick();
    }

    public void bindData(CheckUpdateData data, boolean downloadFinish, boolean needStoreUpdate) {
        // Only the version and description views are null-guarded; the buttons and tip view used
        // below are assumed to exist.
        if (versionNameView != null) {
            versionNameView.setText(String.format("版本号:%s", data.getNewVersionName(needStoreUpdate)));
        }

        if (descView != null) {
            descView.setText(String.format("更新内容:\n%s", data.getNewVersionDesc(needStoreUpdate)));
        }

        if (data.isForceUpdate(needStoreUpdate)) {
            cancelButton.setVisibility(View.GONE);
            forceUpdateTipsView.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
            forceUpdateTipsView.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
        }

        // Store update takes precedence over a finished download, which takes precedence over the
        // network-based label.
        if (needStoreUpdate) {
            confirmButton.setText("去应用商店更新");
            cancelButton.setText("暂不更新");
        } else if (downloadFinish) {
            confirmButton.setText("已下载完成，马上安装");
            cancelButton.setText("暂不安装");
        } else {
            // Shows "下载更新" on Wi-Fi or with no connection at all, and "流量更新" only when connected
            // but not on Wi-Fi. For example, mobile data gives false for both operands and so
            // picks the second label.
            confirmButton.setText(NetworkHelper.isWifiConnected(mContext)
                    | !NetworkHelper.isNetworkConnected(mContext) ?
                    "下载更新" : "流量更新");
            cancelButton.setText("暂不更新");
        }
    }
}
