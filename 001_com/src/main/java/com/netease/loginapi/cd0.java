package com.netease.loginapi;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A progress dialog that stays up while a payment runs (obfuscated name kept); gf0.p makes one.
 */
public class cd0 extends ProgressDialog {
    public cd0(Context context) {
        super(context);
    }
}
