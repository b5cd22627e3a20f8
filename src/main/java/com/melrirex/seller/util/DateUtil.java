package com.melrirex.seller.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date strings: "yyyyMMdd" (date), "HHmmss" (time), "yyyyMMddHHmmss" (date and time); the "add"
 * methods insert separators, the "sub" methods take them out.
 */
public class DateUtil {
    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    private static Date parseDay(String date) {
        try {
            return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(digits(date).substring(0, 8));
        } catch (ParseException e) {
            throw new IllegalArgumentException(date, e);
        }
    }

    /** Today as yyyyMMdd. */
    public static String getDate() {
        return format(new Date(), "yyyyMMdd");
    }

    /** Now as HHmmss. */
    public static String getTime() {
        return format(new Date(), "HHmmss");
    }

    /** Now as yyyy-MM-dd HH:mm:ss. */
    public static String getDateAndTime() {
        return format(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    /** yyyyMMddHHmmss. */
    public static String getTimeByDate(Date date) {
        return format(date, "yyyyMMddHHmmss");
    }

    /** HH:mm. */
    public static String getTimeHourByDate(Date date) {
        return format(date, "HH:mm");
    }

    /** "yyyyMMddHHmmss" to "yyyy-MM-dd HH:mm:ss". */
    public static String addBarAndColonToDateString(String s) {
        return s.substring(0, 4) + "-" + s.substring(4, 6) + "-" + s.substring(6, 8) + " "
                + s.substring(8, 10) + ":" + s.substring(10, 12) + ":" + s.substring(12, 14);
    }

    /** "yyyyMMdd" to "yyyy-MM-dd". */
    public static String addLineToDateString(String s) {
        return addLineToDateString(s, "-");
    }

    /** "yyyyMMdd" to yyyy, MM and dd joined by line. */
    public static String addLineToDateString(String s, String line) {
        return s.substring(0, 4) + line + s.substring(4, 6) + line + s.substring(6, 8);
    }

    /** "yyyy-MM-dd" to "yyyyMMdd". */
    public static String subColonToDateString(String s) {
        return digits(s);
    }

    /** "HH:mm:ss" to "HH:mm". */
    public static String subSToTimeString(String s) {
        return s != null && s.length() > 5 ? s.substring(0, 5) : s;
    }

    /** The yyyyMMdd date num days after date (before it when num is negative). */
    public static String getNextDate(String date, int num) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseDay(date));
        calendar.add(Calendar.DAY_OF_MONTH, num);
        return format(calendar.getTime(), "yyyyMMdd");
    }

    /** The first day, as yyyyMMdd, of the month monthsBack months before the month of date. */
    public static String getMonthStart(String date, int monthsBack) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseDay(date));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, -monthsBack);
        return format(calendar.getTime(), "yyyyMMdd");
    }

    /** Days from start to end (negative when end is before start); both yyyyMMdd or yyyy-MM-dd. */
    public static long longOfTwoDate(String start, String end) {
        long diff = parseDay(end).getTime() - parseDay(start).getTime();
        return Math.round(diff / (24d * 60 * 60 * 1000));
    }

    /** 1 when date1 is later than date2, -1 when earlier, 0 when equal (same date-time format). */
    public static int compareDate(String date1, String date2) {
        int c = digits(date1).compareTo(digits(date2));
        return c > 0 ? 1 : (c < 0 ? -1 : 0);
    }
}
