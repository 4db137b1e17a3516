package com.netease.cbg.util;

import java.math.BigDecimal;

/**
 * Prices kept in fen (1/100 yuan) as yuan text.
 */
public class PriceFormatter {
    private PriceFormatter() {
    }

    /** fen as yuan without trailing zeros: 12300 -> "123", 12345 -> "123.45", 12340 -> "123.4". */
    public static String fen2yuan(long fen) {
        BigDecimal yuan = BigDecimal.valueOf(fen).movePointLeft(2).stripTrailingZeros();
        return yuan.scale() < 0 ? yuan.setScale(0).toPlainString() : yuan.toPlainString();
    }

    /** fen as yuan with two decimals: 12300 -> "123.00". */
    public static String formatPrice(long fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2).toPlainString();
    }

    /** The same as fen2yuan. */
    public static String format(long fen) {
        return fen2yuan(fen);
    }
}
