package com.netease.loginapi;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A progress dialog that stays up while a payment runs; PayDialogs.createProgressDialog makes one.
 */
public class PayProgressDialog extends ProgressDialog {
    public PayProgressDialog(Context context) {
        super(context);
    }
}
