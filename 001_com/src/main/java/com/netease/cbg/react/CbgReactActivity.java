/*
 * Hosts a React Native screen whose component name and launch options come from the launching
 * Intent's extras, and keeps the window background, status bar and night mode in step with
 * ThemeManager. Every overridden method except isFabricEnabled first reads a static Thunder field.
 * When that field is set and ThunderUtil.canDrop agrees, the call's arguments go to
 * ThunderUtil.drop or dropVoid, and that result replaces the method's own body. Otherwise
 * ThunderUtil.canTrace is called and the normal body runs. Back presses go to ReactBackHandler
 * first and reach the default handling only when it cannot go back.
 */
package com.netease.cbg.react;

import android.content.res.Configuration;
import android.os.Bundle;

import com.facebook.react.CbgBaseReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.loginapi.ErrorLogger;
import com.netease.loginapi.ReactBackHandler;
import com.netease.loginapi.StatusBarUtil;
import com.netease.loginapi.ThemeManager;

public final class CbgReactActivity extends CbgBaseReactActivity {

    /**
     * Shared by all instances. While it is null, every method of the activity runs its own body
     * and never consults ThunderUtil.canDrop.
     */
    public static Thunder thunder;
    public static final CbgReactActivity.Companion Companion = new CbgReactActivity.Companion();

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        // The static is read into a local before the check, but drop is passed the static again.
        // Each method passes its own fixed id to all three ThunderUtil calls.
        Thunder thunder = CbgReactActivity.thunder;
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 9379)) {
            return (ReactActivityDelegate) ThunderUtil.drop(new Object[0], null, this, CbgReactActivity.thunder, false, 9379);
        }
        ThunderUtil.canTrace(9379);
        // The delegate is built with an empty main component name. The real name comes from the
        // getMainComponentName override below, which reads the Intent.
        return new ReactActivityDelegate(this, "") {
            // A separate static on the anonymous delegate class, checked only by getLaunchOptions
            // and getMainComponentName, independent of the activity's own thunder field.
            public static Thunder delegateThunder;

            @Override
            protected boolean isFabricEnabled() {
                // Always false, so this screen does not use the Fabric renderer.
                return false;
            }

            @Override
            protected Bundle getLaunchOptions() {
                Thunder b1 = delegateThunder;
                if (b1 != null && ThunderUtil.canDrop(new Object[0], null, this, b1, false, 9380)) {
                    return (Bundle) ThunderUtil.drop(new Object[0], null, this, delegateThunder, false, 9380);
                }
                ThunderUtil.canTrace(9380);
                // Null when the launcher put no KEY_LAUNCH_OPTIONS bundle in the Intent.
                return CbgReactActivity.this.getIntent().getBundleExtra("KEY_LAUNCH_OPTIONS");
            }

            @Override
            public String getMainComponentName() {
                Thunder b1 = delegateThunder;
                if (b1 != null && ThunderUtil.canDrop(new Object[0], null, this, b1, false, 9381)) {
                    return (String) ThunderUtil.drop(new Object[0], null, this, delegateThunder, false, 9381);
                }
                ThunderUtil.canTrace(9381);
                String componentName = CbgReactActivity.this.getIntent().getStringExtra("KEY_COMPONENT_NAME");
                // A missing KEY_COMPONENT_NAME extra becomes an empty string, so the delegate
                // never receives null.
                if (componentName == null) {
                    componentName = "";
                }
                return componentName;
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Thunder thunder = CbgReactActivity.thunder;
        if (thunder != null) {
            Class[] types = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, types, this, thunder, false, 9372)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, types, this, CbgReactActivity.thunder, false, 9372);
                return;
            }
        }
        ThunderUtil.canTrace(9372);
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, once the window exists, using the theme colour current at
        // creation time.
        getWindow().getDecorView().setBackgroundColor(ThemeManager.INSTANCE.getColor(R.color.windowBackground));
    }

    @Override
    protected void handleNightModeChange(Configuration newConfig) {
        Thunder thunder = CbgReactActivity.thunder;
        if (thunder != null) {
            Class[] types = new Class[]{Configuration.class};
            if (ThunderUtil.canDrop(new Object[]{newConfig}, types, this, thunder, false, 9373)) {
                ThunderUtil.dropVoid(new Object[]{newConfig}, types, this, CbgReactActivity.thunder, false, 9373);
                return;
            }
        }
        ThunderUtil.canTrace(9373);
        // The Configuration is handed straight to ThemeManager. The superclass implementation is
        // not called here.
        ThemeManager.INSTANCE.applyNightMode(this, newConfig);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        Thunder thunder = CbgReactActivity.thunder;
        if (thunder != null) {
            Class[] types = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, types, this, thunder, false, 9374)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, types, this, CbgReactActivity.thunder, false, 9374);
                return;
            }
        }
        ThunderUtil.canTrace(9374);
        super.onPostCreate(savedInstanceState);
        // In day mode the light flag is true. In night mode it is false, so the status bar styling
        // follows the theme.
        StatusBarUtil.setTransparentStatusBar(this);
        StatusBarUtil.setStatusBarLightMode(this, !ThemeManager.INSTANCE.isNightMode());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Thunder thunder = CbgReactActivity.thunder;
        if (thunder != null) {
            Class[] types = new Class[]{Configuration.class};
            if (ThunderUtil.canDrop(new Object[]{newConfig}, types, this, thunder, false, 9375)) {
                ThunderUtil.dropVoid(new Object[]{newConfig}, types, this, CbgReactActivity.thunder, false, 9375);
                return;
            }
        }
        ThunderUtil.canTrace(9375);
        super.onConfigurationChanged(newConfig);
        ThemeManager.INSTANCE.refreshTheme(this);
    }

    @Override
    protected void onResume() {
        Thunder thunder = CbgReactActivity.thunder;
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 9376)) {
            ThunderUtil.dropVoid(new Object[0], null, this, CbgReactActivity.thunder, false, 9376);
            return;
        }
        ThunderUtil.canTrace(9376);
        super.onResume();
        // Passing null asks ThemeManager to apply night mode without a new Configuration. This
        // runs on every resume, so a theme change made while paused is picked up.
        ThemeManager.INSTANCE.applyNightMode(this, null);
    }

    @Override
    protected void onPause() {
        Thunder thunder = CbgReactActivity.thunder;
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 9377)) {
            ThunderUtil.dropVoid(new Object[0], null, this, CbgReactActivity.thunder, false, 9377);
            return;
        }
        ThunderUtil.canTrace(9377);

        // Any Throwable from the superclass pause is logged and swallowed, so onPause never throws
        // out of this activity.
        try {
            super.onPause();
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }

    }

    @Override
    public void onBackPressed() {
        Thunder thunder = CbgReactActivity.thunder;
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 9378)) {
            ThunderUtil.dropVoid(new Object[0], null, this, CbgReactActivity.thunder, false, 9378);
            return;
        }
        ThunderUtil.canTrace(9378);
        ReactBackHandler helper = ReactBackHandler.INSTANCE;
        // Both checks must pass for the React-side history to handle the press. Otherwise the
        // normal activity back handling runs.
        if (helper.isEnabled() && helper.canGoBack()) {
            helper.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public static final class Companion {
        private Companion() {
        }

    }
}
