/*
 * A view that is moved around by a ValueAnimator producing Point values, and that draws one
 * color-filled curve plus a bitmap. Its color is chosen at random from four color resources when
 * it is built. When a parent passes an AT_MOST size, it measures itself as 200 pixels on that
 * side.
 */
package com.lornevik.ui.widgets;

import android.annotation.SuppressLint;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.lornevik.launcher.R;

public class LongCoinBezierView extends View implements ValueAnimator.AnimatorUpdateListener {

    public Paint paint;
    public int color;
    public int widthMode;
    public int heightMode;
    public int width;
    public int height;
    public Context context;

    public int[] colors = {R.color.cornflowerblue, R.color.antiquewhite
            , R.color.lightgoldenrodyellow, R.color.fuchsia};

    public LongCoinBezierView(Context context) {
        this(context, null);
    }

    public LongCoinBezierView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongCoinBezierView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LongCoinBezierView);

        // The styled color is read first, but the random pick below replaces it, so the final
        // color is always one of the four resources.
        color = array.getColor(0, 0xffffff00);

        int max = colors.length - 1;
        int min = 0;
        // random index in [min, max]
        int index = (int) (Math.random() * (max - min + 1)) + min;
        color = this.context.getResources().getColor(colors[index]);

        array.recycle();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Point values or this cast throws; each update moves the view
        // to that point and redraws it.
        Point point = (Point) valueAnimator.getAnimatedValue();
        setX(point.x);
        setY(point.y);
        invalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint = new Paint();
        paint.setStrokeWidth(6);
        paint.setAntiAlias(true);
        paint.setColor(color);
        // A 40 by 50 dp box in pixels; at 320 dpi the scale is 2, giving 80 by 100.
        int dWidth = (int) ((context.getResources().getDisplayMetrics().densityDpi / 160f) * 40);
        int dHeight = (int) ((context.getResources().getDisplayMetrics().densityDpi / 160f) * 50);

        Path path = new Path();
        // At 80 by 100 the integer math gives a start of (40, 25), control points (68, 11) and
        // (73, 40), and an end of (40, 58), a curve bulging to the right.
        path.moveTo(dWidth / 2, dHeight / 4);
        path.cubicTo(dWidth * 6 / 7, dHeight / 9, dWidth * 12 / 13, dHeight * 2 / 5,
                dWidth / 2, dHeight * 7 / 12);

        canvas.drawPath(path, paint);
        Path path2 = new Path();
        path2.moveTo(dWidth / 2, dHeight / 4);
        path2.cubicTo(dWidth / 7, dHeight / 9, dWidth / 13, dHeight * 2 / 5,
                dWidth / 2, dHeight * 7 / 12);
        // Drawn at the top-left with an identity matrix, using the same paint and so the same
        // color and antialiasing.
        canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg), new Matrix(), paint);
    }

    public void setEndPosition(Point point) {

    }

    public void setStartPosition(Point point) {
        // Changes the caller's Point in place, moving it 10 pixels up.
        point.y = point.y - 10;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        widthMode = MeasureSpec.getMode(widthMeasureSpec);
        heightMode = MeasureSpec.getMode(heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // AT_MOST sides become 200 pixels; EXACTLY and UNSPECIFIED sides use the spec size as
        // given.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(200, 200);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(200, height);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(width, 200);
        } else {
            setMeasuredDimension(width, height);
        }
    }

}
