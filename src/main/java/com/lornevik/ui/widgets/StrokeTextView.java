/*
 * Outlines text by placing a second TextView behind this one. The second view is built from the
 * same attributes and draws in strokeColor with a fill-and-stroke paint, so its glyphs are
 * thicker. This view's own text is then drawn on top. The text, measure specs, layout bounds and
 * layout params are copied to the second view so the two stay aligned.
 */
package com.lornevik.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.lornevik.launcher.R;

public class StrokeTextView extends AppCompatTextView {

	public TextView textView = null;
	public int strokeColor; //描边颜色
	public float strokeWidth; //描边宽度

	public StrokeTextView(Context context) {
		this(context, null);
	}

	public StrokeTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		textView = new TextView(context, attrs, defStyle);
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
		strokeColor = a.getColor(0,  context.getResources().getColor(android.R.color.white));
		// Read as a plain float and used directly as the paint stroke width in pixels.
		strokeWidth = a.getFloat(1, 1.0f);
		a.recycle();

		TextPaint tp = textView.getPaint();
		tp.setStrokeWidth(strokeWidth);
		tp.setStyle(Paint.Style.FILL_AND_STROKE);
		textView.setTextColor(strokeColor);
		// Copies gravity once, so later gravity changes on this view are not mirrored.
		textView.setGravity(getGravity());
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		// The outline is drawn first so the normal text covers its inner part.
		textView.draw(canvas);
		super.onDraw(canvas);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		textView.layout(left, top, right, bottom);
	}


	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		CharSequence tt = textView.getText();
		// Copies the text only when it differs, then measures with the same specs so both views
		// lay out the same.
		if (tt == null || !tt.equals(this.getText())) {
			textView.setText(getText());
			postInvalidate();
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		textView.measure(widthMeasureSpec, heightMeasureSpec);
	}


	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		textView.setLayoutParams(params);
		super.setLayoutParams(params);
	}
}
