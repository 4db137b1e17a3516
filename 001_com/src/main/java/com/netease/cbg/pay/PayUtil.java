package com.netease.cbg.pay;

import android.content.Context;

import com.netease.cbg.common.ProductFactory;
import com.netease.loginapi.ui4;

/** Entries to epay from the app's screens. */
public class PayUtil {

    /** Opens the user's epay wallet page of the current game (its PayConfig address). */
    public static void openEpayUrl(Context context) {
        ProductFactory product = ProductFactory.getCurrent();
        if (product != null) {
            ui4.h(context, product.getPayConfig().getWalletUrl());
        }
    }
}
