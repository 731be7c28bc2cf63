package com.lornevik.ui.widgets;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose text is painted with a horizontal gradient through the given colours, from the
 * left edge of the text to its right edge.
 */
public class GradientTextView extends AppCompatTextView {
    public int[] gradientColors = null;

    public GradientTextView(Context context) {
        this(context, null);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null or fewer than two colours removes the gradient, so the plain text colour is used.
     */
    public void setGradientColor(int[] colors) {
        this.gradientColors = colors;
        updateShader();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateShader();
    }

    public void updateShader() {
        if (gradientColors == null || gradientColors.length < 2) {
            getPaint().setShader(null);
            return;
        }
        CharSequence text = getText();
        float textWidth = text == null ? 0 : getPaint().measureText(text.toString());
        float start = getPaddingLeft();
        float end = start + Math.max(textWidth, 1f);
        getPaint().setShader(new LinearGradient(start, 0, end, 0, gradientColors, null, Shader.TileMode.CLAMP));
    }
}
