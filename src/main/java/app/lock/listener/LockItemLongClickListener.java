/*
 * On a long press it opens a LockAppManageDialog for the row's AppData. It passes a
 * LockUnlockCallback that keeps the row position so the row can be removed after an unlock.
 */
package app.lock.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;

import com.lornevik.data.AppData;
import com.lornevik.ui.lock.LockListActivity;
import com.lornevik.ui.widgets.dialog.LockAppManageDialog;

/**
 * 锁定应用 item 长按处理
 */
public final class LockItemLongClickListener implements OnItemLongClickListener {
    public final LockListActivity activity;

    public LockItemLongClickListener(LockListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter quickAdapter, View view, int position) {
        AppData item = (AppData) activity.adapter.getData().get(position);
        new LockAppManageDialog(item, new LockUnlockCallback(activity, position, item))
                .showDialogFragment(activity.getSupportFragmentManager(), LockAppManageDialog.TAG);
        // Returning true consumes the long press, so no click is delivered for it.
        return true;
    }
}
