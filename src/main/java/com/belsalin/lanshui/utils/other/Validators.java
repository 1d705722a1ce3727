/*
 * Regex strings for phone numbers and decimal numbers, plus null-safe checks that require the
 * whole string to match.
 */
package com.belsalin.lanshui.utils.other;

/**
 * 输入校验
 */
public class Validators {

    /**
     * 手机号，与登录、注册页的校验相同
     */
    public static final String REGEX_MOBILE = "1(3[0-9]|4[7]|5[0-35-9]|7[367]|8[0-35-9])\\d{8}";

    /**
     * 11 位、1 开头的手机号码
     */
    public static final String REGEX_PHONE_NUMBER = "1\\d{10}";

    /**
     * 整数或小数
     */
    public static final String REGEX_NUMBER = "\\d+(\\.\\d+)?";

    public static boolean isMobile(String str) {
        return str != null && str.matches(REGEX_MOBILE);
    }

    public static boolean isPhoneNumber(String str) {
        return str != null && str.matches(REGEX_PHONE_NUMBER);
    }

    public static boolean isNumber(String str) {
        return str != null && str.matches(REGEX_NUMBER);
    }
}
