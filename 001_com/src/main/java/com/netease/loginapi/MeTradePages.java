package com.netease.loginapi;

import android.content.Context;
import android.content.Intent;

import com.netease.cbg.common.ProductFactory;

/**
 * Opens the trade pages of the "me" tab for a game: openAppointed() the appointed-buyer list,
 * openBargains() the bargains, openSettings() the settings (the xyq-style settings for xyq-style
 * games). The first two are the game's web pages.
 */
public final class MeTradePages {
    static final String PATH_APPOINTED = "cgi/mweb/user_trade/appointed";
    static final String PATH_BARGAIN = "cgi/mweb/user_trade/bargain";

    private MeTradePages() {
    }

    public static void openAppointed(Context context, ProductFactory productFactory) {
        openPage(context, productFactory, PATH_APPOINTED);
    }

    public static void openBargains(Context context, ProductFactory productFactory) {
        openPage(context, productFactory, PATH_BARGAIN);
    }

    public static void openSettings(Context context, ProductFactory productFactory) {
        if (context == null) {
            return;
        }
        Class<?> cls = productFactory != null && productFactory.isXyqStyle()
                ? com.netease.xyqcbg.activities.SettingActivity.class
                : com.netease.cbg.activities.SettingActivity.class;
        Intent intent = new Intent(context, cls);
        if (productFactory != null) {
            intent.putExtra("product", productFactory.getIdentifier());
        }
        context.startActivity(intent);
    }

    private static void openPage(Context context, ProductFactory productFactory, String path) {
        if (context == null || productFactory == null) {
            return;
        }
        WebPageOpener.open(context, PageUrlParams.addCommonParams(productFactory.getHttp().getHttpUrl(path)));
    }
}
