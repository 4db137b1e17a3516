package com.netease.cbg.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Converts money amounts between yuan and fen (1 yuan = 100 fen). */
public class CurrencyUtil {

    /** A yuan amount as the server writes it ("12.34") in fen, rounded to the nearest fen. */
    public static long yuanToFen(String yuan) {
        return new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
    }
}
