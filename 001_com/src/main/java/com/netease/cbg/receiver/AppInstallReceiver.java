/*
 * Listens for package-added broadcasts for one activity and cleans up a game download once that
 * game's package arrives. register and unregister must be called in pairs on the same activity.
 * onReceive checks the broadcast's package against the configured name. On a match it deletes the
 * local APK, clears the download record and finishes the activity.
 */
package com.netease.cbg.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.netease.cbg.common.ProductFactory;
import com.netease.loginapi.GameDownloadHelper;

/**
 * While the game download page is open: when the game's package (game_apk_download_config's
 * package_name) is installed, the downloaded APK and its record are removed and the page closes.
 */
public class AppInstallReceiver extends BroadcastReceiver {
    private final Activity activity;
    private final GameDownloadHelper downloadHelper;
    private final ProductFactory productFactory;

    public AppInstallReceiver(Activity activity, GameDownloadHelper downloadHelper, ProductFactory productFactory) {
        this.activity = activity;
        this.downloadHelper = downloadHelper;
        this.productFactory = productFactory;
    }

    public void register() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // ACTION_PACKAGE_ADDED broadcasts carry a package: URI, so without this data scheme the
        // filter would match none of them.
        filter.addDataScheme("package");
        activity.registerReceiver(this, filter);
    }

    public void unregister() {
        activity.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The package name is the scheme-specific part of the URI, e.g. package:com.example.game
        // gives com.example.game; with no URI it stays null, which TextUtils.equals matches only
        // when the configured name is null too.
        String pkg = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
        if (!TextUtils.equals(pkg, productFactory.getConfig().getGameApkDownloadConfigGroup().mString_PackageName.value())) {
            return;
        }
        downloadHelper.getLocalApkFile(productFactory).delete();
        productFactory.getProductSetting().gameApkDownloadRecord.setValue("");
        activity.finish();
    }
}
