/*
 * Draws a white, round-capped, open arc spanning 270 degrees, centred and square within the
 * padding, starting at the current angle. Each run of loadingRunnable turns it by 30 degrees,
 * redraws the view and posts itself again on the main-thread handler every 50 ms while the view is
 * visible. Detaching from the window removes any pending frame.
 */
package com.common.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * Spinner: a rotating arc. The owner shows it by posting loadingRunnable to handler; the runnable
 * advances the arc and posts itself again while the view is visible. Removing the runnable from
 * handler stops the spinning.
 */
public class LoadingView extends View {
    public static final long FRAME_DELAY_MS = 50L;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arcBounds = new RectF();
    public float angle = 0f;

    public final Runnable loadingRunnable = new Runnable() {
        @Override
        public void run() {
            // The modulo keeps the angle between 0 and 330, so one full turn takes twelve frames,
            // about 600 ms.
            angle = (angle + 30f) % 360f;
            invalidate();
            // Once the view is not VISIBLE the chain stops, and spinning resumes only after a new
            // post; each extra post starts its own chain.
            if (getVisibility() == VISIBLE) {
                handler.postDelayed(this, FRAME_DELAY_MS);
            }
        }
    };

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFFFFFFFF);
        // A 4dp stroke converted to pixels.
        paint.setStrokeWidth(4f * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = paint.getStrokeWidth();
        // Subtracting the stroke keeps the stroke, drawn centred on the arc's path, inside the
        // padding. For a 48x40 view with no padding and a 6 px stroke, size is 34, left is 7 and
        // top is 3.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
        // A view too small to hold the stroke draws nothing.
        if (size <= 0) return;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        arcBounds.set(left, top, left + size, top + size);
        canvas.drawArc(arcBounds, angle, 270f, false, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending frame so the runnable stops reposting once the view leaves the window.
        handler.removeCallbacks(loadingRunnable);
        super.onDetachedFromWindow();
    }
}
