package com.netease.cbg.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.cbg.fragments.CbgBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab page of a screen that switches between pages: it is told when it comes to the front
 * (onFragmentResume) and leaves it (onFragmentPause), and gets the broadcasts whose actions it
 * lists in addActions.
 */
public class BaseSwitchFragment extends CbgBaseFragment {
    private boolean fragmentResumed;
    private BroadcastReceiver receiver;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<String> actions = new ArrayList<>();
        addActions(actions);
        if (!actions.isEmpty()) {
            IntentFilter filter = new IntentFilter();
            for (String action : actions) {
                filter.addAction(action);
            }
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onBroadcastReceived(intent.getAction(), intent);
                }
            };
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiver, filter);
        }
        onRegisterEvent();
    }

    @Override
    public void onDestroyView() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateFragmentState();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateFragmentState();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateFragmentState();
    }

    private void updateFragmentState() {
        boolean front = isResumed() && getUserVisibleHint();
        if (front != fragmentResumed) {
            fragmentResumed = front;
            if (front) {
                onFragmentResume();
            } else {
                onFragmentPause();
            }
        }
    }

    public boolean isFragmentResumed() {
        return fragmentResumed;
    }

    /** The broadcast actions this page listens to. */
    protected void addActions(List<String> actions) {
    }

    protected void onBroadcastReceived(String action, Intent intent) {
    }

    /** Called once the view exists, to observe the app's events. */
    protected void onRegisterEvent() {
    }

    protected void onFragmentResume() {
    }

    protected void onFragmentPause() {
    }
}
