/*
 * Converts dp to pixels, rounding to the nearest pixel for positive values.
 */
package com.belsalin.lanshui.utils.ui;

import android.content.Context;

/**
 * 系统工具
 */
public class SystemTools {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding as ObjectUtils.dip2px: 4 dp at density 1.5 gives 6.0 + 0.5, cast to 6.
        return (int) (dpValue * scale + 0.5f);
    }
}
