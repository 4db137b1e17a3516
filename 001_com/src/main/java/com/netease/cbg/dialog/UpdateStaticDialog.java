package com.netease.cbg.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.netease.cbgbase.staticfiles.StaticFileManager;
import com.netease.cbgbase.utils.DialogUtil;
import com.netease.cbgbase.utils.ToastUtils;

/**
 * The debug tools' static update: offers to apply the static files already downloaded from the
 * server now, or says that none wait.
 */
public class UpdateStaticDialog {
    private final Activity activity;

    public UpdateStaticDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        final StaticFileManager manager = StaticFileManager.getInstance();
        if (!manager.checkHasDownloadFile()) {
            DialogUtil.alert(activity, "没有待更新的静态文件");
            return;
        }
        DialogUtil.confirm(activity, "有已下载的静态文件，是否立即更新？", "更新", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                manager.applyDownloadFiles();
                ToastUtils.show(activity, "静态文件已更新");
            }
        });
    }
}
