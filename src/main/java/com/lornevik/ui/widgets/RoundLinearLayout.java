/*
 * Rounds the corners of the layout, background and children alike, with a separate radius per
 * corner. Each pass draws into an offscreen layer and then paints the rounded path with a DST_IN
 * paint, which keeps only the pixels under the path. onSizeChanged builds the path that draw and
 * dispatchDraw use. When every radius is zero, including when no attributes are given, it draws as
 * a plain LinearLayout.
 */
package com.lornevik.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lornevik.launcher.R;

/**
 * 圆角LinearLayout
 */
public class RoundLinearLayout extends LinearLayout {

    public boolean roundEnabled;
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;

    public Paint maskPaint;
    public RectF clipRect;
    public Path clipPath;
    public boolean isDrawing;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundLinearLayout);
            // Attribute 2 is a shared radius that serves as the default for each of the four
            // corners.
            float defRadius = typedArray.getDimension(2, 0);
            topLeftRadius = typedArray.getDimension(3, defRadius);
            topRightRadius = typedArray.getDimension(4, defRadius);
            bottomLeftRadius = typedArray.getDimension(0, defRadius);
            bottomRightRadius = typedArray.getDimension(1, defRadius);
            typedArray.recycle();
        }

        roundEnabled = topLeftRadius != 0 || topRightRadius != 0 || bottomLeftRadius != 0 || bottomRightRadius != 0;
        // DST_IN keeps what is already drawn in the layer only where the mask path is opaque, and
        // clears the rest.
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);

        /**
         *  Porter-Duff颜色混合模式的原理:
         *  计算源图像（上层）和目标图像（下层）对应点像素混合后的颜色
         *   [Sa, Sc] 源图像 + [Da, Dc] 目的图像 = [Ra, Rc] 结果图像(Sa 源图像alpha通道 Sc 源图像Color通道 ...)
         */
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The path is rebuilt only when the size actually changes and rounding is on.
        if ((w != oldw || h != oldh) && roundEnabled) {
            Path path = new Path();
            clipRect = new RectF(0, 0, w, h);

            float[] radius = new float[8];
            // Path.addRoundRect takes x/y pairs in clockwise order: top-left, top-right,
            // bottom-right, bottom-left. Equal x and y values give circular corners.
            radius[0] = radius[1] = topLeftRadius;
            radius[2] = radius[3] = topRightRadius;
            radius[4] = radius[5] = bottomRightRadius;
            radius[6] = radius[7] = bottomLeftRadius;

            path.addRoundRect(clipRect, radius, Path.Direction.CW);
            clipPath = path;
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Once draw has run, its layer already covers the children, so dispatchDraw skips a second
        // mask.
        if (isDrawing || !roundEnabled)
            super.dispatchDraw(canvas);
        else {
            // The two-argument saveLayer exists only from API 21; older versions use the overload
            // with save flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                canvas.saveLayer(clipRect, null);
            else
                canvas.saveLayer(clipRect, null, Canvas.ALL_SAVE_FLAG);

            super.dispatchDraw(canvas);
            canvas.drawPath(clipPath, maskPaint);
            // Restoring the layer composites the masked result onto the canvas.
            canvas.restore();
        }
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!roundEnabled) {
            super.draw(canvas);
        } else {
            // Set before super.draw so the nested dispatchDraw sees it; it is never reset
            // afterwards.
            isDrawing = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                canvas.saveLayer(clipRect, null);
            else
                canvas.saveLayer(clipRect, null, Canvas.ALL_SAVE_FLAG);

            super.draw(canvas);
            canvas.drawPath(clipPath, maskPaint);
            canvas.restore();
        }
    }
}
