/*
 * Draws an analog clock for the current time. onDraw paints three concentric discs, 60 ticks with
 * numerals 1 to 12, the hour, minute and second hands, and a center dot. Each draw then schedules
 * another one a second later, so the hands keep advancing. The constructor reads sizes and colors
 * from styled attributes, with dp defaults. onMeasure makes the view square, and onSizeChanged
 * derives every radius and the hand tail from the resulting size, so the radii stay zero until the
 * first layout.
 */
package com.lornevik.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.utils.AppUtils;

import com.lornevik.launcher.R;

import java.util.Calendar;

public class WatchFaceView extends View {
    /**
     * 时钟半径
     */
    public float dialRadius;
    /**
     * 表面半径
     */
    public float faceRadius;
    /**
     * 表面内尺寸
     */
    public float innerRadius;
    /**
     * 刻度值与刻度的间隔
     */
    public float numeralOffset;
    /**
     * 刻度值的尺寸
     */
    public float numeralTextSize;
    /**
     * 时针宽度
     */
    public float hourHandWidth;
    /**
     * 分针宽度
     */
    public float minuteHandWidth;
    /**
     * 秒针宽度
     */
    public float secondHandWidth;
    /**
     * 指针圆角
     */
    public int handCornerRadius;
    /**
     * How far each hand extends past the center on the opposite side. It is read from attributes
     * in the constructor, but every size change replaces it with dialRadius / 6.
     */
    public float tailLength;
    /**
     * Color of every fifth tick; minorTickColor colors the rest.
     */
    public int hourTickColor;
    public int minorTickColor;
    public int hourHandColor;
    public int minuteHandColor;
    public int secondHandColor;
    /**
     * One Paint shared by all shapes and reconfigured before each is drawn.
     */
    public Paint paint;

    public WatchFaceView(Context context) {
        this(context, null);
    }

    public WatchFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = null;
        try {
            // Attributes are read by position in the WatchFaceView styleable array, so each index
            // must match that array's order; a missing attribute takes the default given here.
            ta = getContext().obtainStyledAttributes(attrs, R.styleable.WatchFaceView);
            numeralOffset = ta.getDimension(4, AppUtils.dp2px(getContext(), 10));
            numeralTextSize = ta.getDimension(11, (int) (16 * getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f));
            hourHandWidth = ta.getDimension(1, AppUtils.dp2px(getContext(), 5));
            minuteHandWidth = ta.getDimension(3, AppUtils.dp2px(getContext(), 3));
            secondHandWidth = ta.getDimension(10, AppUtils.dp2px(getContext(), 2));
            handCornerRadius = (int) ta.getDimension(5, AppUtils.dp2px(getContext(), 10));
            tailLength = ta.getDimension(6, AppUtils.dp2px(getContext(), 10));
            hourTickColor = ta.getColor(7, Color.argb(225, 0, 0, 0));
            minorTickColor = ta.getColor(8, Color.argb(125, 0, 0, 0));
            hourHandColor = ta.getColor(0, Color.BLACK);
            minuteHandColor = ta.getColor(2, Color.BLACK);
            secondHandColor = ta.getColor(9, Color.RED);
        } catch (Exception e) {
            numeralOffset = AppUtils.dp2px(getContext(), 10);
            numeralTextSize = AppUtils.dp2px(getContext(), 16);
            hourHandWidth = AppUtils.dp2px(getContext(), 5);
            minuteHandWidth = AppUtils.dp2px(getContext(), 3);
            secondHandWidth = AppUtils.dp2px(getContext(), 2);
            handCornerRadius = AppUtils.dp2px(getContext(), 10);
            tailLength = AppUtils.dp2px(getContext(), 10);
            hourTickColor = Color.argb(225, 0, 0, 0);
            minorTickColor = Color.argb(125, 0, 0, 0);
            hourHandColor = Color.BLACK;
            minuteHandColor = Color.BLACK;
            secondHandColor = Color.RED;
        } finally {
            if (ta != null) {
                // Runs on both paths so the TypedArray is recycled even after a failure.
                ta.recycle();
            }
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Balanced by the final restore, so the center translation and hand rotations do not carry
        // into later drawing.
        canvas.save();
        /**
         * 画布中心平移
         */
        canvas.translate(getWidth() / 2, getHeight() / 2);
        // Filled discs from largest to smallest: the outer ring at dialRadius, the face at
        // faceRadius, and a white inner disc at innerRadius.
        paint.setColor(getContext().getResources().getColor(R.color.watch_face_bg_out_color));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(0, 0, dialRadius, paint);
        paint.setColor(getContext().getResources().getColor(R.color.watch_face_bg_color));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(0, 0, faceRadius, paint);

        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(0, 0, innerRadius, paint);
        /**
         * 绘制刻度线，刻度值
         */
        paint.setStrokeWidth(AppUtils.dp2px(getContext(), 1));
        int strokeLength;
        // Sixty ticks at 6 degrees each. The canvas turns 6 degrees after every tick, so after the
        // loop it has turned 360 and is back at the 12 o'clock orientation.
        for (int i = 0; i < 60; i++) {
            if (i % 5 == 0) {
                paint.setStrokeWidth(AppUtils.dp2px(getContext(), 1.5f));
                paint.setColor(hourTickColor);
                strokeLength = AppUtils.dp2px(getContext(), 3);
                paint.setTextSize(numeralTextSize);
                // Every fifth tick gets a numeral: i = 0 gives 12 and i = 15 gives 3.
                String intString = (i / 5 == 0 ? 12 : i / 5) + "";
                Rect numeralRect = new Rect();
                paint.getTextBounds(intString, 0, intString.length(), numeralRect);
                paint.setColor(Color.BLACK);
                canvas.save();
                // Moves inward from the rim to the numeral's center: past a 5 dp gap, the tick
                // length and numeralOffset, plus half the text height.
                canvas.translate(0, -dialRadius + AppUtils.dp2px(getContext(), 5) + strokeLength + numeralOffset + (numeralRect.bottom - numeralRect.top) / 2);
                paint.setStyle(Paint.Style.FILL);
                // Cancels the 6 * i degrees the loop has already turned, so each numeral stays
                // upright.
                canvas.rotate(-6 * i);
                // Offsets by half the text bounds, so the string is centered on the translated
                // point.
                canvas.drawText(intString, -(numeralRect.right + numeralRect.left) / 2, -(numeralRect.bottom + numeralRect.top) / 2, paint);
                canvas.restore();
            } else {
                strokeLength = AppUtils.dp2px(getContext(), 2);
                paint.setColor(minorTickColor);
                paint.setStrokeWidth(AppUtils.dp2px(getContext(), 1));
            }
            // Each tick starts numeralOffset inside the dial edge and runs strokeLength toward the
            // center.
            canvas.drawLine(0, -dialRadius + numeralOffset, 0, -dialRadius + numeralOffset + strokeLength, paint);
            canvas.rotate(6);
        }
        /**
         * 绘制时针、分针、秒针
         */
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // The hour angle adds half a degree per minute: 15:30 gives 3 * 30 + 15 = 105 degrees.
        // Integer division means 15:31 also gives 105.
        int hourIndex = hour % 12 * 360 / 12 + minute / 2;
        // Six degrees per minute or second, so 45 maps to 270.
        int minuteIndex = minute * 360 / 60;
        int secondIndex = second * 360 / 60;
        // 画时针
        canvas.save();
        canvas.rotate(hourIndex);
        // The hour hand reaches 2/5 of the dial radius, the minute hand 3/5, and the second hand
        // stops 15 px short of the rim; each ends tailLength below the center.
        RectF hourRect = new RectF(-hourHandWidth / 2, -2 * dialRadius / 5, hourHandWidth / 2, tailLength);
        paint.setColor(hourHandColor);
        // This stroke style also applies to the minute and second hands, which change only color
        // and width.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(hourHandWidth);
        canvas.drawRoundRect(hourRect, handCornerRadius, handCornerRadius, paint);
        canvas.restore();
        // 画分针
        canvas.save();
        canvas.rotate(minuteIndex);
        RectF minuteRect = new RectF(-minuteHandWidth / 2, -3 * dialRadius / 5, minuteHandWidth / 2, tailLength);
        paint.setColor(minuteHandColor);
        paint.setStrokeWidth(minuteHandWidth);
        canvas.drawRoundRect(minuteRect, handCornerRadius, handCornerRadius, paint);
        canvas.restore();
        // 画秒针
        canvas.save();
        canvas.rotate(secondIndex);
        RectF secondRect = new RectF(-secondHandWidth / 2, -dialRadius + 15, secondHandWidth / 2, tailLength);
        paint.setColor(secondHandColor);
        paint.setStrokeWidth(secondHandWidth);
        canvas.drawRoundRect(secondRect, handCornerRadius, handCornerRadius, paint);
        // 绘制秒针中心
        canvas.restore();
        // Filled dot over the hands' pivot, with a radius four times the second hand's width.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(secondHandColor);
        canvas.drawCircle(0,0,4*secondHandWidth,paint);
        canvas.restore();
        /**
         * 更新秒针
         */
        postInvalidateDelayed(1000);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        // Always measured square. The size starts at 1000 px and EXACTLY or AT_MOST specs only ever
        // lower it, once at least one side is EXACTLY.
        int defaultSize = 1000;
        // When neither side is EXACTLY, a SizeException is built and caught only to print its
        // stack trace (width and height cannot both be wrap_content), and the size stays 1000 px.
        if ((widthSpecMode == MeasureSpec.AT_MOST
                || widthSpecMode == MeasureSpec.UNSPECIFIED)
                && (heightSpecMode == MeasureSpec.AT_MOST
                || heightSpecMode == MeasureSpec.UNSPECIFIED)) {
            try {
                throw new SizeException("宽度高度至少有一个确定的值,不能同时为wrap_content");
            } catch (SizeException e) {
                e.printStackTrace();
            }
        } else {
            // Example: EXACTLY 720 wide and AT_MOST 1280 high give min(720, 1000) = 720, then
            // min(1280, 720) = 720.
            if (widthSpecMode != MeasureSpec.UNSPECIFIED) {
                defaultSize = Math.min(widthSpecSize, defaultSize);
            }
            if (heightSpecMode != MeasureSpec.UNSPECIFIED) {
                defaultSize = Math.min(heightSpecSize, defaultSize);
            }
        }
        setMeasuredDimension(defaultSize, defaultSize);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The smaller side minus horizontal padding, halved in int arithmetic: 600 x 600 with no
        // padding gives radius 300, face 266.7, inner 257.1 and tail 50.
        dialRadius = (Math.min(w, h) - getPaddingLeft() - getPaddingRight()) / 2;
        faceRadius = 8 * dialRadius / 9;
        innerRadius = 6 * dialRadius / 7;
        tailLength = dialRadius / 6;
    }

    /**
     * Used only inside onMeasure to carry the wrap_content message to printStackTrace.
     */
    public class SizeException extends Exception {
        public SizeException(String message) {
            super(message);
        }
    }
}
