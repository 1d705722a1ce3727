/*
 * Stateless view helpers: recursive font, enabled-state and tint changes over view trees, layout
 * inflation, status-bar height, keyboard hiding, measuring, and property animations. The shake
 * animations share scaleHolder and shakeHolder, whose keyframes start and end at the neutral
 * value, so a view returns to its original size, position and angle. The recursive helpers walk
 * only the current children, so views added later are not affected.
 */
package com.belsalin.lanshui.utils.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.lanshui.ui.widget.autoloadding.PagingHelp;
import com.belsalin.lanshui.utils.animator.OnItemDeleteListener;

/**
 * 界面工具
 */
public class UiUtils {

    /**
     * 应用字体。应用没有自带字体文件，用系统默认字体
     */
    private static final Typeface APP_FONT = Typeface.DEFAULT;

    /**
     * 给 view 及其所有子 view 中的文字设置应用字体（保留粗体等样式）
     */
    public static void applyFont(View view) {
        // ViewGroups are handled before the TextView check; recursion continues through nested
        // groups down to every TextView leaf.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyFont(group.getChildAt(i));
            }
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Typeface old = textView.getTypeface();
            // Passing the old style keeps bold or italic text bold or italic under the new
            // typeface.
            textView.setTypeface(APP_FONT, old == null ? Typeface.NORMAL : old.getStyle());
        }
    }

    /**
     * setContentView 设置的布局根 view
     */
    public static View getRootView(Activity activity) {
        // Returns null until setContentView has added a layout.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * 状态栏高度（px）
     */
    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the system dimension is not found.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static View getInflaterView(Context context, int layoutId) {
        // With a null root the layout's own root LayoutParams are not applied, so its width and
        // height attributes are lost.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * 同 LayoutInflater.inflate(int, ViewGroup)：root 不为空时加入 root 并返回 root
     */
    public static View getInflaterView(Context context, int layoutId, ViewGroup root) {
        return LayoutInflater.from(context).inflate(layoutId, root);
    }

    public static View getInflaterView(Context context, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(context).inflate(layoutId, root, attachToRoot);
    }

    /**
     * 缩小并左右抖动，用于提示输入有误
     *
     * @param scale 缩放比例
     * @param shake 抖动幅度（dp）
     */
    public static void shakeLeft(View view, float scale, float shake) {
        // The shake is given in dp and converted to pixels: 6 dp at density 3 moves 18 px each
        // way.
        float dx = shake * view.getResources().getDisplayMetrics().density;
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                scaleHolder(View.SCALE_X, scale), scaleHolder(View.SCALE_Y, scale), shakeHolder(View.TRANSLATION_X, dx));
        // With 1000 ms, each 0.1 step of the keyframes lasts 100 ms, so the view shrinks within
        // 100 ms, shakes for 800 ms and restores in the last 100 ms.
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * 放大并左右摇摆一次
     */
    public static void shakeUp(View view, float scale, float shake) {
        ObjectAnimator animator = getShakeUp(view, scale, shake);
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * 放大并左右摇摆的动画（未设时长，未开始）
     *
     * @param scale 缩放比例
     * @param shake 摇摆角度
     */
    public static ObjectAnimator getShakeUp(View view, float scale, float shake) {
        // shake is used as degrees of View.ROTATION here, unlike shakeLeft's dp offset.
        return ObjectAnimator.ofPropertyValuesHolder(view,
                scaleHolder(View.SCALE_X, scale), scaleHolder(View.SCALE_Y, scale), shakeHolder(View.ROTATION, shake));
    }

    private static PropertyValuesHolder scaleHolder(android.util.Property<View, Float> property, float scale) {
        // Eases to scale during the first tenth, holds it until nine tenths, then returns to 1, so
        // the view ends at its normal size.
        return PropertyValuesHolder.ofKeyframe(property,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.1f, scale),
                Keyframe.ofFloat(.9f, scale),
                Keyframe.ofFloat(1f, 1f));
    }

    private static PropertyValuesHolder shakeHolder(android.util.Property<View, Float> property, float shake) {
        // Alternates between -shake and shake and ends at 0, so the view always finishes where it
        // started.
        return PropertyValuesHolder.ofKeyframe(property,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(.1f, -shake),
                Keyframe.ofFloat(.2f, -shake),
                Keyframe.ofFloat(.3f, shake),
                Keyframe.ofFloat(.4f, -shake),
                Keyframe.ofFloat(.5f, shake),
                Keyframe.ofFloat(.6f, -shake),
                Keyframe.ofFloat(.7f, shake),
                Keyframe.ofFloat(.8f, -shake),
                Keyframe.ofFloat(.9f, shake),
                Keyframe.ofFloat(1f, 0f));
    }

    /**
     * 隐藏软键盘
     */
    public static void exitInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // Falls back to the decor view when nothing has focus, so there is always a window token
        // to pass.
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 设置 view 及其所有子 view 是否可用
     */
    public static void setButtonEnabled(ViewGroup group, boolean enabled) {
        // The group itself is disabled too, not only its children.
        group.setEnabled(enabled);
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                setButtonEnabled((ViewGroup) child, enabled);
            } else {
                child.setEnabled(enabled);
            }
        }
    }

    /**
     * 图片着色
     */
    public static void setImageViewTint(ImageView imageView, int colorRes) {
        // getColor resolves colorRes as a colour resource before it is applied as a colour filter.
        imageView.setColorFilter(imageView.getResources().getColor(colorRes));
    }

    /**
     * 给 ViewGroup 中的图片和文字着色
     */
    public static void setViewGroupTint(ViewGroup group, int colorRes) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // ImageView is checked first, then TextView, which also covers Button and other
            // TextView subclasses; only nested groups are walked further, and the group itself is
            // not tinted.
            if (child instanceof ImageView) {
                setImageViewTint((ImageView) child, colorRes);
            } else if (child instanceof TextView) {
                ((TextView) child).setTextColor(child.getResources().getColor(colorRes));
            } else if (child instanceof ViewGroup) {
                setViewGroupTint((ViewGroup) child, colorRes);
            }
        }
    }

    /**
     * 测量 view 的自然大小（显示前取 getMeasuredWidth/Height）
     */
    public static void setViewMeasure(View view) {
        // UNSPECIFIED with size 0 lets the view report the size it wants, so its measured width
        // and height are usable before it is laid out.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }

    /**
     * 列表行删除动画：绕 X 轴翻转消失，结束后恢复该行（行 view 会被复用）并回调 onDelete
     *
     * @param position   行位置
     * @param pagingHelp 列表的分页（删除一行不改变分页，不使用）
     * @param duration   时长（ms）
     */
    public static void deleteItemAnimationRotationX(final View view, int position, PagingHelp pagingHelp,
                                                    int duration, final OnItemDeleteListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.ROTATION_X, 0f, 90f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f));
        animator.setDuration(duration);
        // onAnimationEnd also runs after cancel(), so the row is reset and onDelete is called even
        // when the animation is cut short.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The row view is reused by the list, so the flip and fade must be undone or the
                // next item bound to it would stay invisible.
                view.setRotationX(0f);
                view.setAlpha(1f);
                if (listener != null) {
                    listener.onDelete();
                }
            }
        });
        animator.start();
    }
}
