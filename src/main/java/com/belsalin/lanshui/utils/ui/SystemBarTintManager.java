/*
 * Draws coloured strips behind a translucent status bar and, optionally, navigation bar by adding
 * plain Views to the window's decor view. Each strip is created once on the first enabling call,
 * placed at the top or bottom by gravity, and later only shown or hidden. setTintResource colours
 * only strips that already exist, so it should follow the enabling calls. Heights come from the
 * system "status_bar_height" and "navigation_bar_height" dimensions.
 */
package com.belsalin.lanshui.utils.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 透明状态栏时在状态栏（和透明的导航栏）位置放一个着色的 View
 */
public class SystemBarTintManager {

    private Activity activity;
    private View statusBarTintView;
    private View navBarTintView;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        // Disabling before the strip exists creates nothing, so a later enable still adds it.
        if (enabled && statusBarTintView == null) {
            statusBarTintView = addTintView(UiUtils.getStatusHeight(activity), Gravity.TOP);
        }
        if (statusBarTintView != null) {
            // GONE rather than removal keeps the view, so enabling again reuses it and keeps its
            // colour.
            statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 只有窗口设置了透明导航栏时才着色
     */
    public void setNavigationBarTintEnabled(boolean enabled) {
        // The flag is read at call time; if the window sets translucent navigation later, this
        // must be called again to create the strip.
        boolean translucent = (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0;
        if (enabled && translucent && navBarTintView == null) {
            int id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            // A missing system dimension gives id 0 and a zero-height strip.
            navBarTintView = addTintView(id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0, Gravity.BOTTOM);
        }
        if (navBarTintView != null) {
            navBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setTintResource(int res) {
        if (statusBarTintView != null) {
            // setBackgroundResource accepts a drawable or a colour resource.
            statusBarTintView.setBackgroundResource(res);
        }
        if (navBarTintView != null) {
            navBarTintView.setBackgroundResource(res);
        }
    }

    private View addTintView(int height, int gravity) {
        Window win = activity.getWindow();
        ViewGroup decorView = (ViewGroup) win.getDecorView();
        View view = new View(activity);
        // FrameLayout.LayoutParams is used because the decor view lays its children out as a
        // FrameLayout, which honours gravity.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.gravity = gravity;
        view.setLayoutParams(params);
        // Added as the decor view's last child, so the strip is drawn above the content beneath
        // the bar.
        decorView.addView(view);
        return view;
    }
}
