package com.belsalin.lanshui.ui.widget;

import android.content.Context;
import android.widget.ImageView;

/**
 * An ImageView that keeps a width:height ratio. The primary side keeps the size it is given and
 * the other side follows: primary 1 means the width leads (e.g. 16:9 under a full-width width),
 * any other value means the height leads.
 */
public class ScaleImageView extends ImageView {
    private int primary = 1;
    private int widthScale;
    private int heightScale;

    /**
     * There is only the Context constructor, so this view is made in code and cannot be inflated
     * from a layout.
     */
    public ScaleImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // If either scale is unset (0 or less), the view keeps the plain ImageView size.
        if (widthScale <= 0 || heightScale <= 0) {
            return;
        }
        if (primary == 1) {
            int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
            // Integer division rounds down: width 1080 at 16:9 gives height 607.
            setMeasuredDimension(width, width * heightScale / widthScale);
        } else {
            int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? getMeasuredHeight() : MeasureSpec.getSize(heightMeasureSpec);
            // The height leads here: height 300 at 4:3 gives width 400.
            setMeasuredDimension(height * widthScale / heightScale, height);
        }
    }

    public void setPrimary(int primary) {
        this.primary = primary;
        requestLayout();
    }

    public void setWidthScale(int widthScale) {
        this.widthScale = widthScale;
        requestLayout();
    }

    public void setHeightScale(int heightScale) {
        this.heightScale = heightScale;
        requestLayout();
    }
}
