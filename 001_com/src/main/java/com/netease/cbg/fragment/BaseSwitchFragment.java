package com.netease.cbg.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.common.LoginInformation;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.common.UserLoader;
import com.netease.cbg.activities.NewMainActivity;
import com.netease.cbg.fragments.CbgBaseFragment;
import com.netease.cbg.models.CbgLoginOptions;
import com.netease.cbgbase.common.BaseActivity;
import com.netease.loginapi.GameUserData;
import com.netease.loginapi.LoginActionRunner;
import com.netease.loginapi.LoginSuccessCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab page of a screen that switches between pages: it is told when it comes to the front
 * (onFragmentResume) and leaves it (onFragmentPause), and gets the broadcasts whose actions it
 * lists in addActions. It also hears its game's user data (onUserDataUpdate) while its view lives,
 * and runs actions that need a signed-in user or a chosen game (checkAndLogin, checkAndChooseGame).
 */
public class BaseSwitchFragment extends CbgBaseFragment {

    protected final String TAG = getClass().getSimpleName();
    private boolean fragmentResumed;
    private BroadcastReceiver receiver;
    private UserLoader userLoader;
    private LoginSuccessCallback pendingLoginCallback;
    private final UserLoader.OnUserDataUpdateListener userDataListener = new UserLoader.OnUserDataUpdateListener() {
        @Override
        public void onUserDataUpdate(GameUserData userData) {
            BaseSwitchFragment.this.onUserDataUpdate(userData);
        }
    };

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
        if (mProductFactory != null) {
            userLoader = mProductFactory.getUserLoader();
            userLoader.addListener(userDataListener);
        }
        onRegisterEvent();
    }

    @Override
    public void onDestroyView() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiver);
            receiver = null;
        }
        if (userLoader != null) {
            userLoader.removeListener(userDataListener);
            userLoader = null;
        }
        mView = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from a sign-in started by login(options, callback): the action runs only when the
        // user did sign in.
        LoginSuccessCallback callback = pendingLoginCallback;
        pendingLoginCallback = null;
        if (callback != null && LoginInformation.checkIsLogin()) {
            callback.onLoginSuccess();
        }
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

    /** Called with the game's user data each time it has been loaded. */
    public void onUserDataUpdate(GameUserData userData) {
    }

    @Nullable
    public ProductFactory getNullableProductFactory() {
        return mProductFactory;
    }

    /** The page's game; pages that need one are only shown once a game is chosen. */
    public ProductFactory getNonNullProductFactory() {
        if (mProductFactory == null) {
            throw new IllegalStateException("no game chosen");
        }
        return mProductFactory;
    }

    /** The host screen when it is one of the app's screens, else null. */
    @Nullable
    public BaseActivity getActivityBase() {
        Activity activity = getActivity();
        return activity instanceof BaseActivity ? (BaseActivity) activity : null;
    }

    /** Whether the page's game is xyq (梦幻西游). */
    public boolean isXyq() {
        return mProductFactory != null && "xyq".equals(mProductFactory.getIdentifier());
    }

    /** True between onViewCreated and onDestroyView. */
    public boolean hasCreatedUI() {
        return mView != null;
    }

    /** Opens the sign-in unless the user is signed in. */
    public void checkAndLogin() {
        checkAndLogin(null);
    }

    /** Runs the action now when signed in, else after the user has signed in. */
    public void checkAndLogin(@Nullable final Runnable action) {
        if (getContext() == null) {
            return;
        }
        LoginActionRunner.run(getContext(), new LoginSuccessCallback() {
            @Override
            public void onLoginSuccess() {
                if (action != null && !isFragmentDetach()) {
                    action.run();
                }
            }
        });
    }

    /** Runs the action when the page has a game, else lets the user choose one. */
    public void checkAndChooseGame(Runnable action) {
        if (mProductFactory != null) {
            action.run();
            return;
        }
        Activity activity = getActivity();
        if (activity != null) {
            NewMainActivity.selectGame(activity);
        }
    }

    public void checkAndLoginAndChooseGame(final Runnable action) {
        checkAndChooseGame(new Runnable() {
            @Override
            public void run() {
                checkAndLogin(action);
            }
        });
    }

    /** Opens the sign-in; the callback runs when the user comes back signed in. */
    public void login(@Nullable LoginSuccessCallback callback) {
        login(new CbgLoginOptions(), callback);
    }

    /**
     * Opens the sign-in of the page's game; the callback runs when the user comes back to this
     * page signed in. The sign-in screen takes only the game, so the options (the role's server,
     * opening the account SDK at once) are not passed on.
     */
    public void login(CbgLoginOptions options, @Nullable LoginSuccessCallback callback) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        pendingLoginCallback = callback;
        CbgBaseActivity.login(activity, mProductFactory == null ? null : mProductFactory.getIdentifier());
    }
}
