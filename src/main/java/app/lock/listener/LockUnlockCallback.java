/*
 * Result handler for the unlock dialog opened on a long press. Success removes the row at the
 * stored position, updates the empty state and publishes event 515 with the AppData through
 * DataNotifier. Failure shows a toast and logs an error.
 */
package app.lock.listener;

import app.utils.AppUtils;

import app.utils.DataNotifier;
import app.utils.TraceLog;

import com.common.data.BaseObservableData;
import com.lornevik.data.AppData;
import com.lornevik.ui.lock.LockListActivity;
import com.lornevik.ui.widgets.dialog.LockAppManageDialog;

public final class LockUnlockCallback implements LockAppManageDialog.LockCallback {
    public final LockListActivity activity;
    public final int position;
    public final AppData appData;

    @Override
    public final void onUnlockResult(boolean success) {
        if (success) {
            // position is the index captured at long-press time and is used as it is, so the list
            // must not have shifted since then.
            activity.adapter.getData().remove(position);
            activity.adapter.notifyItemRangeRemoved(position, 1);
            activity.updateEmptyState(activity.adapter.getData().size() == 0);
            // 发送锁定列表变化事件
            DataNotifier.InstanceHolder.INSTANCE.notifyData(new BaseObservableData<>(515, appData));
        } else {
            AppUtils.toast(activity, 2131558681);
            TraceLog.logError("解除锁定失败");
        }
    }

    public LockUnlockCallback(LockListActivity activity, int position, AppData appData) {
        this.activity = activity;
        this.position = position;
        this.appData = appData;
    }
}
