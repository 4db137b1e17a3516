package com.netease.loginapi;

import com.netease.cbg.util.PriceFormatter;

/**
 * Amounts in fen as yuan text.
 */
public final class FenFormatter {
    private FenFormatter() {
    }

    /** fen as yuan: with "¥" when withUnit; two decimals when fixedDecimals, else trailing zeros dropped. */
    public static String toYuan(long fen, boolean withUnit, boolean fixedDecimals) {
        String yuan = fixedDecimals ? PriceFormatter.formatPrice(fen) : PriceFormatter.fen2yuan(fen);
        return withUnit ? "¥" + yuan : yuan;
    }
}
