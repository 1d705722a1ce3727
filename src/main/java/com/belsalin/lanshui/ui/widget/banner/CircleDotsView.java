package com.belsalin.lanshui.ui.widget.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * One page-indicator dot of ConvenientBanner: a filled circle of the given radius and colour,
 * centred in the view.
 */
public class CircleDotsView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The radius is in px. At 0, the default, nothing visible is drawn.
     */
    private int radius;

    public CircleDotsView(Context context) {
        super(context);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void setCircleColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is not limited to the view size; if it is more than half the shorter side,
        // the dot is cut off at the view's edges.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
