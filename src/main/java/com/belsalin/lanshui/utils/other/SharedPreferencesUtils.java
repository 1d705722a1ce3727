/*
 * Reads, writes and clears string values in a named SharedPreferences file kept private to the
 * app.
 */
package com.belsalin.lanshui.utils.other;

import android.content.Context;

/**
 * SharedPreferences 存取
 */
public class SharedPreferencesUtils {

    /**
     * 没有时返回 ""
     */
    public static String getSharedPreferencesKeyAndValue(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setSharedPreferencesKeyAndValue(Context context, String fileName, String key, String value) {
        // apply() writes to disk in the background, but the in-memory value is updated at once, so
        // a following get in the same process already sees it.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void clearSharePreferencesKeyAndValue(Context context, String fileName) {
        // Removes every key in that file, not only keys written through this class.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
