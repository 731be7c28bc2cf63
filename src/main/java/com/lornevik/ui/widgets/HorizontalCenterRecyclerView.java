/*
 * A RecyclerView that can consume key-up events arriving within 200 ms of lastKeyTime, and can
 * smooth-scroll so that a given child's center meets the center of its content width.
 */
package com.lornevik.ui.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalCenterRecyclerView extends RecyclerView {
    public long lastKeyTime = 0;

    public HorizontalCenterRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public HorizontalCenterRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalCenterRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // A key-up less than 200 ms after lastKeyTime is consumed and moves lastKeyTime forward;
        // all other events go to RecyclerView.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            long now = System.currentTimeMillis();
            if (now - lastKeyTime < 200) {
                lastKeyTime = now;
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public int getContentSize() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    public void scrollToCenter(View view) {
        // Example: width 1000 with no padding gives a center of 500; a child at left 700 with
        // width 200 has its center at 800, so the list scrolls right by 300. A negative result
        // scrolls left.
        float containerCenter = getContentSize() / 2F;
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        //相对父布局的左侧座标
        float viewLeft = view.getLeft();
        //计算实际要移动的距离
        int distance = Math.round(viewLeft + view.getWidth() / 2F - containerCenter);
        smoothScrollBy(distance, 0);
    }
}
