/*
 * Reserves space for a divider drawable and draws it under and to the right of each visible child
 * of a RecyclerView. getItemOffsets uses the adapter position and the span count to decide whether
 * an item sits in the last row or column of a grid or staggered grid. It then trims the right or
 * bottom offset for those items. onDraw paints a horizontal strip under each child and a vertical
 * strip at its right edge, both sized from the drawable's intrinsic dimensions.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.filemanager.R;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    public Drawable divider;

    public DividerDecoration(Context context) {
        divider = context.getResources().getDrawable(R.drawable.shape_divider_bg);
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        // For a layout manager that is neither grid type, -1 stays, no edge test runs and every
        // item gets both offsets.
        int spanCount = -1;//列数/行数
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }

        int childCount = parent.getAdapter().getItemCount();
        boolean isLastRow = false;//是否为最后一行
        boolean isLastColumn = false;//是否为最后一列

        RecyclerView.LayoutManager mManager = parent.getLayoutManager();

        if (mManager instanceof GridLayoutManager) {
            // The last row holds childCount % spanCount items, or a full spanCount when that
            // remainder is 0. With 10 items in 3 columns, only position 9 is in it; with 9 items,
            // positions 6 to 8 are.
            isLastRow = position >= (childCount) - (childCount % spanCount == 0 ? spanCount : childCount % spanCount);
        } else if (mManager instanceof StaggeredGridLayoutManager) {
            if (((StaggeredGridLayoutManager) mManager).getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                isLastRow = position >= (childCount) - (childCount % spanCount == 0 ? spanCount : childCount % spanCount);
            } else {
                // Horizontal staggered grids test the span index instead: with 3 spans, positions
                // 2, 5 and 8 satisfy (position + 1) % 3 == 0.
                isLastColumn = (position + 1) % spanCount == 0;
            }
        }

        if (isLastRow || isLastColumn) {
            // Items in the last row keep a right gap of one divider width but get no bottom gap.
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else {
            if (mManager instanceof GridLayoutManager) {
                // With 4 columns, positions 3, 7 and 11 end their rows.
                isLastColumn = (position + 1) % spanCount == 0;
            } else if (mManager instanceof StaggeredGridLayoutManager) {
                if (((StaggeredGridLayoutManager) mManager).getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                    isLastColumn = (position + 1) % spanCount == 0;
                } else {
                    isLastRow = position >= (childCount) - (childCount % spanCount == 0 ? spanCount : childCount % spanCount);
                }
            }
            if (isLastColumn || isLastRow) {
                // Items at the end of a row get only a bottom gap, so no space is added past the
                // right edge.
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            } else {
                // Interior items reserve one divider width on the right and one divider height
                // below.
                outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int children = parent.getChildCount();
        for (int i = 0; i < children; i++) {
            View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            // The horizontal strip runs one divider width past the child's right margin, so it
            // meets the vertical strip at the corner.
            int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
        // 绘制每项右侧的竖向分割线
        children = parent.getChildCount();
        for (int i = 0; i < children; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            int left = child.getRight() + params.rightMargin;
            // The vertical strip covers the child's height plus its top and bottom margins.
            int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
