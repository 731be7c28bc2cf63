/*
 * A RecyclerView that, while drawFocusedLast is set and a child has focus, draws the focused child
 * on top of the others.
 */
package com.lornevik.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class OrderDrawChildRecyclerView extends RecyclerView {

    public boolean drawFocusedLast = true;

    public OrderDrawChildRecyclerView(Context context) {
        this(context, null);
    }

    public OrderDrawChildRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDrawChildRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public int getChildDrawingOrder(int childCount, int drawingPosition) {
        View focusedView = getFocusedChild();
        if (drawFocusedLast && focusedView != null) {
            // Example with 5 children and focus at index 1: drawing positions 0 to 4 map to
            // children 0, 4, 3, 2, 1, so the children after the focused one are drawn in reverse
            // order and the focused one is drawn last.
            int focusIndex = indexOfChild(focusedView);
            if (focusIndex < 0) {
                return super.getChildDrawingOrder(childCount, drawingPosition);
            }
            if (drawingPosition < focusIndex) {
                return drawingPosition;
            }
            if (drawingPosition < childCount - 1) {
                return focusIndex + childCount - 1 - drawingPosition;
            } else {
                return focusIndex;
            }
        }
        return super.getChildDrawingOrder(childCount, drawingPosition);
    }

    /**
     * Turns the focused-last ordering back on and redraws so that the new order takes effect.
     */
    public void resetDrawOrder() {
        drawFocusedLast = true;
        invalidate();
    }
}
