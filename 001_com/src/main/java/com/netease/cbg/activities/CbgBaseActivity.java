package com.netease.cbg.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.netease.cbg.R;
import com.netease.cbg.common.AppEnvironment;
import com.netease.cbg.common.CbgURSdkHelper;
import com.netease.cbg.common.PageRouter;
import com.netease.cbg.common.ClickTracker;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.urssdk.URSdkHelper;
import com.netease.cbg.common.UserData;
import com.netease.cbgbase.common.BaseActivity;
import com.netease.xyqcbg.net.ErrorInfo;
import com.netease.xyqcbg.net.HttpCallback;

import app.verify.CgiVerifyHandler;

/**
 * Base of the app's screens inside a game: mProductFactory is the game of the "product" extra, or
 * the current game.
 */
public class CbgBaseActivity extends BaseActivity implements UserData.OnUserDataUpdateListener {
    protected ProductFactory mProductFactory;
    /** The same game as mProductFactory, under the name the Kotlin screens read. */
    protected ProductFactory mProduct;
    /** Opens the pages this screen leads to. */
    protected PageRouter mPageRouter = new PageRouter(this);
    /** The screen's page view for the statistics: reset() counts a new one. */
    protected final PageHelper mPageHelper = new PageHelper();
    /** Holds this screen's requests that the server turned back for the second-step verification. */
    protected final CgiVerifyHandler mCgiVerifyHandler = new CgiVerifyHandler(this);

    public class PageHelper {
        public void reset() {
            ClickTracker.getInstance().trackPage(CbgBaseActivity.this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mProductFactory = ProductFactory.getProduct(getIntent().getStringExtra("product"));
        if (mProductFactory == null) {
            mProductFactory = ProductFactory.getCurrent();
        }
        mProduct = mProductFactory;
        super.onCreate(savedInstanceState);
        UserData.get().addUserDataUpdateListener(this);
    }

    @Override
    protected void onDestroy() {
        UserData.get().removeUserDataUpdateListener(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 26: the VerifyMobileActivity that CgiVerifyHandler opens.
        if (requestCode == 26) {
            mCgiVerifyHandler.onVerifyResult(resultCode == RESULT_OK, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The error interceptor of HttpCallback: a reply with auth_info asks for the second-step
     * verification, which the screen that sent the request runs before sending it again.
     */
    public static boolean interceptCgiVerify(HttpCallback callback, ErrorInfo errorInfo) {
        if (errorInfo.result == null || !errorInfo.result.has("auth_info")
                || !(callback.getContext() instanceof CbgBaseActivity)) {
            return false;
        }
        ((CbgBaseActivity) callback.getContext()).mCgiVerifyHandler.prepareVerify(callback, errorInfo.result);
        return true;
    }

    /** Called with the user's data each time it is received; screens that show it override this. */
    @Override
    public void onUserDataUpdate(UserData userData) {
    }

    public ProductFactory getProductFactory() {
        return mProductFactory;
    }

    public ProductFactory getCurrentProduct() {
        return mProductFactory;
    }

    /** The screen's game; a screen that needs one is only opened once a game is chosen. */
    public ProductFactory getNonNullProductFactory() {
        if (mProductFactory == null) {
            throw new IllegalStateException("no game chosen");
        }
        return mProductFactory;
    }

    /** Whether this screen asks for the game channel's sign-in; the test tools say no. */
    protected boolean shouldCheckChannelLogin() {
        return true;
    }

    /**
     * Opens the sign-in screen for the game with this identifier: the channel package signs in
     * through the game's authorisation (LoginAuthActivity), the others with a URS account, whose
     * end the activity hears when it listens for it.
     */
    public static void login(Activity activity, String identifier) {
        if (AppEnvironment.instance().isChannel()) {
            activity.startActivity(new Intent(activity, LoginAuthActivity.class).putExtra("product", identifier));
            return;
        }
        URSdkHelper.getInstance().login(activity,
                new URSdkHelper.LoginConfig(identifier, URSdkHelper.LOGIN_TYPE_SELECT, ""),
                activity instanceof CbgURSdkHelper.OnUrsLoginListener ? (CbgURSdkHelper.OnUrsLoginListener) activity : null);
    }

    /** Tags view with the click event its clicks are tracked under (see loginapi.ClickTracker). */
    protected void traceView(View view, Object event) {
        if (view != null) {
            view.setTag(R.id.tree_click_event_log_action, event);
        }
    }

    /** Clears the click event view is tracked under, for a click the screen tracks itself. */
    public static void ignoreTraceView(View view) {
        if (view != null) {
            view.setTag(R.id.tree_click_event_log_action, null);
        }
    }

    /** Told the result of a screen a condition opened for it. */
    public interface OnStartActivityForResultCallback {
        void onActivityResult(Intent data);
    }

    /** A host that opens screens for result on behalf of its conditions. */
    public interface IStartActivityForResultHelper {
    }
}
