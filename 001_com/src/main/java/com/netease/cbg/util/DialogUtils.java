package com.netease.cbg.util;

import android.app.Dialog;
import android.content.Context;

import com.netease.cbg.widget.ProgressDialog2;

/** Dialogs of the app's pages. */
public final class DialogUtils {
    private DialogUtils() {
    }

    /** A spinning progress dialog, not shown yet. */
    public static Dialog progressDialog(Context context) {
        return new ProgressDialog2(context);
    }
}
