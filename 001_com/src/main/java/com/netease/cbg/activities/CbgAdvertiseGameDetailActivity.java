/*
 * Extends the game center's advertise detail screen. GameCenterHelper is initialised once, when
 * the class loads. Finishing the screen then starts LoadingActivity as a launcher intent in a new
 * or reset task. The static thunder hook may take over finish before any of this runs.
 */
package com.netease.cbg.activities;

import android.content.Intent;

import com.netease.cbg.R;
import com.netease.cbg.common.GameCenterHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.ps.gamecenter.AdvertiseGameDetailActivity;

public class CbgAdvertiseGameDetailActivity extends AdvertiseGameDetailActivity{
    public static Thunder thunder;

    static {
        // Runs once per class load, before any instance exists, so the game center is set up
        // before the parent activity uses it.
        GameCenterHelper.init();
    }

    @Override
    public void finish() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 244)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 244);
            return;
        }
        // The parent finishes first, then the launcher intent and the slide transition follow.
        super.finish();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(this, LoadingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
