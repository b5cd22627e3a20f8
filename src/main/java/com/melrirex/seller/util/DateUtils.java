/*
 * Formats a Date as text in one of two fixed patterns, full date-time or day only, with the
 * Chinese locale; a null date gives an empty string rather than an exception.
 */
package com.melrirex.seller.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public enum DatePattern {
        ALL_TIME("yyyy-MM-dd HH:mm:ss"),
        ONLY_DAY("yyyy-MM-dd");

        private final String value;

        DatePattern(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** The date in the pattern, or "" for no date. */
    public static String dateToString(Date date, DatePattern pattern) {
        if (date == null) {
            return "";
        }
        // A new formatter is made on every call because SimpleDateFormat keeps mutable state and
        // is not safe to share across threads.
        return new SimpleDateFormat(pattern.getValue(), Locale.CHINA).format(date);
    }

    public static String getNowDate(DatePattern pattern) {
        return dateToString(new Date(), pattern);
    }
}
