/*
 * Shows the lock-list query result. A null or empty list shows the empty state and leaves the
 * adapter data as it is. Otherwise it replaces the adapter's items and adds a one-shot listener
 * that focuses the first row.
 */
package app.lock.listener;

import com.lornevik.data.AppData;
import com.lornevik.ui.lock.LockListActivity;

import java.util.List;

import net.bravelin.SimpleObserver;

/**
 * 查询锁定应用列表 Observer
 */
public class LockListObserver extends SimpleObserver {
    public final LockListActivity activity;

    public LockListObserver(LockListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        List<AppData> appData = (List<AppData>) o;
        if (appData == null || appData.size() < 1) {
            activity.updateEmptyState(true);
            return;
        }
        activity.updateEmptyState(false);
        // The adapter's own list is cleared and refilled, so the adapter keeps the same list
        // object.
        List<AppData> data = activity.adapter.getData();
        data.clear();
        data.addAll(appData);
        activity.adapter.notifyDataSetChanged();
        activity.mRv.getViewTreeObserver().addOnGlobalLayoutListener(new LockListLayoutListener(activity));
    }
}
