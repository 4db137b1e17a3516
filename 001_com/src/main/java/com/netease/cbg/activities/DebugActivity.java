/*
 * Debug screen for testers: it points the app at test servers, toggles HTTPS test addresses,
 * overrides or resets the static-file source, copies static files to external storage, opens typed
 * URLs in WebActivity and launches other apps by package name. Choices are kept in DefaultSetting
 * fields. The screen reads them back through Test.getHttpUrlBase and Test.getCenterHttpUrlBase to
 * show the active base URLs, on every resume and whenever the HTTPS toggle changes. Most rows send
 * their clicks to the activity's single onClick switch, and the static-copy row runs its work on a
 * thread pool, then posts back to the UI handler to close the progress dialog.
 */
package com.netease.cbg.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.netease.cbg.R;
import com.netease.cbg.common.NewGameTestHelper;
import com.netease.cbg.common.Test;
import com.netease.cbg.config.CbgStaticFileLoadConfig;
import com.netease.cbg.config.GlobalConfig;
import com.netease.cbg.dialog.UpdateStaticDialog;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.setting.DefaultSetting;
import com.netease.cbg.util.CbgAppUtil;
import com.netease.cbg.util.InstallCheckUtil;
import com.netease.cbg.widget.HorizontalItem;
import com.netease.cbgbase.common.TaskThreaPool;
import com.netease.cbgbase.dialog.CustomProgressDialog;
import com.netease.cbgbase.staticfiles.StaticFileManager;
import com.netease.cbgbase.utils.AppUtil;
import com.netease.cbgbase.utils.DialogUtil;
import com.netease.cbgbase.utils.HandlerUtil;
import com.netease.cbgbase.utils.StorageUtil;
import com.netease.cbgbase.utils.ToastUtils;

import java.io.File;

public class DebugActivity extends CbgBaseActivity implements View.OnClickListener {
    /**
     * Static hook checked at the top of nearly every method here; while it is null every method
     * runs its normal body.
     */
    public static Thunder thunder;
    /**
     * Mirrors DefaultSetting.mBoolean_TestHttpsSwitch; its listener is attached only in
     * bindClickListeners.
     */
    private ToggleButton httpsToggle;
    private HorizontalItem testServerItem;
    private HorizontalItem testServerCenterItem;
    
    /**
     * Created lazily by showProgress and reused for later copies.
     */
    private CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When thunder is set and ThunderUtil.canDrop accepts the arguments, the call goes to
        // ThunderUtil.dropVoid and the normal body is skipped. Most methods and callbacks below
        // repeat this guard with their own argument types and integer.
        if (thunder != null) {
            Class[] args = {Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, args, this, thunder, false, 363)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, args, this, thunder, false, 363);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        setupToolbar();
        setTitle("调试工具");
        httpsToggle = (ToggleButton) findViewById(R.id.toggle_https);
        testServerItem = (HorizontalItem) findViewById(R.id.item_test_server_new);
        testServerCenterItem = (HorizontalItem) findViewById(R.id.item_test_server_center_new);
        findViewById(R.id.item_open_url).setOnClickListener(this);
        // If neither settings source has an HTTPS test address, the saved switch is forced off, so
        // the toggle never starts checked with nothing to switch to.
        if (!hasHttpsConfig()) {
            DefaultSetting.getInstance().mBoolean_TestHttpsSwitch.setValue(false);
        }
        // The toggle is set before bindClickListeners attaches httpsCheckedListener, so this first
        // setChecked does not run the listener or show its alert.
        httpsToggle.setChecked(DefaultSetting.getInstance().mBoolean_TestHttpsSwitch.isTrue());
        bindClickListeners();
    }

    /**
     * True when either the global DefaultSetting or the current product's setting has a non-empty
     * HTTPS test server URL. The product setting comes from mProductFactory, which the base class
     * provides.
     */
    private boolean hasHttpsConfig() {
        Thunder thunder = com.netease.cbg.activities.DebugActivity.thunder;
        if (thunder != null) {
            Class[] args = null;
            if (ThunderUtil.canDrop(new Object[0], args, this, thunder, false, 364)) {
                // The hook path returns the boxed Boolean from ThunderUtil.drop in place of the
                // check below.
                return (Boolean) ThunderUtil.drop(new Object[0], args, this,
                        thunder, false, 364);
            }
        }
        return !DefaultSetting.getInstance().mString_TestServerUrlHttps.isEmpty()
                || !mProductFactory.getProductSetting().mString_TestServerUrlHttps
                .isEmpty();
    }

    private void bindClickListeners() {
        if (thunder != null) {
            Class[] args = null;
            if (ThunderUtil.canDrop(new Object[0], args, this, thunder, false, 365)) {
                ThunderUtil.dropVoid(new Object[0], args, this, thunder, false, 365);
                return;
            }
        }
        // The static-update row opens UpdateStaticDialog directly. The rows after it, and
        // item_open_url bound in onCreate, all route to this activity's onClick.
        findViewById(R.id.item_update_static)
                .setOnClickListener(new View.OnClickListener() {
                    public static Thunder thunder;

                    @Override
                    public void onClick(View v) {
                        if (thunder != null) {
                            Class[] args = {View.class};
                            if (ThunderUtil.canDrop(new Object[]{v}, args, this, thunder, false, 356)) {
                                ThunderUtil.dropVoid(new Object[]{v}, args, this, thunder, false, 356);
                                return;
                            }
                        }
                        new UpdateStaticDialog(DebugActivity.this).show();
                    }
                });
        findViewById(R.id.tv_html_url_setting).setOnClickListener(this);
        findViewById(R.id.item_test_server_new).setOnClickListener(this);
        findViewById(R.id.item_test_server_center_new).setOnClickListener(this);
        findViewById(R.id.item_static_copy_to_sdcard).setOnClickListener(this);
        findViewById(R.id.item_reset_static).setOnClickListener(this);
        findViewById(R.id.item_open_mkey).setOnClickListener(this);
        findViewById(R.id.item_open_godlike).setOnClickListener(this);
        findViewById(R.id.item_new_game_test).setOnClickListener(this);
        httpsToggle.setOnCheckedChangeListener(httpsCheckedListener);
    }

    /**
     * The same dialog is reused: created on first call, then only its tip text changes. It is
     * non-cancelable, so it stays up until hideProgress.
     */
    private void showProgress(String tip) {
        if (thunder != null) {
            Class[] args = {String.class};
            if (ThunderUtil.canDrop(new Object[]{tip}, args, this, thunder, false, 366)) {
                ThunderUtil.dropVoid(new Object[]{tip}, args, this, thunder, false, 366);
                return;
            }
        }
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
        }
        progressDialog.setCancelable(false);
        progressDialog.setTips(tip);
        progressDialog.show();
    }

    private void hideProgress() {
        if (thunder != null) {
            Class[] args = null;
            if (ThunderUtil.canDrop(new Object[0], args, this, thunder, false, 367)) {
                ThunderUtil.dropVoid(new Object[0], args, this, thunder, false, 367);
                return;
            }
        }
        // Nothing to dismiss if showProgress never ran.
        if (progressDialog == null) {
            return;
        }
        progressDialog.dismiss();
    }
	
	/**
	 * Shows an input dialog for the HTML resource URL. It is pre-filled with the saved value, or
	 * else with a default built from the file update URL and the app version. For example, update
	 * URL U and version 3.1.0 give "U/android/cbg-3.1.0/updatable/".
	 */
	public void settingHtmlUrl(){
        if (thunder != null) {
            Class[] args = null;
            if (ThunderUtil.canDrop(new Object[0], args, this, thunder, false, 368)) {
                ThunderUtil.dropVoid(new Object[0], args, this, thunder, false, 368);
                return;
            }
        }
        final EditText editText = new EditText(getContext());
        editText.setHint("请输入链接地址,为空使用本地资源");
        if (!DefaultSetting.getInstance().mString_TestHtmlUrl.isEmpty()) {
            editText.setText(DefaultSetting.getInstance().mString_TestHtmlUrl.value());
        } else {
            editText.setText(String.format("%s/android/cbg-%s/updatable/",
                    GlobalConfig.getInstance().mString_FileUpdateUrl.value(),
                    AppUtil.getVersionName(getContext())));
        }
        editText.setTextColor(Color.BLACK);
        DialogUtil.confirm(getContext(), editText, "确定", "取消", new DialogInterface.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (thunder != null) {
                    Class[] args = {DialogInterface.class, Integer.TYPE};
                    if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, args, this, thunder, false, 359)) {
                        ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, args, this, thunder, false, 359);
                        return;
                    }
                }
                // Confirm stores the field text as is, so clearing the field and confirming stores
                // an empty value.
                DefaultSetting.getInstance().mString_TestHtmlUrl.setValue(editText.getText().toString());
            }
        });
	}

    /**
     * Handles user flips of the HTTPS toggle. It refuses to turn HTTPS on without a configured
     * address. Otherwise it saves the new state, refreshes the shown URLs and alerts the new base
     * addresses when the saved state really changed.
     */
    private CompoundButton.OnCheckedChangeListener httpsCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        public static Thunder thunder;

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (thunder != null) {
                Class[] args = {CompoundButton.class, Boolean.TYPE};
                if (ThunderUtil.canDrop(new Object[]{buttonView, new Boolean(isChecked)}, args, this, thunder, false, 358)) {
                    ThunderUtil.dropVoid(new Object[]{buttonView, new Boolean(isChecked)}, args, this, thunder, false, 358);
                    return;
                }
            }
            // Turning on without an HTTPS address shows a toast and flips the toggle back 200 ms
            // later. The saved switch is left untouched. The flip-back calls this listener again
            // with false, which takes the normal path below.
            if (isChecked && !hasHttpsConfig()) {
                ToastUtils.show(getContext(), "无Https配置，切换失败");
                httpsToggle.postDelayed(new Runnable() {
                    public static Thunder thunder;

                    @Override
                    public void run() {
                        if (thunder != null) {
                            Class[] args = null;
                            if (ThunderUtil.canDrop(new Object[0], args, this, thunder, false, 357)) {
                                ThunderUtil.dropVoid(new Object[0], args, this, thunder, false, 357);
                                return;
                            }
                        }
                        httpsToggle.setChecked(false);
                    }
                }, 200);
                return;
            }

            // Compared before setValue; once saved, the two values would always match. So
            // re-entering with an unchanged value, such as the flip-back to false, raises no
            // alert.
            boolean needNotify = DefaultSetting.getInstance().mBoolean_TestHttpsSwitch.isTrue() != isChecked;
            DefaultSetting.getInstance().mBoolean_TestHttpsSwitch.setValue(isChecked);
            refreshUrlSubTexts();
            if (needNotify) {
                String link = Test.getHttpUrlBase(getContext());
                String centerLink = Test.getCenterHttpUrlBase(getContext());
                DialogUtil.alert(DebugActivity.this, String.format("测试地址切换为:\n%s\n%s", link, centerLink));
            }
        }
    };

    /**
     * Shows the current base and center base URLs under their rows. Test computes them from
     * settings that include the HTTPS switch.
     */
    private void refreshUrlSubTexts() {
        if (thunder != null) {
            Class[] args = null;
            if (ThunderUtil.canDrop(new Object[0], args, this, thunder, false, 369)) {
                ThunderUtil.dropVoid(new Object[0], args, this, thunder, false, 369);
                return;
            }
        }
        testServerItem.setSubText(Test.getHttpUrlBase(this));
        testServerCenterItem.setSubText(Test.getCenterHttpUrlBase(this));
    }

    @Override
    protected void onResume() {
        if (thunder != null) {
            Class[] args = null;
            if (ThunderUtil.canDrop(new Object[0], args, this, thunder, false, 370)) {
                ThunderUtil.dropVoid(new Object[0], args, this, thunder, false, 370);
                return;
            }
        }
        super.onResume();
        // Refreshing on resume shows any server change made in TestSeverActivity after returning
        // from it.
        refreshUrlSubTexts();
    }

    @Override
    public void onClick(View v) {
        if (thunder != null) {
            Class[] args = {View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, args, this, thunder, false, 371)) {
                ThunderUtil.dropVoid(new Object[]{v}, args, this, thunder, false, 371);
                return;
            }
        }
        switch (v.getId()) {
            case R.id.item_static_copy_to_sdcard:
                // Copying the updatable static directory from internal files to external storage
                // runs on a pool thread. The progress dialog shown here is dismissed only through
                // the UI-handler post at the end of the task.
                showProgress("拷贝中");
                TaskThreaPool.get().execute(new Runnable() {
                    public static Thunder thunder;

                    @Override
                    public void run() {
                        if (thunder != null) {
                            Class[] args = null;
                            if (ThunderUtil.canDrop(new Object[0], args, this, thunder, false, 361)) {
                                ThunderUtil.dropVoid(new Object[0], args, this, thunder, false, 361);
                                return;
                            }
                        }
                        ToastUtils.show(getContext(), "拷贝中，请稍等...");
                        File src = new File(getContext().getFilesDir(),
                                CbgStaticFileLoadConfig.getDefault().getUpdatablePath());
                        File dst = new File(StorageUtil.getBaseDir(), "updatable");
                        // Success or failure only changes the toast; in both cases the dismiss is
                        // posted afterwards.
                        if (CbgAppUtil.copyDir(src, dst)) {
                            ToastUtils.show(getContext(), "拷贝成功，请到以下目录查看" + StorageUtil.getBaseDir());
                        } else {
                            ToastUtils.show(getContext(), "拷贝失败");
                        }
                        // The dialog belongs to the main thread, so its dismissal is posted to the
                        // UI handler instead of being called from the pool thread.
                        HandlerUtil.getUIHandler().post(new Runnable() {
                            public static Thunder thunder;

                            @Override
                            public void run() {
                                if (thunder != null) {
                                    Class[] args = null;
                                    if (ThunderUtil.canDrop(new Object[0], args, this, thunder, false, 360)) {
                                        ThunderUtil.dropVoid(new Object[0], args, this, thunder, false, 360);
                                        return;
                                    }
                                }
                                hideProgress();
                            }
                        });
                    }
                });
                break;
            case R.id.item_test_server_new:
                startActivity(new Intent(getContext(), TestSeverActivity.class));
                break;
            // Opens the same TestSeverActivity as the row above, but with key_is_change_center set
            // to true.
            case R.id.item_test_server_center_new:
                Intent intent = new Intent(getContext(), TestSeverActivity.class);
                intent.putExtra("key_is_change_center", true);
                startActivity(intent);
                break;
            case R.id.item_open_mkey:
                // Opens the installed app with this package name through InstallCheckUtil; the
                // same applies to the next case.
                InstallCheckUtil.open(getContext(), "com.netease.mkey");
                break;
            case R.id.item_open_godlike:
                InstallCheckUtil.open(getContext(), "com.netease.gl");
                break;
            case R.id.tv_html_url_setting:
                settingHtmlUrl();
                break;
            case R.id.item_reset_static:
                // Clears the static-file copy flag and resets the test static update version to
                // its default. As the toast says, this takes effect after a restart.
                StaticFileManager.getInstance().clearCopyFlag();
                DefaultSetting.getInstance().mStaticUpdateVersionTest.setDefault();
                ToastUtils.show(this, "静态文件已重置，重启生效");
                break;
            case R.id.item_open_url:
                openUrl();
                break;
            case R.id.item_new_game_test:
                NewGameTestHelper.INSTANCE.showGameAddDialog(getContext());
                break;
            default:
                break;
        }
    }

    /**
     * Asks for a URL, pre-filled with the last one opened. "打开" with an empty field only shows a
     * toast. A non-empty URL is saved as the new last URL before WebActivity opens it.
     */
    public void openUrl() {
        if (thunder != null) {
            Class[] args = null;
            if (ThunderUtil.canDrop(new Object[0], args, this, thunder, false, 372)) {
                ThunderUtil.dropVoid(new Object[0], args, this, thunder, false, 372);
                return;
            }
        }
        final EditText editText = new EditText(this);
        editText.setHint("请输入网址");
        editText.setText(DefaultSetting.getInstance().mString_LastTestUrlOpen.value());
        DialogUtil.build(this)
                .setView(editText)
                .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                    public static Thunder thunder;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (thunder != null) {
                            Class[] args = {DialogInterface.class, Integer.TYPE};
                            if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, args, this, thunder, false, 362)) {
                                ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, args, this, thunder, false, 362);
                                return;
                            }
                        }
                        if (TextUtils.isEmpty(editText.getText().toString())) {
                            ToastUtils.show(getContext(), "请输入网址");
                        } else {
                            DefaultSetting.getInstance().mString_LastTestUrlOpen.setValue(editText.getText().toString());
                            WebActivity.openUrl(DebugActivity.this, editText.getText().toString());
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    /**
     * This debug screen opts out of the base class's channel-login check by returning false.
     */
    @Override
    protected boolean shouldCheckChannelLogin() {
        return false;
    }
}
