/*
 * RxJava mapping step for the lock list. It takes the stored LockEntity list and keeps each entry
 * whose package the PackageManager still finds. For each kept entry it loads the icon and, on API
 * 20 and up, the banner, then returns the result as a one-item Observable. Entries whose lookup
 * fails are removed from storage through DbTasks.deleteLocks by package name.
 */
package app.lock.listener;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.db.task.DbTasks;

import app.utils.TraceLog;

import com.lornevik.data.AppData;
import com.lornevik.db.entity.LockEntity;
import com.lornevik.ui.lock.LockListActivity;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 保留仍已安装的锁定应用并加载图标
 */
public final class LoadLockAppsFunction implements Function {

    public final LockListActivity activity;

    @Override
    public final Object apply(Object o) {
        // Unchecked cast: the upstream must emit a List<LockEntity>, or a ClassCastException
        // follows.
        List<AppData> actualLockedApps = getActualLockedApps(activity, (List<LockEntity>) o);
        return Observable.just(actualLockedApps);
    }

    /**
     * Keeps, in order, only entries whose package still resolves; others are dropped and their
     * package passed to DbTasks.deleteLocks. Empty input gives an empty list.
     */
    private List<AppData> getActualLockedApps(Activity activity, List<LockEntity> list) {
        List<AppData> asArrayList = new ArrayList<>();
        for (LockEntity entity : list) {
            // The AppData held by each entity is filled in place and added to the result, not
            // copied.
            AppData appData = entity.data;
            String pkName = appData.packageName;
            PackageManager packageManager = activity.getPackageManager();
            try {
                // GET_UNINSTALLED_PACKAGES also matches packages uninstalled with their data kept.
                // An unknown name throws NameNotFoundException, which leads to the delete branch.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(pkName, PackageManager.GET_UNINSTALLED_PACKAGES);
                // getApplicationBanner exists from API 20; below that, bannerDrawable is left as
                // it was.
                if (Build.VERSION.SDK_INT >= 20) {
                    appData.bannerDrawable = packageManager.getApplicationBanner(applicationInfo);
                }
                appData.appDrawableIcon = applicationInfo.loadIcon(packageManager);
                asArrayList.add(appData);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                DbTasks.deleteLocks(pkName);
            }
        }
        return asArrayList;
    }

    public LoadLockAppsFunction(LockListActivity activity) {
        this.activity = activity;
    }
}
