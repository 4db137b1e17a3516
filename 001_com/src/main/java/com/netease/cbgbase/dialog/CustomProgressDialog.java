package com.netease.cbgbase.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/** A spinning progress dialog with a tip. */
public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Context context) {
        super(context);
    }

    public void setTips(String tips) {
        setMessage(tips);
    }
}
