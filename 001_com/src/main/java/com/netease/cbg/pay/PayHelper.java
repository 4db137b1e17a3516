package com.netease.cbg.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.netease.cbg.common.ProductFactory;
import com.netease.loginapi.WebPageOpener;
import com.netease.xyqcbg.pay.PayItem;

import configitem.StringConfig;

/**
 * The app's side of the epay wallet: openWallet shows the user's epay wallet (balance, cards,
 * records) and bindCard its bind-card page. The epay SDK that the shipped app hands these to
 * can't be had, so both open epay's wallet pages in the app's web screen; the pages' addresses
 * come from the game's {@link PayConfig}.
 */
public final class PayHelper {

    private PayHelper() {
    }

    /** Opens the epay wallet of the signed-in user; nothing without a page address. */
    public static void openWallet(Activity activity, PayConfig payConfig) {
        if (activity == null || payConfig == null || TextUtils.isEmpty(payConfig.getWalletUrl())) {
            return;
        }
        WebPageOpener.open(activity, payConfig.getWalletUrl());
    }

    /** Pays the epay order of item in epay's cashier (see {@link PayLauncher}). */
    public static void pay(Activity activity, PayItem item, int requestCode) {
        PayInfo payInfo = new PayInfo("", item.productId);
        payInfo.setOrderId(item.epayOrderId);
        PayLauncher.start(activity, payInfo, requestCode);
    }

    /** Opens epay's page where the user binds a bank card for this game's payments. */
    public static void bindCard(Activity activity, ProductFactory productFactory) {
        if (activity == null || productFactory == null) {
            return;
        }
        String url = productFactory.getPayConfig().getBindCardUrl();
        if (!TextUtils.isEmpty(url)) {
            WebPageOpener.open(activity, url);
        }
    }

    /**
     * The epay settings of one game, from its function config: epay_wallet_url and
     * epay_bind_card_url, else the pages under the game's own server address.
     */
    public static class PayConfig {
        private final StringConfig mWalletUrl;
        private final StringConfig mBindCardUrl;

        public PayConfig(ProductFactory productFactory) {
            mWalletUrl = new StringConfig("epay_wallet_url", productFactory.getConfig(),
                    productFactory.Http.getUrl("cgi/mweb/epay/wallet"));
            mBindCardUrl = new StringConfig("epay_bind_card_url", productFactory.getConfig(),
                    productFactory.Http.getUrl("cgi/mweb/epay/bind_card"));
        }

        public String getWalletUrl() {
            return mWalletUrl.value();
        }

        public String getBindCardUrl() {
            return mBindCardUrl.value();
        }
    }
}
