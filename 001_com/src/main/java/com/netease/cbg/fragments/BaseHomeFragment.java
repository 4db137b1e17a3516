/*
 * Abstract home fragment base that keeps itself registered with the HomeEventDispatcher singleton
 * while its view exists. onViewCreated adds it as a listener and onDestroyView removes it. The
 * remaining hooks do nothing here, and subclasses override them to react to home events.
 */
package com.netease.cbg.fragments;

import android.os.Bundle;
import android.view.View;

import com.netease.cbg.fragment.BaseSwitchFragment;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.loginapi.HomeEventDispatcher;

public abstract class BaseHomeFragment extends BaseSwitchFragment implements HomeEventDispatcher.Listener {
    public static Thunder thunder;

    @Override
    public void onDestroyView() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 10690)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 10690);
        } else {
            ThunderUtil.canTrace(10690);
            super.onDestroyView();
            HomeEventDispatcher.getInstance().removeListener(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{view, savedInstanceState}, new Class[]{View.class, Bundle.class}, this, thunder, false, 10689)) {
            ThunderUtil.dropVoid(new Object[]{view, savedInstanceState}, new Class[]{View.class, Bundle.class}, this, thunder, false, 10689);
        } else {
            ThunderUtil.canTrace(10689);
            super.onViewCreated(view, savedInstanceState);
            // Registration follows the view lifecycle, so a fragment whose view is re-created
            // registers again after each removal.
            HomeEventDispatcher.getInstance().addListener(this);
        }
    }

    /**
     * The base never intercepts and ignores jump; subclasses may override this to return true.
     */
    public boolean shouldIntercept(Runnable jump) {
        return false;
    }

    public void onAdvertiseUpdate() {

    }

    @Override
    public void onHomeRefresh() {

    }
}
