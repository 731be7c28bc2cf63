/*
 * Draws the focused child after all the others so it stays on top of its neighbours, for example
 * when it is scaled up.
 */
package com.lornevik.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 支持焦点效果的LinearLayout
 */
public class ScaleLinearLayout extends LinearLayout {

    public ScaleLinearLayout(Context context) {
        this(context, null);
    }

    public ScaleLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        View focusView = getFocusedChild();

        int index;
        if (focusView == null)
            return super.getChildDrawingOrder(childCount, i);
        index = indexOfChild(focusView);
        if (index < 0)
            return super.getChildDrawingOrder(childCount, i);
        // Children before the focused one keep their order, later ones are drawn in reverse, and
        // the focused one comes last. With 5 children and focus at 1, the order is 0, 4, 3, 2, 1.
        if (i < index)
            return i;
        if (i < childCount - 1)
            return childCount - 1 + index - i;

        return index;
    }
}
