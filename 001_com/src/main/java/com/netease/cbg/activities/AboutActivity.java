package com.netease.cbg.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.utils.AppUtil;

/**
 * The about page: the app's version and logo. Its views are filled in initView, which the
 * internal patch takes over.
 */
public class AboutActivity extends CbgBaseActivity {
    public static Thunder thunder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setupToolbar();
        initView();
    }

    protected void initView() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 0)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 0);
            return;
        }
        ThunderUtil.canTrace(0);
        ((TextView) findViewById(R.id.version)).setText("v" + AppUtil.getVersionName(this));
    }

    @Override
    protected void setupToolbar() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1);
            return;
        }
        ThunderUtil.canTrace(1);
        super.setupToolbar();
        setTitle(R.string.about);
    }

    /** The inherited setupToolbar, for a patch that runs it before its own changes. */
    public void superSetupToolbar() {
        super.setupToolbar();
    }
}
