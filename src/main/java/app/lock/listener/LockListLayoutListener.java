/*
 * After the lock list's next layout, it unregisters itself and moves focus to the first child row,
 * both normally and in touch mode.
 */
package app.lock.listener;

import android.view.View;
import android.view.ViewTreeObserver;

import com.lornevik.ui.lock.LockListActivity;

/**
 * 应用锁定列表 RecyclerView 事件监听
 */
public class LockListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LockListActivity activity;

    public LockListLayoutListener(LockListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.mRv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // With no children, focus is left alone; the listener has still been removed above.
        if (activity.mRv.getChildCount() > 0) {
            View view = activity.mRv.getChildAt(0);
            if (view != null) {
                view.requestFocus();
                view.requestFocusFromTouch();
            }
        }
    }
}
