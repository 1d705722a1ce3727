/*
 * Logs at debug and error level, turning a null message into the text "null" first.
 */
package com.belsalin.lanshui.utils.ui;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        // String.valueOf maps null to "null", because Log.d and Log.e do not accept a null
        // message.
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
