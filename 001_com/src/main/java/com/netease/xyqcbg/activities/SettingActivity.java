/*
 * Shows the settings layout under a toolbar and title, then calls initEvents to wire the about
 * row's click to this activity. initEvents and onClick each first ask ThunderUtil.canDrop with
 * their own call number and arguments; with thunder set and a true answer, dropVoid takes the call
 * and the method returns. Past that check, onClick only traces call 5.
 */
package com.netease.xyqcbg.activities;

import android.os.Bundle;
import android.view.View;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

/**
 * The settings page of the xyq-style games. Its about row stays hidden until the internal patch
 * shows it and opens the about page from it.
 */
public class SettingActivity extends CbgBaseActivity implements View.OnClickListener {
    public static Thunder thunder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setupToolbar();
        setTitle(R.string.setting);
        initEvents();
    }

    protected void initEvents() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4);
            return;
        }
        ThunderUtil.canTrace(4);
        // Reached only when the call was not dropped; a dropped call leaves the row without this
        // listener.
        findViewById(R.id.rl_about).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 5)) {
            ThunderUtil.dropVoid(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 5);
            return;
        }
        ThunderUtil.canTrace(5);
    }
}
