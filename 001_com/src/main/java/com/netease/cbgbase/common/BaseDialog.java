package com.netease.cbgbase.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.Window;

/**
 * Base of the app's dialogs: no title bar, and show/dismiss are skipped when the host activity
 * is finishing or gone, instead of throwing a BadTokenException.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    /** The activity behind the dialog's context, or null. */
    public Activity getHostActivity() {
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    private boolean isHostAlive() {
        Activity a = getHostActivity();
        return a == null || (!a.isFinishing() && !a.isDestroyed());
    }

    @Override
    public void show() {
        if (!isHostAlive()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            // the window was already detached together with its activity
            LogHelper.logException(e);
        }
    }
}
