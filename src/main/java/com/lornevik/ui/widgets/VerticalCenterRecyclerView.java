/*
 * A vertical RecyclerView whose helper scrolls a given child so its center lines up with the
 * middle of the padded content height; a null view gives a zero scroll.
 */
package com.lornevik.ui.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalCenterRecyclerView extends RecyclerView {

    public VerticalCenterRecyclerView(Context context) {
        this(context, null);
    }

    public VerticalCenterRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalCenterRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getContentSize() {
        int ret = getHeight() - getPaddingBottom() - getPaddingTop();
        return ret;
    }

    public void centerView(View view) {
        int distance = 0;
        if (view != null) {
            int dataSize = getContentSize();
            Rect actualPosition = new Rect();
            view.getGlobalVisibleRect(actualPosition);
            float relativeViewTop = view.getTop();
            int viewHeight = view.getHeight();
            // Example: content height 800, view top 100 and height 200 give 100 + 100 - 400 =
            // -200, which scrolls back by 200 px.
            distance = Math.round(relativeViewTop + (viewHeight / 2f) - (dataSize / 2f));
        }
        scrollBy(0, distance);
    }
}
