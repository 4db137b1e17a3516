package com.netease.loginapi;

import android.app.Activity;
import android.content.Context;

import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.common.UserAccountHelper;
import com.netease.cbg.urssdk.URSdkHelper;
import com.netease.cbgbase.common.ActivityLifecycleCallbacksAdapter;
import com.netease.loginapi.expose.vo.WebTicket;

/**
 * Sign-in for callers outside the app's screens (the CC live SDK): opens the sign-in screen and,
 * when the calling screen shows again, tells the listener whether an account is signed in; and
 * web tickets, the page addresses that carry the signed-in account.
 */
public final class LoginHelper {
    private static final LoginHelper sInstance = new LoginHelper();

    private LoginHelper() {
    }

    public static LoginHelper getInstance() {
        return sInstance;
    }

    public static void login(final Activity activity, final LoginResultListener listener) {
        if (activity == null) {
            listener.onLoginFailed();
            return;
        }
        activity.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksAdapter() {
            @Override
            public void onActivityResumed(Activity resumed) {
                if (resumed != activity) {
                    return;
                }
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                if (UserAccountHelper.getInstance().isLogin()) {
                    listener.onLoginSuccess();
                } else {
                    listener.onLoginFailed();
                }
            }

            @Override
            public void onActivityDestroyed(Activity destroyed) {
                // The calling screen is gone: stop watching and report the outcome as it stands.
                onActivityResumed(destroyed);
            }
        });
        CbgBaseActivity.login(activity, ProductFactory.getCurrentProductName());
    }

    /**
     * The stand-in server keeps the sign-in in the web view's cookies, so the page itself is the
     * ticket; without a signed-in account there is none.
     */
    public void requestWebTicket(Context context, String url, URSdkHelper.WebTicketCallback callback) {
        if (!UserAccountHelper.getInstance().isLogin()) {
            callback.onFailure(100, "用户未登录");
            return;
        }
        callback.onSuccess(new WebTicket(url));
    }
}
