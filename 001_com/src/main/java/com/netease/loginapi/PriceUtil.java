package com.netease.loginapi;

import java.math.BigDecimal;

/**
 * Formats prices held in fen (1/100 yuan) as yuan strings.
 */
public final class PriceUtil {
    private PriceUtil() {
    }

    /** Yuan with exactly two decimals, e.g. 12345 gives "123.45" and 100 gives "1.00". */
    public static String formatFen(long fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2, BigDecimal.ROUND_UNNECESSARY).toPlainString();
    }

    /** Yuan without trailing zeros, e.g. 12345 gives "123.45", 12300 gives "123" and 150 "1.5". */
    public static String formatPrice(long fen) {
        BigDecimal yuan = BigDecimal.valueOf(fen).movePointLeft(2).stripTrailingZeros();
        return yuan.scale() < 0 ? yuan.setScale(0).toPlainString() : yuan.toPlainString();
    }
}
