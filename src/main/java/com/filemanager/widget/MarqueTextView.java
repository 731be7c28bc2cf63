package com.filemanager.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One-line text that scrolls (marquee) a long file name while its row has focus. It takes the
 * row's drawable state (duplicateParentState) and turns the row's focus into its own selected
 * state, which starts and stops the marquee.
 */
public class MarqueTextView extends AppCompatTextView {

    public MarqueTextView(Context context) {
        this(context, null);
    }

    public MarqueTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MarqueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setDuplicateParentStateEnabled(true);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        boolean focused = false;
        for (int state : getDrawableState()) {
            if (state == android.R.attr.state_focused) {
                focused = true;
                break;
            }
        }
        if (focused != isSelected()) {
            setSelected(focused);
        }
    }
}
