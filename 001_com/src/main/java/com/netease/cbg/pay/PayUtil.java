package com.netease.cbg.pay;

import android.content.Context;

import com.netease.cbg.common.ProductFactory;
import com.netease.loginapi.WebPageOpener;

/** Entries to epay from the app's screens. */
public class PayUtil {

    /** Opens the user's epay wallet page of the current game (its PayConfig address). */
    public static void openEpayUrl(Context context) {
        ProductFactory product = ProductFactory.getCurrent();
        if (product != null) {
            WebPageOpener.open(context, product.getPayConfig().getWalletUrl());
        }
    }
}
