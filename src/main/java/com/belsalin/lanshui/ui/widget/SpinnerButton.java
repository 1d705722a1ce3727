package com.belsalin.lanshui.ui.widget;

import android.content.Context;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.utils.other.ObjectUtils;

/**
 * A select field: one line of text (or the hint) with a down arrow on the right. It only shows
 * the choice; the screen opens the picker on click and puts the result back with setText.
 * A background given in the layout is kept, otherwise it gets a thin rounded border.
 */
public class SpinnerButton extends TextView {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    public SpinnerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        // Only attributes written on the tag itself are seen here; a gravity or background that
        // comes from a style counts as not set.
        if (attrs == null || attrs.getAttributeValue(ANDROID, "gravity") == null) {
            setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }
        if (attrs == null || attrs.getAttributeValue(ANDROID, "background") == null) {
            GradientDrawable border = new GradientDrawable();
            border.setColor(getResources().getColor(R.color.white));
            border.setStroke(ObjectUtils.dip2px(context, 1), getResources().getColor(R.color.gray_dd));
            border.setCornerRadius(ObjectUtils.dip2px(context, 4));
            setBackground(border);
            // Side padding is added only when the layout gave none, so the text does not sit
            // against the border.
            if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
                int padding = ObjectUtils.dip2px(context, 8);
                setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
            }
        }

        // The arrow: a small downward triangle in the grey text colour.
        int size = ObjectUtils.dip2px(context, 10);
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(size, 0);
        path.lineTo(size / 2f, size * 0.6f);
        path.close();
        // The shape's standard size equals size, so the path is drawn 1:1: a triangle 10dp wide
        // and 6dp tall.
        ShapeDrawable arrow = new ShapeDrawable(new PathShape(path, size, size));
        arrow.getPaint().setColor(getResources().getColor(R.color.gray));
        // setCompoundDrawables uses the drawable's own bounds, so they must be set before the
        // call.
        arrow.setBounds(0, 0, size, size);
        setCompoundDrawables(null, null, arrow, null);
        setCompoundDrawablePadding(ObjectUtils.dip2px(context, 6));
    }
}
