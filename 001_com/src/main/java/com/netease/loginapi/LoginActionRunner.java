/*
 * Runs a callback that needs a signed-in user. If the user is already signed in, it runs at once;
 * otherwise the sign-in screen opens from the activity behind the context. An application
 * lifecycle listener then waits for that activity to resume after another screen has resumed,
 * unregisters, and runs the callback only if sign-in succeeded.
 */
package com.netease.loginapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.common.LoginInformation;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbgbase.common.ActivityLifecycleCallbacksAdapter;

/**
 * Runs an action that needs a login: run(context, callback) calls it at once when signed in,
 * otherwise opens the sign-in screen and calls it when a screen of the app comes back signed in.
 * Leaving the sign-in without signing in drops the action.
 */
public final class LoginActionRunner {

    private LoginActionRunner() {
    }

    public static void run(Context context, final LoginSuccessCallback callback) {
        if (LoginInformation.checkIsLogin()) {
            if (callback != null) {
                callback.onLoginSuccess();
            }
            return;
        }
        final Activity activity = findActivity(context);
        ProductFactory current = ProductFactory.getCurrent();
        if (activity == null || current == null) {
            return;
        }
        if (callback != null) {
            final Application app = activity.getApplication();
            app.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksAdapter() {
                private boolean loginShown;

                @Override
                public void onActivityResumed(Activity resumed) {
                    // Any other screen resuming, such as the sign-in screen, arms the listener, so
                    // a resume of the caller before that is ignored.
                    if (resumed != activity) {
                        loginShown = true;
                        return;
                    }
                    if (!loginShown) {
                        return;
                    }
                    // The listener is removed before the check, so a later resume never runs the
                    // callback again, whether or not the user signed in.
                    app.unregisterActivityLifecycleCallbacks(this);
                    if (LoginInformation.checkIsLogin()) {
                        callback.onLoginSuccess();
                    }
                }

                @Override
                public void onActivityDestroyed(Activity destroyed) {
                    // If the caller is destroyed first, the listener is removed and the callback
                    // never runs.
                    if (destroyed == activity) {
                        app.unregisterActivityLifecycleCallbacks(this);
                    }
                }
            });
        }
        CbgBaseActivity.login(activity, current.getIdentifier());
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity is found; an application context yields
        // null, and run then does nothing.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
