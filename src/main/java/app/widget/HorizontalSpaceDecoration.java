/*
 * Puts a left gap of spacing pixels before every RecyclerView item except position 0, so gaps
 * appear only between items. The right, top and bottom offsets are never changed.
 */
package app.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalSpaceDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public HorizontalSpaceDecoration(final int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
        // With no view holder the position becomes -1, and that item still gets the left gap.
        int position = viewHolder != null ? viewHolder.getLayoutPosition() : -1;

        // skip left spacing on first item
        if (position == 0) {
            outRect.left = 0;
            return;
        }
        outRect.left = spacing;
    }
}
