/*
 * Shows the message settings layout under a toolbar titled from resources.
 */
package com.netease.xyqcbg.activities;

import android.os.Bundle;

import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.R;

/**
 * The message settings page: which pushes the user receives.
 */
public class MessageSettingActivity extends CbgBaseActivity {
    public static Thunder thunder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_setting);
        setupToolbar();
        setTitle(R.string.message_setting);
    }

    @Override
    protected void onResume() {
        // When the static thunder is set and canDrop accepts call 6 with no arguments, dropVoid
        // takes the call and onResume returns without reaching super.onResume.
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6);
            return;
        }
        // Otherwise the call is traced under 6 and the usual resume runs.
        ThunderUtil.canTrace(6);
        super.onResume();
    }
}
