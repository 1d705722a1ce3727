/*
 * Formats the first or last day of a given month with a caller-given pattern.
 */
package com.belsalin.lanshui.utils.other;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 月份起止日期
 */
public class TimeUtils {

    /**
     * @param month 1-12
     */
    public static String getFirstDayOfMonth(String pattern, int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so a pattern with a time part shows 00:00:00 instead of
        // the current time.
        calendar.clear();
        // Calendar months start at 0, hence month - 1; the default Calendar is lenient, so a month
        // outside 1-12 rolls into the next or previous year.
        calendar.set(year, month - 1, 1);
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }

    /**
     * @param month 1-12
     */
    public static String getLastDayOfMonth(String pattern, int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // getActualMaximum gives 28 to 31 for that month, so February in a leap year ends on the
        // 29th.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }
}
