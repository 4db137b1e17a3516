/*
 * Adds behaviour to AboutActivity's screen through the Thunder hooks canDrop and drop: when
 * AboutActivity's initView is intercepted, the static initView here fills the views instead. It
 * sets the version and slogan texts and, when a home page value exists, an underlined link. It
 * also wires three listeners: a click that runs a task, a long press that flips a stored setting
 * when a marker file exists, and a version tap counter that reveals build details. Every listener
 * tags the tapped view with has_click before doing its work.
 */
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
import com.netease.cbg.config.f0;
import com.netease.cbg.config.j;
import com.netease.cbg.kylin.model.MethodInfo;
import com.netease.cbg.kylin.model.NameMatcher;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.setting.c;
import com.netease.cbg.util.f;
import com.netease.cbg.util.i1;
import com.netease.cbg.util.v;
import com.netease.cbgbase.common.BaseActivity;
import com.netease.cbgbase.utils.a;
import com.netease.cbgbase.utils.l;
import com.netease.cbgbase.utils.x;

import e6.d;
import e6.e;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.atomic.AtomicInteger;

public class AboutThunder implements Thunder {

    /**
     * Each intercepted MethodInfo is tested against these matchers, and mToolbar also reads the
     * toolbar field from a BaseActivity instance.
     */
    public static final NameMatcher initView = new NameMatcher(AboutActivity.class, "initView", 2);
    public static final NameMatcher setupToolbar = new NameMatcher(AboutActivity.class, "setupToolbar", 2);
    public static final NameMatcher mToolbar = new NameMatcher(BaseActivity.class, "mToolbar", 1);

    @Override
    public boolean canDrop(MethodInfo methodInfo) {
        // Only a match on initView makes canDrop answer true.
        boolean match = false;
        if (initView.matcher(methodInfo)) {
            match = true;
        }
        return match;
    }

    @Override
    public Object drop(MethodInfo methodInfo) {
        if (initView.matcher(methodInfo)) {
            try {
                // The target is the intercepted activity, and any exception during setup goes to
                // v.f instead of propagating out of the hook.
                final Activity activity = (Activity) methodInfo.target;
                initView(activity);
            } catch (Exception e) {
                v.f(e);
            }
        } else if (setupToolbar.matcher(methodInfo)) {
            try {
                AboutActivity aboutActivity = (AboutActivity) methodInfo.target;
                // The original setupToolbar runs first through AboutSuper, so the titles set below
                // replace whatever it set on the toolbar and the activity.
                AboutSuper.kylinSuper_setupToolbar(aboutActivity);
                Toolbar toolbar = (Toolbar) mToolbar.getFieldObject(aboutActivity);
                toolbar.setTitle("关于");

                aboutActivity.setTitle("关于");
            } catch (Throwable e) {
                v.f(e);
            }
        }
        // null is returned whichever branch ran, and also when neither matched.
        return null;
    }

    public static void initView(final Activity aboutActivity) {

        TextView tv_version = aboutActivity
                .findViewById(R.id.tv_version);
        // The version name from a.n is placed into the format, so a name such as 1.2.3 is shown
        // after a v prefix.
        tv_version.setText(String.format("当前dtnb版本：v%s", a.n(aboutActivity)));

        TextView mTitle = aboutActivity.findViewById(R.id.slogan);
        mTitle.setText(f.l(aboutActivity));

        // The link is built only when T() returns non-null; an empty string still passes this
        // check.
        final String homePage = f0.V().T();
        if (homePage != null) {
            final TextView tv_linker = aboutActivity.findViewById(R.id.tv_linker);
            tv_linker.setText(homePage);
            tv_linker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setTag(R.id.has_click, true);
                    // Opens the home page with from=android appended as a query, so a value X
                    // becomes X?from=android.
                    i1.a.c(aboutActivity, homePage + "?from=android");

                }
            });
            // OR-ing keeps the paint's existing flags and only adds underlining.
            tv_linker.getPaint().setFlags(
                    tv_linker.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            tv_linker.getPaint().setAntiAlias(true);
        }

        aboutActivity.findViewById(R.id.tv_open_source).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setTag(R.id.has_click, true);
                // The task is handed to j.b().a; it calls v(true) before e.j().i() and v(false)
                // after it, so i() always runs between the two calls.
                com.netease.cbgbase.common.j.b().a(new Runnable() {
                    @Override
                    public void run() {
                        ((d) j.w()).v(true);
                        e.j().i();
                        ((d) j.w()).v(false);
                    }
                });
            }
        });
        aboutActivity.findViewById(R.id.tv_open_source).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                v.setTag(R.id.has_click, true);
                // 外部文件目录下存在http_debug.bat文件时，切换开关
                File file = new File(aboutActivity.getApplication().getExternalFilesDir(null), "http_debug.bat");
                // Nothing happens unless the file exists; then each long press flips the setting,
                // storing 0 when e() is true, and otherwise storing the current time and showing a
                // message.
                if (file.exists()) {
                    if (c.c().e()) {
                        c.c().P.c(0L);
                    } else {
                        c.c().P.c(System.currentTimeMillis());
                        x.c(aboutActivity, "~~小机灵鬼\uD83D\uDE01~~");
                    }
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        // One counter is shared by every tap on the version view while the listener lives, and it
        // is never reset.
        final AtomicInteger atomicInteger = new AtomicInteger();
        aboutActivity.findViewById(R.id.tv_version).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setTag(R.id.has_click, true);
                // Taps one to four return here; the fifth and every later tap show the info view
                // and rewrite its text.
                if (atomicInteger.incrementAndGet() < 5) {
                    return;
                }

                aboutActivity.findViewById(R.id.tv_version_info).setVisibility(View.VISIBLE);

                String md5;
                try {
                    // The hash is computed over the installed package file; if it can't be found,
                    // the error goes to q2.d.m and the text shows empty.
                    md5 = l.a(new File(aboutActivity.getApplicationContext().getPackageResourcePath()));
                } catch (FileNotFoundException e) {
                    q2.d.m(e);
                    md5 = "empty";
                }

                TextView tv_version_info = aboutActivity.findViewById(R.id.tv_version_info);
                tv_version_info.setText(String.format("版本名 ：%s\n版本号 ：%s\n渠道号 ：%s\n安装包md5 : %s",
                        a.n(aboutActivity),
                        a.m(aboutActivity),
                        CbgApp.getChannel(),
                        md5));

                String webMd5 = c3.e.a.a().e();
                // TextUtils.isEmpty is true for null as well, so the extra line is appended only
                // when the value has characters.
                if (!TextUtils.isEmpty(webMd5)) {
                    tv_version_info.setText(tv_version_info.getText() + "\nFlutterWebMd5 : " + webMd5);
                }
            }
        });
    }

}
