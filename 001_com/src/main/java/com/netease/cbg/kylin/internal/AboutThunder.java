package com.netease.cbg.kylin.internal;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.netease.cbg.CbgApp;
import com.netease.cbg.R;
import com.netease.cbg.activities.AboutActivity;
import com.netease.cbg.config.DebugSettings;
import com.netease.cbg.config.GlobalConfig;
import com.netease.cbg.kylin.model.MethodInfo;
import com.netease.cbg.kylin.model.NameMatcher;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.setting.SettingManager;
import com.netease.cbg.util.CopyrightUtil;
import com.netease.cbg.util.ErrorLogger;
import com.netease.cbg.util.UrlOpener;
import com.netease.cbgbase.common.BaseActivity;
import com.netease.cbgbase.common.ThreadPool;
import com.netease.cbgbase.utils.AppUtil;
import com.netease.cbgbase.utils.FileMd5Util;
import com.netease.cbgbase.utils.ToastUtil;

import flutterweb.FlutterWebManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.atomic.AtomicInteger;

import debug.DebugTools;

import logging.Logger;

public class AboutThunder implements Thunder {
    public static final NameMatcher initView = new NameMatcher(AboutActivity.class, "initView", 2);
    /**
     * Used with getFieldObject to read the toolbar field declared on BaseActivity from the
     * activity instance.
     */
    public static final NameMatcher mToolbar = new NameMatcher(BaseActivity.class, "mToolbar", 1);
    public static final NameMatcher setupToolbar = new NameMatcher(AboutActivity.class, "setupToolbar", 2);

    public static void initView(final Activity activity) {
        ((TextView) activity.findViewById(R.id.version)).setText(String.format("当前版本：v%s", AppUtil.getVersionName(activity)));
        ((TextView) activity.findViewById(R.id.tv_copyright)).setText(CopyrightUtil.getCopyright(activity));
        // Without a configured homepage, the url view is left untouched and gets no click handler.
        String homepage = GlobalConfig.getInstance().getHomePage();
        if (homepage != null) {
            final TextView tvUrl = (TextView)activity.findViewById(R.id.url);
            tvUrl.setText(homepage);
            tvUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setTag(R.id.tree_click_event_ignore_widget_id, Boolean.TRUE);
                    // Appends a from=android query parameter to the homepage when opening it.
                    UrlOpener.INSTANCE.open(activity,homepage + "?from=android");
                }
            });
            // OR-ing in UNDERLINE_TEXT_FLAG keeps the paint's existing flags while underlining the
            // link.
            tvUrl.getPaint().setFlags(tvUrl.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            tvUrl.getPaint().setAntiAlias(true);
        }

        activity.findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setTag(R.id.tree_click_event_ignore_widget_id, Boolean.TRUE);
                // The reset runs on a ThreadPool worker, off the UI thread.
                ThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        //先确保开启再重置
                        DebugSettings.getInstance().setFlag(true);
                        DebugTools.getInstance().reset();
                        DebugSettings.getInstance().setFlag(false);
                    }
                });
            }
        });

        activity.findViewById(R.id.iv_logo).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                v.setTag(R.id.tree_click_event_ignore_widget_id, Boolean.TRUE);
                File file = new File(activity.getApplication().getExternalFilesDir(null), "http_debug.bat");
                // The debug toggle works only when http_debug.bat exists in the app's external
                // files directory. Each long press turns debug mode off by zeroing debugTime, or
                // turns it on by storing the current time and showing a toast.
                if (file.exists()) {
                    if (SettingManager.getInstance().isDebugEnabled()) {
                        SettingManager.getInstance().debugTime.set(0L);
                    } else {
                        SettingManager.getInstance().debugTime.set(System.currentTimeMillis());
                        ToastUtil.showToast(activity, "~~小机灵鬼😁~~");
                    }
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });

        // Counts taps on the version label across clicks; the counter lives as long as the
        // listener that captures it.
        final AtomicInteger residualIndex = new AtomicInteger();
        activity.findViewById(R.id.version).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setTag(R.id.tree_click_event_ignore_widget_id, Boolean.TRUE);
                // Taps one to four are only counted. From the fifth tap on, every tap reveals and
                // refills the hidden info.
                if(residualIndex.incrementAndGet() < 5){
                    return;
                }

                activity.findViewById(R.id.tv_hide_info).setVisibility(View.VISIBLE);
                // Stays as the literal text empty if the installed package file cannot be found.
                String Md5 = "empty";
                try {
                    Md5 = FileMd5Util.computeMd5(new File(activity.getApplicationContext().getPackageResourcePath()));
                } catch (FileNotFoundException e) {
                    Logger.logException(e);
                }
                TextView tvHideInfoView = ((TextView) activity.findViewById(R.id.tv_hide_info));
                tvHideInfoView.setText(String.format("版本名 ：%s\n版本号 ：%s\n渠道号 ：%s\n安装包md5 : %s\n渠道业务号:%s", AppUtil.getVersionName(activity),
                        AppUtil.getVersionCode(activity),
                        CbgApp.getChannel(),
                        Md5,
                        CbgApp.getGameChannel()));
                String flutterWebMd5 = FlutterWebManager.INSTANCE.fetch().getMd5();
                // The Flutter web md5 line is appended only when FlutterWebManager reports a
                // non-empty value.
                if (!TextUtils.isEmpty(flutterWebMd5)) {
                    tvHideInfoView.setText(tvHideInfoView.getText() + "\n" + "FlutterWebMd5 : " + flutterWebMd5);
                }
            }
        });
    }

    @Override
    public boolean canDrop(MethodInfo methodInfo) {
        // setupToolbar is not matched here, so only initView calls pass this check.
        if (initView.matcher(methodInfo)) {
            return true;
        }
        return false;
    }

    @Override
    public Object drop(MethodInfo methodInfo) {
        if (initView.matcher(methodInfo)) {
            try {
                // The target is cast to Activity; a wrong type raises ClassCastException, which
                // the catch logs.
                Activity activity = (Activity) methodInfo.target;
                initView(activity);
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }
        }else if(setupToolbar.matcher(methodInfo)){
            try{
                AboutActivity activity = (AboutActivity) methodInfo.target;
                AboutSuper.kylinSuper_setupToolbar(activity);
                // After the super setup, the toolbar is fetched reflectively through the mToolbar
                // matcher and retitled along with the activity.
                Toolbar toolbar = (Toolbar) mToolbar.getFieldObject(activity);
                toolbar.setTitle("关于");
                activity.setTitle("关于");
            } catch (Throwable e) {
                ErrorLogger.logError(e);
            }
        }
        return null;
    }
}
