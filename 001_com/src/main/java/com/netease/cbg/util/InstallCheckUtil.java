package com.netease.cbg.util;

import android.content.Context;
import android.content.Intent;

import com.netease.cbgbase.utils.ToastUtils;

/** Opens another installed app. */
public class InstallCheckUtil {

    /** Starts the app of that package, or says it is not installed. */
    public static void open(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            ToastUtils.show(context, "未安装该应用");
            return;
        }
        context.startActivity(intent);
    }
}
