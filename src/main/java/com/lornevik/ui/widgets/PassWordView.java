package com.lornevik.ui.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

/**
 * One box of {@link PassWordLayout}: draws its frame, the entered character (masked or plain), a
 * blinking cursor while it is the box that takes the next character, and a short remind line under
 * it. The colour setters take colour resource ids, as PassWordLayout reads them with
 * getResourceId; a value that is not a resource id is used as the colour itself.
 */
public class PassWordView extends View {

    /** Box drawn as a full frame. */
    public static final int BOX_TYPE_FRAME = 0;
    /** Box drawn as an underline only. */
    public static final int BOX_TYPE_UNDERLINE = 1;

    /** Entered character shown as a dot. */
    public static final int SHOW_TYPE_DOT = 0;
    /** Entered character shown as it is. */
    public static final int SHOW_TYPE_TEXT = 1;
    /** Entered character shown as an asterisk. */
    public static final int SHOW_TYPE_STAR = 2;

    private static final long CURSOR_BLINK_MS = 500;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private String passText = "";
    /** True once this box holds an entered character. */
    private boolean inputState = false;
    /** True while this is the box that takes the next character. */
    private boolean active = false;
    private boolean cursorRunning = false;
    private boolean cursorVisible = false;

    private int inputStateColor = Color.WHITE;
    private int noInputColor = Color.GRAY;
    private int inputStateTextColor = Color.WHITE;
    private int remindLineColor = Color.WHITE;
    private int mBoxDrawType = BOX_TYPE_FRAME;
    private int mShowPassType = SHOW_TYPE_DOT;
    private int mDrawTxtSize = 18;
    private int mDrawBoxLineSize = 4;
    private boolean mIsShowRemindLine = true;

    private final Runnable blinkTask = new Runnable() {
        @Override
        public void run() {
            if (!cursorRunning) {
                return;
            }
            cursorVisible = !cursorVisible;
            invalidate();
            postDelayed(this, CURSOR_BLINK_MS);
        }
    };

    public PassWordView(Context context) {
        super(context);
        boxPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setStyle(Paint.Style.FILL);
    }

    /** Resolves a colour resource id; any other value is taken as the colour itself. */
    private int resolveColor(int colorRes) {
        try {
            return getResources().getColor(colorRes);
        } catch (Resources.NotFoundException e) {
            return colorRes;
        }
    }

    public void setPassText(String text) {
        passText = text == null ? "" : text;
        invalidate();
    }

    /**
     * Marks the box as filled (true) or empty (false). Either way it is no longer the box that takes
     * the next character, so its cursor stops.
     */
    public void setInputState(boolean filled) {
        inputState = filled;
        active = false;
        stopCursor(false);
        invalidate();
    }

    /**
     * Makes this the box that takes the next character: shown empty, with the remind line and a
     * blinking cursor.
     */
    public void activate() {
        inputState = false;
        active = true;
        startCursor();
    }

    public void startCursor() {
        active = true;
        removeCallbacks(blinkTask);
        cursorRunning = true;
        cursorVisible = true;
        invalidate();
        postDelayed(blinkTask, CURSOR_BLINK_MS);
    }

    /**
     * Stops the blinking.
     *
     * @param keepCursor true leaves the cursor drawn, false hides it
     */
    public void stopCursor(boolean keepCursor) {
        cursorRunning = false;
        removeCallbacks(blinkTask);
        cursorVisible = keepCursor;
        invalidate();
    }

    public void setInputStateColor(int colorRes) {
        inputStateColor = resolveColor(colorRes);
        invalidate();
    }

    public void setNoInputColor(int colorRes) {
        noInputColor = resolveColor(colorRes);
        invalidate();
    }

    public void setInputStateTextColor(int colorRes) {
        inputStateTextColor = resolveColor(colorRes);
        invalidate();
    }

    public void setRemindLineColor(int colorRes) {
        remindLineColor = resolveColor(colorRes);
        invalidate();
    }

    public void setmBoxDrawType(int boxDrawType) {
        mBoxDrawType = boxDrawType;
        invalidate();
    }

    public void setmShowPassType(int showPassType) {
        mShowPassType = showPassType;
        invalidate();
    }

    public void setmDrawTxtSize(int drawTxtSize) {
        mDrawTxtSize = drawTxtSize;
        invalidate();
    }

    public void setmDrawBoxLineSize(int drawBoxLineSize) {
        mDrawBoxLineSize = drawBoxLineSize;
        invalidate();
    }

    public void setmIsShowRemindLine(boolean isShowRemindLine) {
        mIsShowRemindLine = isShowRemindLine;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cursorRunning = false;
        removeCallbacks(blinkTask);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float half = mDrawBoxLineSize / 2f;

        // frame or underline, coloured by the filled state (the active box counts as filled)
        boxPaint.setStrokeWidth(mDrawBoxLineSize);
        boxPaint.setColor(inputState || active ? inputStateColor : noInputColor);
        if (mBoxDrawType == BOX_TYPE_UNDERLINE) {
            canvas.drawLine(0, height - half, width, height - half, boxPaint);
        } else {
            canvas.drawRect(half, half, width - half, height - half, boxPaint);
        }

        float centerX = width / 2f;
        float centerY = height / 2f;
        if (inputState && !TextUtils.isEmpty(passText)) {
            textPaint.setColor(inputStateTextColor);
            if (mShowPassType == SHOW_TYPE_DOT) {
                canvas.drawCircle(centerX, centerY, Math.max(mDrawTxtSize / 3f, 2f), textPaint);
            } else {
                String shown = mShowPassType == SHOW_TYPE_TEXT ? passText : "*";
                textPaint.setTextSize(mDrawTxtSize);
                Paint.FontMetrics metrics = textPaint.getFontMetrics();
                float baseline = centerY - (metrics.ascent + metrics.descent) / 2f;
                canvas.drawText(shown, centerX, baseline, textPaint);
            }
        } else if (active) {
            if (cursorVisible) {
                // vertical cursor in the middle of the box
                linePaint.setColor(inputStateTextColor);
                float cursorHalfHeight = Math.max(mDrawTxtSize, height / 3f) / 2f;
                float cursorHalfWidth = Math.max(mDrawBoxLineSize / 2f, 1f);
                canvas.drawRect(centerX - cursorHalfWidth, centerY - cursorHalfHeight,
                        centerX + cursorHalfWidth, centerY + cursorHalfHeight, linePaint);
            }
            if (mIsShowRemindLine) {
                // short remind line near the bottom of the box
                linePaint.setColor(remindLineColor);
                float lineHalfWidth = width / 4f;
                float lineTop = height - mDrawBoxLineSize * 3f;
                canvas.drawRect(centerX - lineHalfWidth, lineTop,
                        centerX + lineHalfWidth, lineTop + Math.max(mDrawBoxLineSize, 1), linePaint);
            }
        }
    }
}
