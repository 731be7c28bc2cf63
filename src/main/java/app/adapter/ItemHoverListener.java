/*
 * Turns a pointer hovering onto a row into focus on that row, so mouse hover follows the same path
 * as key focus. A hover exit is reported to the adapter as loss of focus.
 */
package app.adapter;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemHoverListener implements View.OnHoverListener {
    public final BaseFileAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final int position;

    public ItemHoverListener(BaseFileAdapter adapter, RecyclerView.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onHover(View v, MotionEvent event) {
        if (v == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_HOVER_ENTER:
                int[] loc = new int[2];
                RecyclerView rv = (RecyclerView) holder.itemView.getParent();
                rv.getLocationOnScreen(loc);
                int xCoord = loc[0];
                // Hover enter is ignored while the list scrolls, so rows sliding under a still
                // pointer do not take focus.
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    // The raw pointer X is checked against the RecyclerView's span on screen. With
                    // the list at x = 100 and width 500, values from 100 to 600 pass; anything
                    // outside consumes the event without focusing.
                    if (event.getRawX() > rv.getWidth() + xCoord || event.getRawX() < xCoord) {
                        return true;
                    }
                    // If focus actually moves, ItemFocusListener also calls onItemFocused, so the
                    // adapter can receive that callback twice for one hover.
                    v.requestFocusFromTouch();
                    v.requestFocus();
                    adapter.onItemFocused(holder, position);
                }
                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                adapter.onItemUnfocused(holder, 1.2f);
                break;
        }
        // Returning false lets the view's own hover handling run as well.
        return false;
    }
}
