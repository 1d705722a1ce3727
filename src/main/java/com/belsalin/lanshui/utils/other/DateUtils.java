/*
 * Formats and parses dates with a new SimpleDateFormat on each call. Server timestamps go through
 * parseServerTime, which tries a full date-time, then date plus minutes, then date only, strictly
 * and in that order. The string2String methods, getDay and getMonth all build on that parse and
 * fall back to the raw input, or 0, when no pattern fits. string2Date and string2String2 use a
 * single caller-given pattern with default lenient parsing instead.
 */
package com.belsalin.lanshui.utils.other;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具，服务器时间格式 yyyy-MM-dd HH:mm:ss
 */
public class DateUtils {

    /**
     * The order matters: DateFormat.parse(String) may stop before the end of the text, so a
     * date-only pattern tried first would accept a full timestamp and drop its time.
     */
    private static final String[] SERVER_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    public static String getTime(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String date2String(Date date, String pattern) {
        return getTime(date, pattern);
    }

    /**
     * 解析失败返回 null
     */
    public static Date string2Date(String str, String pattern) {
        try {
            // Parsing is lenient here, so out-of-range fields roll over instead of failing; the
            // catch also turns a null str or a bad pattern into null.
            return new SimpleDateFormat(pattern).parse(str);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 服务器时间转为 yyyy-MM-dd HH:mm
     */
    public static String string2String(String str) {
        return string2String(str, "yyyy-MM-dd HH:mm");
    }

    /**
     * 服务器时间转为指定格式；null 返回 null，无法解析时原样返回
     */
    public static String string2String(String str, String outPattern) {
        Date date = parseServerTime(str);
        // A string such as "10:30" matches no server pattern and is returned unchanged rather than
        // as null.
        return date == null ? str : getTime(date, outPattern);
    }

    /**
     * HH:mm:ss 转为指定格式；无法解析时原样返回
     */
    public static String string2String2(String time, String outPattern) {
        Date date = string2Date(time, "HH:mm:ss");
        // The parsed Date holds only a time of day, so any date fields in outPattern show the
        // epoch day rather than today.
        return date == null ? time : getTime(date, outPattern);
    }

    /**
     * yyyy-MM-dd 中的日，无法解析时为 0
     */
    public static int getDay(String date) {
        Calendar calendar = toCalendar(date);
        return calendar == null ? 0 : calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * yyyy-MM-dd 中的月（1-12），无法解析时为 0
     */
    public static int getMonth(String date) {
        Calendar calendar = toCalendar(date);
        // Calendar.MONTH counts from 0, so January comes back as 0 and the +1 makes it 1.
        return calendar == null ? 0 : calendar.get(Calendar.MONTH) + 1;
    }

    private static Calendar toCalendar(String str) {
        Date date = parseServerTime(str);
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    private static Date parseServerTime(String str) {
        if (str == null) {
            return null;
        }
        for (String pattern : SERVER_PATTERNS) {
            // Each pattern gets its own non-lenient formatter, so impossible values such as month
            // 13 fail here and move on to the next pattern.
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setLenient(false);
            try {
                return format.parse(str.trim());
            } catch (ParseException e) {
                // 尝试下一个格式
            }
        }
        return null;
    }
}
