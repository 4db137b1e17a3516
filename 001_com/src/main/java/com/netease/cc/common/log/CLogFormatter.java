package com.netease.cc.common.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date strings of the log files. The file date holds one underscore so that a file name
 * "{id}_{date}.log" matches LogFileResolver's name pattern.
 */
public class CLogFormatter {

    private static final String FILE_DATE_PATTERN = "yyyyMMdd_HHmmss";

    public static String getFileDateStr(long timeMillis) {
        return new SimpleDateFormat(FILE_DATE_PATTERN, Locale.US).format(new Date(timeMillis));
    }
}
