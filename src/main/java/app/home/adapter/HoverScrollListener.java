/*
 * Turns pointer hover over an adapter item into focus and container scrolling. Hover enter (action
 * 9) requests focus, including from touch mode, so the hovered cell gets the same focus effects as
 * DPAD navigation. Hover move (action 7) with a callback set checks whether the pointer is within
 * 10 of the height AppUtils.screenHeight reports; if so, it smoothly scrolls the fragment's
 * container. Every path returns false, so the event is never consumed here.
 */
package app.home.adapter;

import android.view.MotionEvent;
import android.view.View;


import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lornevik.ui.app.App;
import com.lornevik.ui.home.newtv.NewTvHomeFragment;

import app.home.newtv.listener.NewTvCallback;
import app.utils.AppUtils;

import java.util.Objects;

public final class HoverScrollListener implements View.OnHoverListener {
    public final HoverBaseAdapter adapter;
    public final BaseViewHolder holder;

    public HoverScrollListener(HoverBaseAdapter hoverBaseAdapter, BaseViewHolder baseViewHolder) {
        this.adapter = hoverBaseAdapter;
        this.holder = baseViewHolder;
    }

    public final boolean onHover(View view, MotionEvent motionEvent) {
        HoverBaseAdapter hoverBaseAdapter = this.adapter;
        BaseViewHolder baseViewHolder = this.holder;
        Objects.requireNonNull(hoverBaseAdapter);
        if (view == null || !hoverBaseAdapter.hoverEnabled) {
            return false;
        }
        int action = motionEvent.getAction();
        if (action != 9) {
            if (action == 7) {
                baseViewHolder.getAdapterPosition();
                HoverBaseAdapter.HoverCallback hoverCallback = hoverBaseAdapter.callback;
                if (hoverCallback != null) {
                    NewTvCallback newTvCallback = (NewTvCallback) hoverCallback;
                    NewTvHomeFragment newTvHomeFragment = newTvCallback.fragment;
                    Objects.requireNonNull(newTvHomeFragment);
                    // Scroll the container once the pointer nears the bottom of the screen
                    if (motionEvent.getRawY() > AppUtils.screenHeight(App.getInstance2()) - 10) {
                        // The delta brings horizontal scroll back to 0 and vertical scroll to the
                        // item's bottom plus its height. For example, scrollY 200, bottom 600 and
                        // height 300 give dy = 700 over 250 ms.
                        newTvHomeFragment.mCatainerScroll.smoothScrollBy(0 - newTvHomeFragment.mCatainerScroll.getScrollX(), (view.getMeasuredHeight() + view.getBottom()) - newTvHomeFragment.mCatainerScroll.getScrollY(), 250);
                    }
                }
            }
        } else {
            view.requestFocus();
            view.requestFocusFromTouch();
        }
        return false;
    }
}
