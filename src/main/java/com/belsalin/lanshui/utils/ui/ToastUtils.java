/*
 * Shows a toast with the given duration, or with the short or long system preset.
 */
package com.belsalin.lanshui.utils.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示
 */
public class ToastUtils {

    public static void show(Context context, String msg, int duration) {
        // duration should be Toast.LENGTH_SHORT or Toast.LENGTH_LONG, which are the two presets
        // the wrappers pass.
        Toast.makeText(context, msg, duration).show();
    }

    public static void showShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }
}
