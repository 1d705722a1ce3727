/*
 * Resizes the activity's content view whenever the visible window area changes, so the soft
 * keyboard does not cover it. The private constructor hooks a global layout listener onto the
 * first child of android.R.id.content, and each layout pass compares the visible bottom edge
 * against the last one seen. Call assistActivity after setContentView, because the content child
 * must already exist.
 */
package com.belsalin.lanshui.utils.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 透明状态栏下 adjustResize 不起作用（Android bug 5497）：软键盘弹出时按可见区域调整内容高度
 */
public class AndroidBug5497Workaround {

    private View mChildOfContent;
    private int usableHeightPrevious;
    private ViewGroup.LayoutParams layoutParams;

    public static void assistActivity(Activity activity) {
        // The instance is not stored; the layout listener registered in the constructor keeps it
        // alive for as long as the view tree does.
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        // The params object is the view's own, so changing its height in
        // possiblyResizeChildOfContent and calling requestLayout takes effect without
        // setLayoutParams.
        layoutParams = mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        // usableHeightPrevious starts at 0, so the first layout pass always runs; later passes do
        // nothing unless the visible bottom moved, which keeps requestLayout from looping.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Treats more than a quarter of the root height hidden as the keyboard: with root 1920
            // and visible bottom 1100, the difference 820 exceeds 480 and the height becomes 1100.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // 软键盘弹出
                layoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
