/*
 * A base layout manager for horizontally scrolling lists that tracks how far it has scrolled in
 * horizontalOffset and verticalOffset, and fills and recycles children through fillLayout(). A
 * scroll call works out how much to move, shifts the offset and the attached children by that
 * amount, and then refills unless the offset has come back to 0. getFillRect() builds the area to
 * fill from the horizontal offset, the padding and the usable size.
 * computeScrollVectorForPosition() lets smooth scrollers head left or right relative to the first
 * attached child. canScrollVertically() returns false, so RecyclerView routes only horizontal
 * deltas here.
 */
package com.lornevik.ui.widgets;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class ModuleLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    /**
     * Scroll position along x; reset to 0 on each layout pass that has items, and changed by the
     * amount scrollHorizontallyBy() consumes.
     */
    public int horizontalOffset;
    public int verticalOffset;


    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Children without their own params get wrap-content in both directions.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items, every attached view is scrapped and nothing is laid out; during a
        // pre-layout with no children the pass returns early without scrapping.
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
        } else {
            if (getChildCount() == 0 && state.isPreLayout()) {
                return;
            }
            detachAndScrapAttachedViews(recycler);
            horizontalOffset = 0;
            verticalOffset = 0;
            throw new NullPointerException();
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // A zero delta, or getChildCount() returning 0, moves nothing and reports 0 consumed.
        if (dx == 0 || getChildCount() == 0) {
            return 0;
        }
        getUsableWidth();
        if (horizontalOffset + dx >= 0) {
            throw new NullPointerException();
        }
        // Example: offset -50 and dx -30 pass the check above (-80 < 0); |dx| = 30 is more than
        // -50, so willScroll = 50, the offset becomes 0 and the children shift by -50.
        int willScroll;
        if (Math.abs(dx) > horizontalOffset) {
            willScroll = -horizontalOffset;
        } else {
            willScroll = dx - horizontalOffset;
        }
        horizontalOffset += willScroll;
        // Children move opposite to the consumed amount, matching the change to the offset.
        offsetChildrenHorizontal(-willScroll);
        // No fill is done once the offset is back at 0.
        if (horizontalOffset != 0)
            fillLayout(recycler, state, dx);
        // RecyclerView treats the returned value as the distance consumed.
        return willScroll;
    }


    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (dy == 0 || getChildCount() == 0) {
            return 0;
        }
        getUsableHeight();
        if (verticalOffset + dy >= 0) {
            throw new NullPointerException();
        }
        // Same computation as scrollHorizontallyBy(), applied to verticalOffset and to the
        // children's y positions.
        int willScroll;
        if (Math.abs(dy) > verticalOffset) {
            willScroll = -verticalOffset;
        } else {
            willScroll = dy - verticalOffset;
        }
        verticalOffset += willScroll;
        offsetChildrenVertical(-willScroll);
        if (verticalOffset != 0) {
            fillLayout(recycler, state, dy);
        }
        return willScroll;
    }

    /**
     * The horizontal span follows horizontalOffset, widened by the left padding on the left and the right padding on the
     * right. The vertical span is always 0 to getUsableHeight().
     */
    public final Rect getFillRect() {
        // Example: offset -100, left padding 10, usable width 500, right padding 20 and usable
        // height 300 give Rect(-110, 0, 420, 300).
        return new Rect(horizontalOffset - getPaddingLeft()
                , 0, horizontalOffset + getUsableWidth() + getPaddingRight()
                , getUsableHeight());
    }

    /**
     * A difference of zero or less is never returned; getMinimumWidth() is used instead.
     */
    public final int getUsableWidth() {
        // Example: width 400 with paddings of 250 and 200 gives -50, so the minimum width is
        // returned instead.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        return width <= 0 ? getMinimumWidth() : width;
    }

    /**
     * A difference of zero or less is never returned; getMinimumHeight() is used instead.
     */
    public final int getUsableHeight() {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        return height <= 0 ? getMinimumHeight() : height;
    }

    public final void fillLayout(RecyclerView.Recycler recycler, RecyclerView.State state, int dx) {
        // In pre-layout, nothing is filled or recycled.
        if (state.isPreLayout()) {
            return;
        }
        // Counts attached children, not adapter items.
        int itemCount = getChildCount();
        List<Integer> mRemovedCache = new ArrayList<>();
        Rect displayFrame = getFillRect();
        if (dx >= 0) {
            if (itemCount > 0) {
                View firstView = getChildAt(0);
                getPosition(firstView);
                throw new NullPointerException();
            }
        } else {
            int start = itemCount - 1;
            if (start >= 0) {
                View lastView = getChildAt(start);
                getPosition(lastView);
                throw new NullPointerException();
            }
        }
        if (mRemovedCache.size() > 0) {
            int size = mRemovedCache.size();
            // The cached entries are recycled in ascending order when dx is negative and in descending
            // order otherwise.
            if (dx < 0) {
                for (int i = 0; i < size; i++) {
                    removeAndRecycleViewAt(mRemovedCache.get(i), recycler);
                }
            } else {
                for (int i = size - 1; i >= 0; i--) {
                    removeAndRecycleViewAt(mRemovedCache.get(i), recycler);
                }
            }
        }
        if (dx < 0) {
            int childCount = getChildCount();
            int start = getPaddingLeft();
            int end = getHeight() - getPaddingBottom();
            // With no children the loop test 0 != 0 fails at once, so visibleView stays null.
            int step = childCount > 0 ? 1 : -1;
            // first child that lies inside [start, end)
            View visibleView = null;
            for (int i = 0; i != childCount; i += step) {
                View child = getChildAt(i);
                ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Child bounds include margins. The layout params must be RecyclerView.LayoutParams,
                // otherwise the cast throws.
                int childTop = getDecoratedTop(child) - params.topMargin;
                params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int childBottom = getDecoratedBottom(child) + params.bottomMargin;
                if (childTop < end && childBottom > start) {
                    visibleView = child;
                    break;
                }
            }
            if ((visibleView != null ? getPosition(visibleView) : -1) >= 0) {
                throw new NullPointerException();
            }
        } else {
            // The next adapter position after the last attached child; with no children lastPos
            // stays 0, so nextPos is 1.
            int lastPos = 0;
            int childCount = getChildCount();
            if (childCount > 0) {
                View lastView = getChildAt(childCount - 1);
                lastPos = getPosition(lastView);
            }
            int nextPos = lastPos + 1;
            int totalItems = getItemCount();
            getFillRect();
            if (nextPos < totalItems) {
                throw new NullPointerException();
            }
        }
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // direction becomes 1 only when there are children and the target is at least the first child's position;
        // otherwise it stays -1.
        int direction = -1;
        // Example: with the first attached child at position 5, target 3 gives the vector (-1, 0),
        // and target 5 or 7 gives (1, 0).
        if (getChildCount() != 0 && targetPosition >= (getChildCount() != 0 ? getPosition(getChildAt(0)) : 0)) {
            direction = 1;
        }
        PointF outVector = new PointF();
        if (direction == 0) {
            return null;
        }
        outVector.x = direction;
        outVector.y = 0;
        return outVector;
    }
}
