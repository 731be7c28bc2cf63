/*
 * Opens the app behind a tapped lock-list row. It reads the row's AppData from the activity's
 * adapter and refuses an empty package name with a toast and an error log. It then tries
 * AppPackageUtils.launchApp. Only if that returns false does it build an explicit MAIN/LAUNCHER
 * intent for the stored launcher activity, showing the same toast when no such activity exists.
 */
package app.lock.listener;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.activity.AppPackageUtils;
import app.utils.AppUtils;
import app.utils.TraceLog;

import com.lornevik.data.AppData;
import com.lornevik.ui.lock.LockListActivity;

/**
 * 应用锁定列表点击启动应用
 */
public final class LockItemClickListener implements OnItemClickListener {
    public final LockListActivity activity;

    public LockItemClickListener(LockListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        // position indexes the adapter's data list directly, so it must lie within that list's
        // bounds.
        AppData item = (AppData) activity.adapter.getData().get(position);
        String packageName = item.packageName;
        String launcherActivityName = item.launcherActivityName;
        if (TextUtils.isEmpty(packageName)) {
            AppUtils.toast(activity.getApplicationContext(), 2131558603);
            TraceLog.logError("包名不存在：" + packageName);
            return;
        }
        if (AppPackageUtils.launchApp(activity.getApplicationContext(), packageName)) {
            return;
        }
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        // Only ActivityNotFoundException is caught; any other failure from startActivity reaches
        // the caller.
        try {
            intent.setComponent(new ComponentName(packageName, launcherActivityName));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            AppUtils.toast(activity.getApplicationContext(), 2131558603);
        }
    }
}
