/*
 * Null-tolerant string helpers for display: emptiness checks, defaults for empty text, truncation,
 * number parsing and date-only formatting through DateUtils.
 */
package com.belsalin.lanshui.utils.other;

import android.text.TextUtils;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 空或只有空白字符
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isEquals(String a, String b) {
        // TextUtils.equals treats two nulls as equal and a null and a non-null value as different.
        return TextUtils.equals(a, b);
    }

    /**
     * null 转为 ""
     */
    public static String isNullToConvert(String str) {
        return isNullToConvert(str, "");
    }

    /**
     * 为空时显示默认文字
     */
    public static String isNullToConvert(String str, String def) {
        // Empty text is replaced too, not only null; whitespace-only text is kept as it is.
        return isEmpty(str) ? def : str;
    }

    /**
     * null 转为 ""，超过 maxLength 个字只显示前 maxLength 个字
     */
    public static String isNullToConvert(String str, int maxLength) {
        String s = isNullToConvert(str);
        // maxLength counts UTF-16 chars and must not be negative, since substring(0, negative)
        // throws.
        return s.length() > maxLength ? s.substring(0, maxLength) : s;
    }

    /**
     * 金额显示（整数元）
     */
    public static String getMoney(int money) {
        return String.valueOf(money);
    }

    /**
     * 去掉时间，只显示日期 yyyy-MM-dd
     */
    public static String getNoTimeDate(String date) {
        return getNoTimeDate(date, "yyyy-MM-dd");
    }

    public static String getNoTimeDate(String date, String pattern) {
        // Text that no server pattern parses is returned unchanged, and null becomes "".
        return isNullToConvert(DateUtils.string2String(date, pattern));
    }

    /**
     * 转为整数，小数部分舍去，不是数字时为 0
     */
    public static int getInt(String str) {
        try {
            // The cast truncates toward zero: "12.9" gives 12 and "-3.7" gives -3; a null str
            // throws inside the try and also yields 0.
            return (int) Double.parseDouble(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * null 转为 ""，去掉首尾空白
     */
    public static String trim(String str) {
        return str == null ? "" : str.trim();
    }
}
