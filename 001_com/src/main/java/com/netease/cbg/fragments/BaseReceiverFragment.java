/*
 * Abstract fragment base that listens for broadcasts while its view exists. onViewCreated asks the
 * subclass for action strings through collectActions and registers one shared receiver for them
 * with BroadcastUtil; onDestroyView unregisters that receiver. An incoming intent reaches
 * onActionReceived only when the host activity exists and is not finishing, and the intent's
 * action is non-empty.
 */
package com.netease.cbg.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.loginapi.BroadcastUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseReceiverFragment extends CbgBaseFragment {
    public static Thunder thunder;
    /**
     * The subclass adds action strings to this list in collectActions, and its contents become the
     * receiver's action filter.
     */
    private final List<String> actions = new ArrayList<>();

    @Override
    public void onDestroyView() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 10595)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 10595);
        } else {
            ThunderUtil.canTrace(10595);
            super.onDestroyView();
            // Pairs with the register call in onViewCreated and passes the same receiver object.
            BroadcastUtil.unregister(getContext(), receiver);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{view, savedInstanceState},
                new Class[]{View.class, Bundle.class}, this,
                thunder, false, 10594)) {
            ThunderUtil.dropVoid(new Object[]{view, savedInstanceState},
                    new Class[]{View.class, Bundle.class}, this,
                    thunder, false, 10594);
        } else {
            ThunderUtil.canTrace(10594);
            super.onViewCreated(view, savedInstanceState);
            // Must run before register so that the filter holds the subclass's actions.
            collectActions(actions);
            BroadcastUtil.register(getContext(), receiver, actions.toArray(new String[]{}));
        }
    }

    /**
     * A single receiver instance, so the register and unregister calls refer to the same object.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        public static Thunder thunder;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (thunder != null && ThunderUtil.canDrop(new Object[]{context, intent},
                    new Class[]{Context.class, Intent.class},
                    this, thunder, false, 10593)) {
                ThunderUtil.dropVoid(new Object[]{context, intent},
                        new Class[]{Context.class, Intent.class},
                        this, thunder, false, 10593);
            } else {
                ThunderUtil.canTrace(10593);
                // Broadcasts that arrive when the fragment has no activity, or the activity is
                // finishing, are dropped before subclasses see them.
                if (getActivity() == null || getActivity().isFinishing()) return;
                if (TextUtils.isEmpty(intent.getAction())) return;
                onActionReceived(intent.getAction(), intent);
            }
        }
    };

    /**
     * Subclasses add the actions to listen for; this is called on each onViewCreated.
     */
    protected abstract void collectActions(List<String> actions);

    protected abstract void onActionReceived(String action, Intent intent);
}
