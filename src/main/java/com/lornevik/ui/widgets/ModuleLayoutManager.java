package com.lornevik.ui.widgets;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract layout manager that tracks its own scroll position in horizontalOffset and
 * verticalOffset.
 */
public abstract class ModuleLayoutManager extends RecyclerView.m_2 implements RecyclerView.w.b {

    public int horizontalOffset;
    public int verticalOffset;


    @Override
    public RecyclerView.n_2 v() {
        return new RecyclerView.n_2(RecyclerView.n_2.WRAP_CONTENT, RecyclerView.n_2.WRAP_CONTENT);
    }

    @Override
    public void w0(RecyclerView.t recycler, RecyclerView.x state) {
        if (K() == 0) {
            r(recycler);
        } else {
            if (z() == 0 && state.g) {
                return;
            }
            r(recycler);
            horizontalOffset = 0;
            verticalOffset = 0;
            throw new NullPointerException();
        }
    }

    @Override
    public int N0(int dx, RecyclerView.t recycler, RecyclerView.x state) {
        // A zero delta, or z() returning 0, moves nothing and reports 0 consumed.
        if (dx == 0 || z() == 0) {
            return 0;
        }
        getUsableWidth();
        if (horizontalOffset + dx >= 0) {
            throw new NullPointerException();
        }
        int willScroll;
        // Example: with horizontalOffset 30 and dx -50, willScroll is -30 and the offset ends at
        // 0. The returned willScroll, not dx, is the amount consumed.
        if (Math.abs(dx) > horizontalOffset) {
            willScroll = -horizontalOffset;
        } else {
            willScroll = dx - horizontalOffset;
        }
        horizontalOffset += willScroll;
        c0(-willScroll);
        if (horizontalOffset != 0)
            fillLayout(recycler, state, dx);
        return willScroll;
    }


    @Override
    public int P0(int dy, RecyclerView.t recycler, RecyclerView.x state) {
        // Same rules as the horizontal case, applied to dy and verticalOffset.
        if (dy == 0 || z() == 0) {
            return 0;
        }
        getUsableHeight();
        if (verticalOffset + dy >= 0) {
            throw new NullPointerException();
        }
        int willScroll;
        if (Math.abs(dy) > verticalOffset) {
            willScroll = -verticalOffset;
        } else {
            willScroll = dy - verticalOffset;
        }
        verticalOffset += willScroll;
        d0(-willScroll);
        if (verticalOffset != 0) {
            fillLayout(recycler, state, dy);
        }
        return willScroll;
    }

    /**
     * The horizontal span follows horizontalOffset, widened by P() on the left and Q() on the
     * right. The vertical span is always 0 to getUsableHeight().
     */
    public final Rect getFillRect() {
        return new Rect(horizontalOffset - P()
                , 0, horizontalOffset + getUsableWidth() + Q()
                , getUsableHeight());
    }

    /**
     * A difference of zero or less is never returned; N() is used instead.
     */
    public final int getUsableWidth() {
        int width = p - P() - Q();
        return width <= 0 ? N() : width;
    }

    /**
     * A difference of zero or less is never returned; M() is used instead.
     */
    public final int getUsableHeight() {
        int height = q - R() - O();
        return height <= 0 ? M() : height;
    }

    public final void fillLayout(RecyclerView.t recycler, RecyclerView.x state, int dx) {
        // When state.g is set, nothing is filled or recycled.
        if (state.g) {
            return;
        }
        int itemCount = z();
        List<Integer> mRemovedCache = new ArrayList<>();
        Rect displayFrame = getFillRect();
        if (dx >= 0) {
            if (itemCount > 0) {
                View firstView = y(0);
                S(firstView);
                throw new NullPointerException();
            }
        } else {
            int start = itemCount - 1;
            if (start >= 0) {
                View lastView = y(start);
                S(lastView);
                throw new NullPointerException();
            }
        }
        final int mCacheSize = mRemovedCache.size();
        if (mCacheSize > 0) {
            int size = mRemovedCache.size();
            // The cached entries go to J0 in ascending order when dx is negative and in descending
            // order otherwise.
            if (dx < 0) {
                for (int i = 0; i < size; i++) {
                    J0(mRemovedCache.get(i), recycler);
                }
            } else {
                for (int i = size - 1; i >= 0; i--) {
                    J0(mRemovedCache.get(i), recycler);
                }
            }
        }
        if (dx < 0) {
            int childCount = z();
            int start = P();
            int end = q - O();
            // With zero children the condition i != 0 fails at once, so the -1 step is never
            // taken.
            int step = childCount > 0 ? 1 : -1;
            // first child that lies inside [start, end)
            View visibleView = null;
            for (int i = 0; i != childCount; i += step) {
                View child = y(i);
                ViewGroup.MarginLayoutParams params = (RecyclerView.n_2) child.getLayoutParams();
                // Child bounds include margins. The layout params must be RecyclerView.n_2,
                // otherwise the cast throws.
                int childTop = I(child) - params.topMargin;
                params = (RecyclerView.n_2) child.getLayoutParams();
                int childBottom = C(child) + params.bottomMargin;
                // Counts as visible if it overlaps at all. For example, with start 0 and end 500,
                // a child spanning 480 to 600 qualifies.
                if (childTop < end && childBottom > start) {
                    visibleView = child;
                    break;
                }
            }
            if ((visibleView != null ? S(visibleView) : -1) >= 0) {
                throw new NullPointerException();
            }
        } else {
            int lastPos = 0;
            int childCount = z();
            if (childCount > 0) {
                View lastView = y(childCount - 1);
                lastPos = S(lastView);
            }
            int nextPos = lastPos + 1;
            int totalItems = K();
            getFillRect();
            if (nextPos < totalItems) {
                throw new NullPointerException();
            }
        }
    }

    @Override
    public boolean g() {
        return false;
    }

    @Override
    public boolean f() {
        return true;
    }

    @Override
    public PointF a(int targetPosition) {
        // direction becomes 1 only when z() is nonzero and the target is at least S(y(0));
        // otherwise it stays -1.
        int direction = -1;
        if (z() != 0 && targetPosition >= (z() != 0 ? S(y(0)) : 0)) {
            direction = 1;
        }
        PointF outVector = new PointF();
        if (direction == 0) {
            return null;
        }
        // The vector is purely horizontal: x is 1 or -1 and y is 0.
        outVector.x = direction;
        outVector.y = 0;
        return outVector;
    }
}
