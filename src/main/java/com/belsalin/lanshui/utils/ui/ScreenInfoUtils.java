/*
 * Reads the default display's width and height in pixels once, at construction.
 */
package com.belsalin.lanshui.utils.ui;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕宽高（像素）
 */
public class ScreenInfoUtils {

    private int width;
    private int height;

    public ScreenInfoUtils(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The values are not refreshed later, so after rotation or a display change a new instance
        // is needed.
        width = dm.widthPixels;
        height = dm.heightPixels;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
