package com.belsalin.lanshui.ui.widget.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.utils.other.ObjectUtils;

/**
 * A Button with a flat look: a plain rounded fill in the main colour, no shadow, grey when
 * disabled and darker while pressed. A background or text colour given in the layout is kept.
 */
public class FlatButton extends Button {
    /**
     * The android namespace, so the layout's own android:background and android:textColor can be
     * looked up.
     */
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    public FlatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The state list is built only when the layout gives no background, or when there are no
        // attributes at all, as for a button made in code.
        if (attrs == null || attrs.getAttributeValue(ANDROID, "background") == null) {
            int color = getResources().getColor(R.color.main_color);
            StateListDrawable background = new StateListDrawable();
            // A StateListDrawable uses the first state that matches. Disabled therefore comes
            // before pressed, so a disabled button never shows as pressed. The empty set goes last
            // because it matches every state.
            background.addState(new int[]{-android.R.attr.state_enabled}, getShape(getResources().getColor(R.color.gray_dd)));
            background.addState(new int[]{android.R.attr.state_pressed}, getShape(darker(color)));
            background.addState(new int[]{}, getShape(color));
            setBackground(background);
        }
        if (attrs == null || attrs.getAttributeValue(ANDROID, "textColor") == null) {
            setTextColor(Color.WHITE);
        }
        // Flat: no elevation change or shadow when pressed.
        setStateListAnimator(null);
    }

    private GradientDrawable getShape(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(ObjectUtils.dip2px(getContext(), 4));
        return shape;
    }

    /**
     * Each channel is cut to four fifths by integer division, e.g. 200 → 160 and 51 → 40.
     * Color.rgb makes the result opaque.
     */
    private static int darker(int color) {
        return Color.rgb(Color.red(color) * 4 / 5, Color.green(color) * 4 / 5, Color.blue(color) * 4 / 5);
    }
}
