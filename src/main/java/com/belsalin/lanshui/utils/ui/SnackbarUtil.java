/*
 * Builds Snackbars whose background colour depends on a type code, without showing them. Every
 * show method ends in make(), which picks a colour resource for the type; callers must call show()
 * on the result, as EditHelper.check does. The Activity overloads anchor the Snackbar to
 * android.R.id.content.
 */
package com.belsalin.lanshui.utils.ui;

import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.belsalin.lanshui.R;

/**
 * 彩色 Snackbar，由调用者 show()
 * type: 1 提示（主色） 2 确认（绿） 3 警告（橙） 4 错误（红）
 */
public class SnackbarUtil {

    private static final int INFO = 1;
    private static final int CONFIRM = 2;
    private static final int WARNING = 3;
    private static final int ALERT = 4;

    public static Snackbar showShort(View view, String msg, int type) {
        return make(view, msg, Snackbar.LENGTH_SHORT, type);
    }

    public static Snackbar showShort(Activity activity, String msg, int type) {
        return showShort(activity.findViewById(android.R.id.content), msg, type);
    }

    public static Snackbar showLong(View view, String msg, int type) {
        return make(view, msg, Snackbar.LENGTH_LONG, type);
    }

    public static Snackbar showLong(Activity activity, String msg, int type) {
        return showLong(activity.findViewById(android.R.id.content), msg, type);
    }

    private static Snackbar make(View view, String msg, int duration, int type) {
        // Snackbar.make searches upward from view for a suitable parent, so any view inside the
        // layout can serve as the anchor.
        Snackbar snackbar = Snackbar.make(view, msg, duration);
        int color;
        switch (type) {
            case CONFIRM:
                color = R.color.green;
                break;
            case WARNING:
                color = R.color.orange;
                break;
            case ALERT:
                color = R.color.red;
                break;
            // Any type other than 2, 3 or 4, including 1 and unknown values, gets the main colour.
            default:
                color = R.color.main_color;
                break;
        }
        // The colour resource is resolved through the anchor view's resources before being applied
        // as a colour value.
        snackbar.getView().setBackgroundColor(view.getResources().getColor(color));
        return snackbar;
    }
}
