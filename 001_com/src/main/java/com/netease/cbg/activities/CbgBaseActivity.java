package com.netease.cbg.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.netease.cbg.R;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.common.UserData;
import com.netease.cbgbase.common.BaseActivity;

/**
 * Base of the app's screens inside a game: mProductFactory is the game of the "product" extra, or
 * the current game.
 */
public class CbgBaseActivity extends BaseActivity implements UserData.OnUserDataUpdateListener {
    /** The sign-in screen of this app: the game's authorisation (channel) sign-in. */
    static final String LOGIN_ACTIVITY = "com.netease.cbg.activities.LoginAuthActivity";

    protected ProductFactory mProductFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mProductFactory = ProductFactory.getProduct(getIntent().getStringExtra("product"));
        if (mProductFactory == null) {
            mProductFactory = ProductFactory.getCurrent();
        }
        super.onCreate(savedInstanceState);
        UserData.get().addUserDataUpdateListener(this);
    }

    @Override
    protected void onDestroy() {
        UserData.get().removeUserDataUpdateListener(this);
        super.onDestroy();
    }

    /** Called with the user's data each time it is received; screens that show it override this. */
    @Override
    public void onUserDataUpdate(UserData userData) {
    }

    public ProductFactory getProductFactory() {
        return mProductFactory;
    }

    /** The screen's game; a screen that needs one is only opened once a game is chosen. */
    public ProductFactory getNonNullProductFactory() {
        if (mProductFactory == null) {
            throw new IllegalStateException("no game chosen");
        }
        return mProductFactory;
    }

    /** Opens the sign-in screen for the game with this identifier. */
    public static void login(Activity activity, String identifier) {
        activity.startActivity(new Intent().setClassName(activity, LOGIN_ACTIVITY).putExtra("product", identifier));
    }

    /** Tags view with the click event its clicks are tracked under (see loginapi.ClickTracker). */
    protected void traceView(View view, Object event) {
        if (view != null) {
            view.setTag(R.id.tree_click_event_log_action, event);
        }
    }
}
