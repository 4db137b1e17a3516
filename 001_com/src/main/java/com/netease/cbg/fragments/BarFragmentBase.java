/*
 * Fragment base whose onAttach(Activity) and onDetach only forward to the superclass, each first
 * giving ThunderUtil the chance to take over the call while the static thunder hook is set.
 */
package com.netease.cbg.fragments;

import android.app.Activity;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public class BarFragmentBase extends CbgBaseFragment {
    public static Thunder thunder;

    @Override
    public void onAttach(Activity activity) {
        // When canDrop accepts, dropVoid runs instead and super.onAttach is not called.
        if (thunder != null && ThunderUtil.canDrop(new Object[]{activity}, new Class[]{Activity.class}, this, thunder, false, 10687)) {
            ThunderUtil.dropVoid(new Object[]{activity}, new Class[]{Activity.class}, this, thunder, false, 10687);
        } else {
            ThunderUtil.canTrace(10687);
            super.onAttach(activity);

        }

    }

    @Override
    public void onDetach() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 10688)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 10688);
        } else {
            ThunderUtil.canTrace(10688);
            super.onDetach();
        }
    }
}
