/*
 * Settings screen whose about row setup and click both go through the static thunder hook. Each
 * method first asks ThunderUtil.canDrop with its own index, 2 for initAbout and 3 for onClick.
 * When canDrop agrees, the method passes the same arguments to dropVoid and returns.
 */
package com.netease.cbg.activities;

import android.os.Bundle;
import android.view.View;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

/**
 * The settings page of a game. Its about row stays hidden until the internal patch shows it and
 * opens the about page from it.
 */
public class SettingActivity extends CbgBaseActivity implements View.OnClickListener {
    public static Thunder thunder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setupToolbar();
        setTitle(R.string.setting);
        initAbout();
    }

    protected void initAbout() {
        // When the hook takes the call, the about row gets no click listener here.
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2);
            return;
        }
        // Without the hook, canTrace(2) runs and this activity becomes the about row's click
        // listener.
        ThunderUtil.canTrace(2);
        findViewById(R.id.rl_about).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 3)) {
            ThunderUtil.dropVoid(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 3);
            return;
        }
        // Without the hook, the click only reaches canTrace(3).
        ThunderUtil.canTrace(3);
    }
}
