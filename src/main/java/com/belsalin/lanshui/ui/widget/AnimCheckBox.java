package com.belsalin.lanshui.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.utils.other.ObjectUtils;

/**
 * A round check box: a grey ring when unchecked, a filled circle with a white check mark when
 * checked. A tap toggles it and tells the OnCheckedChangeListener; setChecked from code does not.
 * With setAutoSelect(false) a tap can check it but not uncheck it, which lets a group of boxes act
 * as a single choice.
 */
public class AnimCheckBox extends View {
    private static final int DEFAULT_SIZE = 22;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path checkPath = new Path();
    private final Path drawPath = new Path();
    private final PathMeasure pathMeasure = new PathMeasure();
    private boolean checked;
    private boolean autoSelect = true;
    /** 0 is the unchecked look, 1 the checked one; values between are the animation. */
    private float progress;
    private ValueAnimator animator;
    private OnCheckedChangeListener onCheckedChangeListener;

    public AnimCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public boolean performClick() {
        // With autoSelect false, a tap on a checked box changes nothing and the listener is not
        // told. super.performClick still runs, so click listeners fire either way.
        if (!checked || autoSelect) {
            // The state is set before the listener runs, so isChecked() inside the listener
            // already gives the new value.
            setChecked(!checked, true);
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onChange(this, checked);
            }
        }
        return super.performClick();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked, boolean animate) {
        this.checked = checked;
        // Only one animator may write progress. The new one starts from the current progress, so a
        // reversal partway through carries on from there. It always runs 200 ms, even from 0.6
        // back to 0.
        if (animator != null) {
            animator.cancel();
        }
        float target = checked ? 1f : 0f;
        // Nothing is animated when progress is already at the target or animate is false; the box
        // jumps straight to the end look.
        if (animate && progress != target) {
            animator = ValueAnimator.ofFloat(progress, target);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            progress = target;
            invalidate();
        }
    }

    /**
     * @param autoSelect false means a tap can no longer uncheck the box
     */
    public void setAutoSelect(boolean autoSelect) {
        this.autoSelect = autoSelect;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 22dp is the wanted size. resolveSize lets an exact size from the parent win and lets an
        // AT_MOST limit shrink it.
        int size = ObjectUtils.dip2px(getContext(), DEFAULT_SIZE);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // The stroke is at least 2px, otherwise an eighth of the radius: a 40px radius gives 5px.
        float stroke = Math.max(2f, radius / 8f);
        paint.setStrokeWidth(stroke);

        // The ring, always there, so an unchecked box still shows where to tap.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(progress > 0 ? R.color.main_color : R.color.gray));
        // Taking half the stroke off the radius keeps the ring inside the view's bounds.
        canvas.drawCircle(cx, cy, radius - stroke / 2, paint);
        if (progress <= 0) {
            return;
        }
        // The fill grows from the centre, then the check mark is drawn stroke by stroke.
        paint.setStyle(Paint.Style.FILL);
        // The fill radius grows with progress, from 0 up to the ring's radius.
        canvas.drawCircle(cx, cy, (radius - stroke / 2) * progress, paint);

        checkPath.reset();
        // The check mark points are fractions of the radius, so the mark scales with the view.
        checkPath.moveTo(cx - radius * 0.45f, cy + radius * 0.02f);
        checkPath.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
        checkPath.lineTo(cx + radius * 0.45f, cy - radius * 0.3f);
        pathMeasure.setPath(checkPath, false);
        drawPath.reset();
        // Only the first progress-fraction of the mark's length is drawn: at 0.5, half the check.
        pathMeasure.getSegment(0, pathMeasure.getLength() * progress, drawPath, true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        canvas.drawPath(drawPath, paint);
    }

    /**
     * Told when a tap changes the box. xUtils binds it through
     * {@code @Event(type = AnimCheckBox.OnCheckedChangeListener.class)} and setOnCheckedChangeListener.
     */
    public interface OnCheckedChangeListener {
        void onChange(AnimCheckBox view, boolean checked);
    }
}
