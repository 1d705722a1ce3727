/*
 * Converts between dp, sp and pixels using the display metrics of the given context.
 */
package com.belsalin.lanshui.utils.other;

import android.content.Context;

/**
 * 单位换算
 */
public class ObjectUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static float px2sp(Context context, float pxValue) {
        // Returns a float without rounding, unlike the two conversions to pixels.
        return pxValue / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int sp2px(Context context, float spValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }
}
