/*
 * Converts between Date and String with a caller-supplied pattern, using a new SimpleDateFormat
 * with the Chinese locale on every call.
 */
package com.veldavia.yianshi.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与字符串的转换, pattern 如 "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtilities {

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static Date getDateFromString(String date, String pattern) throws ParseException {
        // A null input throws ParseException at offset 0, so callers only need to handle one
        // exception type.
        if (date == null) {
            throw new ParseException("null", 0);
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
    }
}
