/*
 * A vertical RecyclerView that handles D-pad up and down itself. It moves focus to the next
 * focusable view in that direction and scrolls so that view sits in the middle of the padded
 * content height. dispatchKeyEvent drives the flow: it asks isAtTop or isAtBottom whether the list
 * is at an end, which decides both whether to center and whether to swallow the key, and it calls
 * centerView to scroll. The edge checks cast the layout manager to LinearLayoutManager, so one
 * must be set before keys arrive.
 */
package com.lornevik.ui.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class VerticalAutoCenterRecyclerView extends RecyclerView {

    public VerticalAutoCenterRecyclerView(Context context) {
        this(context, null);
    }

    public VerticalAutoCenterRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalAutoCenterRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Height between the top and bottom padding; centerView centers within this span.
     */
    public int getContentSize() {
        int ret = getHeight() - getPaddingBottom() - getPaddingTop();
        return ret;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The superclass sees the key first, and its result is returned whenever the code below
        // does not take over the event.
        boolean ret = super.dispatchKeyEvent(event);
        View focused = getFocusedChild();
        if (focused == null) return ret;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    View next = FocusFinder.getInstance().findNextFocus(this, focused, View.FOCUS_DOWN);
                    if (next != null) {
                        next.requestFocus();
                        // At the bottom end focus still moves but no centering scroll is done; the
                        // key is consumed in both cases.
                        if (!isAtBottom()) {
                            centerView(next);
                        }
                        return true;
                    } else if (isAtBottom()) {
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    next = FocusFinder.getInstance().findNextFocus(this, focused, View.FOCUS_UP);
                    if (next != null) {
                        next.requestFocus();
                        if (!isAtTop()) {
                            centerView(next);
                        }
                        return true;
                    } else if (isAtTop()) {
                        return true;
                    }
                    break;
            }
        }
        return ret;
    }

    public final boolean isAtBottom() {
        LayoutManager lm = getLayoutManager();
        LinearLayoutManager llm = (LinearLayoutManager) lm;
        // True only when the adapter's last position is fully visible, e.g. 20 items with last
        // completely visible position 19; with no laid-out children it returns false.
        int lastItemPosition = llm.findLastCompletelyVisibleItemPosition();
        int numChildren = llm.getChildCount();
        int itemCount = llm.getItemCount();
        if (numChildren <= 0) {
            return false;
        }
        return lastItemPosition == itemCount - 1;
    }

    public final boolean isAtTop() {
        LayoutManager lm = getLayoutManager();
        LinearLayoutManager llm = (LinearLayoutManager) lm;
        // Unlike isAtBottom, a first item that is only partly visible already counts as the top.
        int firstItemPosition = llm.findFirstVisibleItemPosition();
        int numChildren = llm.getChildCount();
        boolean ret = false;
        if (numChildren > 0 && firstItemPosition == 0) ret = true;
        return ret;
    }

    public final void centerView(View view) {
        int dataSize = getContentSize();
        Rect actualPosition = new Rect();
        view.getGlobalVisibleRect(actualPosition);
        float relativeViewTop = view.getTop();
        int viewHeight = view.getHeight();
        // Example: content height 1000, view top 700 and height 100 give 700 + 50 - 500 = 250, so
        // scrollBy moves the content up by 250 px.
        int distance = Math.round(relativeViewTop + (viewHeight / 2f) - (dataSize / 2f));
        scrollBy(0, distance);
    }
}
