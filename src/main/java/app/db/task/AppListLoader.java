/*
 * Builds the launcher's app list from a cached JSON list stored in the app row with id 1, then
 * reconciles it with what is installed now. Entries are dropped if their package is locked,
 * appears in the bundled hide list and is launchable, or is the saved settings-page package.
 * Surviving entries get icons and launcher activities from PackageManager, plus fresh labels after
 * a locale change. The list is saved back through DbTasks.saveAppList when entries changed or its
 * size disagrees with the installed launchable apps. The result is emitted once; with no cached
 * row, an empty list is emitted.
 */
package app.db.task;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import com.google.gson.Gson;
import com.lornevik.R;
import com.lornevik.data.AppData;
import com.lornevik.db.AppDatabase;
import com.lornevik.db.entity.AppEntity;
import com.lornevik.ui.app.App;

import app.utils.SpUtils;
import app.utils.TraceLog;
import app.db.dao.AppDaoImpl;
import app.db.dao.LockDaoImpl;
import app.activity.AppPackageUtils;
import app.utils.AppUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class AppListLoader implements ObservableOnSubscribe<List<AppData>> {

    /**
     * Source of every PackageManager lookup and resource load below.
     */
    public final Context context;

    @Override
    public void subscribe(ObservableEmitter<List<AppData>> emitter) throws PackageManager.NameNotFoundException {
        SpUtils spUtils = SpUtils.getDefault();
        // The value stored under SETTINT_PAGE_PATH is split on "/" and only the first part is
        // kept, so "a.b/.Main" gives "a.b". A value without a slash leaves targetPkgName null, and
        // then no package is excluded on this ground.
        String settingPage = spUtils.prefs.getString("SETTINT_PAGE_PATH", "");
        String targetPkgName = null;
        if (!TextUtils.isEmpty(settingPage) && settingPage.contains("/")) {
            String[] str_arr = settingPage.split("/");
            if (str_arr.length > 0) {
                targetPkgName = str_arr[0];
            }
        }
        List<AppData> list = new ArrayList<>();
        AppDatabase database = AppDatabase.DatabaseHolder.instance;
        AppDaoImpl appDao = (AppDaoImpl) database.getAppPosterDao();
        Objects.requireNonNull(appDao);
        // The cached list sits in the single row with id 1. Its json column holds the serialized
        // AppData list, which Gson parses using AppListTypeToken.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from app where id=?", 1);
        query.bindLong(1, 1L);
        appDao.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(appDao.database, query, false, null);
        AppEntity mAppEntity;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int languageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "language");
            int saveTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "saveTime");
            int jsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "json");
            if (cursor.moveToFirst()) {
                String appsJson = cursor.getString(jsonIndex);
                Type type = new AppListTypeToken().getType();
                List<AppData> savedApps = new Gson().fromJson(appsJson, type);
                mAppEntity = new AppEntity(savedApps);
                mAppEntity.id = cursor.getLong(idIndex);
                // The cached language is compared with the current locale below to decide whether
                // labels must be reloaded.
                mAppEntity.language = cursor.getString(languageIndex);
                mAppEntity.saveTime = cursor.getLong(saveTimeIndex);
            } else {
                mAppEntity = null;
            }
        } finally {
            cursor.close();
            query.release();
        }
        if (mAppEntity != null) {
            list = mAppEntity.list;
            PackageManager localPackageManager = context.getPackageManager();
            PackageManager hidePackageManager = context.getPackageManager();
            // Locked package names form the exclusion list. Launchable hide-list packages are
            // appended to it below, and its final size feeds the expected-count check at the end.
            List<String> unLaunchPackageNames = ((LockDaoImpl) database.getSettingsDao()).listPackageNames();

            // Becomes true once any entry is removed or the locale changed, and decides whether
            // the list is saved after the loop.
            boolean hasLanguage = false;
            // A hide-list package is excluded only if PackageManager finds a launcher activity for
            // it. A failing lookup is logged and that package skipped. An empty asset string
            // leaves the exclusion list as loaded from the database.
            String json = AppUtils.readAsset(App.getInstance2(), "hide_package_list.json");
            if (!TextUtils.isEmpty(json)) {
                List<String> hidePackageList = new Gson().fromJson(json, new StringListTypeToken().getType());
                if (hidePackageList != null && hidePackageList.size() > 0) {
                    for (String packageName : hidePackageList) {
                        try {
                            Intent infoIntent = new Intent(Intent.ACTION_MAIN, null);

                            infoIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                            infoIntent.setPackage(packageName);

                            List<ResolveInfo> resolveInfos = hidePackageManager.queryIntentActivities(infoIntent, 0);

                            if (resolveInfos != null && resolveInfos.size() > 0) {
                                unLaunchPackageNames.add(packageName);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }


            // Current locale tag, compared with the language saved in the cached row.
            String currentLanguage = AppUtils.localeTag();


            if (list != null && list.size() > 0) {

                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    AppData sa = (AppData) iterator.next();
                    String packageName = sa.packageName;
                    // Locked, hidden and settings-page packages are removed through the iterator,
                    // and hasLanguage is set so saveAppList(list) runs after the loop.
                    if (!(unLaunchPackageNames.contains(packageName)) && !(TextUtils.equals(sa.packageName, targetPkgName))) {
                        // This package takes a bundled icon and a localized name from resources,
                        // and skips the launcher-activity lookup entirely.
                        if ("com.gospell.setting".equals(sa.packageName)) {
                            int img = R.drawable.settings;
                            Drawable imgDra = context.getResources().getDrawable(img);
                            sa.appDrawableIcon = imgDra;
                            sa.appName = App.getInstance2().getResources().getString(R.string.settings_name);
                        } else {
                            // This package gets the bundled drawable here, and again after the
                            // lookup, which may overwrite the icon.
                            if ("com.android.vending".equals(sa.packageName)) {
                                int img = R.drawable.google_play;
                                Drawable imgDra = App.getInstance2().getResources().getDrawable(img);
                                sa.appDrawableIcon = imgDra;
                            }
                            Intent intent = new Intent(Intent.ACTION_MAIN, null);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.setPackage(sa.packageName);
                            // Labels count as stale when the current tag is non-empty and differs
                            // from the cached language, for example cached "en" against current
                            // "de". Once set, the flag stays true for all later entries.
                            if (!TextUtils.isEmpty(currentLanguage) && !currentLanguage.equals(mAppEntity.language)) {
                                hasLanguage = true;
                            }

                            // Launcher activities for the package. When there are several, the
                            // cached launcherActivityName picks the one that supplies the icon and
                            // label.
                            List<ResolveInfo> resolveInfos = localPackageManager.queryIntentActivities(intent, 0);

                            if (resolveInfos != null && resolveInfos.size() > 0) {
                                for (int j = 0; j < resolveInfos.size(); j++) {
                                    ResolveInfo resolveInfo = resolveInfos.get(j);

                                    // An empty cached name is filled from the first match. For
                                    // example, with matches A then B, the name becomes A, and only
                                    // A's icon and label are applied, since B's name differs.
                                    if (TextUtils.isEmpty(sa.launcherActivityName)) {
                                        sa.launcherActivityName = resolveInfo.activityInfo.name;
                                    }
                                    if (!TextUtils.isEmpty(sa.launcherActivityName) && (sa.launcherActivityName.equals(resolveInfo.activityInfo.name))) {

                                        sa.appDrawableIcon = resolveInfo.activityInfo.loadIcon(localPackageManager);
                                        if (hasLanguage) {
                                            sa.appName = resolveInfo.activityInfo.loadLabel(localPackageManager).toString();
                                        }

                                    }
                                }
                            } else if (!AppPackageUtils.isAppInstalled(context, sa.packageName)) {
                                // Uninstalled since it was cached: dropped like a locked package.
                                iterator.remove();
                                hasLanguage = true;
                                continue;
                            } else if (hasLanguage) {

                                String pkgName = sa.packageName;
                                //获取应用详细信息

                                String myAppName = null;
                                try {
                                    PackageManager pm = context.getPackageManager();
                                    myAppName = pm.getApplicationLabel(pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA)).toString();
                                } catch (PackageManager.NameNotFoundException e) {

                                    throw new RuntimeException("System fault!!!", e);
                                }
                                sa.appName = myAppName;
                            }
                            // The package is installed: an uninstalled one was dropped above.
                            if (sa.appDrawableIcon == null) {
                                // getApplicationIcon throws NameNotFoundException for an unknown
                                // package, which subscribe declares and passes to the subscriber.
                                sa.appDrawableIcon = localPackageManager.getApplicationIcon(sa.packageName);

                            }
                            // Reapplied because loadIcon or getApplicationIcon above replaced the
                            // bundled drawable with the package's own icon.
                            if ("com.android.vending".equals(sa.packageName)) {
                                int img = R.drawable.google_play;
                               Drawable imgDra = App.getInstance2().getResources().getDrawable(img);
                                sa.appDrawableIcon = imgDra;
                            }
                        }
                    } else {

                        // An excluded entry is dropped, and the list is marked for saving.
                        iterator.remove();
                        hasLanguage = true;
                    }
                }
                // The list is written back only when an entry was removed or labels were stale.
                if (hasLanguage) {
                    DbTasks.saveAppList(list);
                }
            }
            // Reconciliation with installed apps runs only when the cached list still has entries.
            if (list.size() > 0) {
                List<AppData> apps = AppPackageUtils.getSortedAppList(context);

                int settingPageCount = !TextUtils.isEmpty(targetPkgName) ? 1 : 0;
                // The expected size is installed apps minus excluded names minus one when a
                // settings-page package is set. For example, 30 installed, 4 excluded and a
                // settings page give 25, so a cached list of 24 runs the merge. Any mismatch,
                // larger or smaller, triggers it.
                if (list.size() != apps.size() - unLaunchPackageNames.size() - settingPageCount) {
                    TraceLog.logInfo("app列表数据校验");
                    // remoteData holds the cached names and LocalData the installed, non-excluded
                    // ones. Only names missing from the cache are added; extra cached entries are
                    // kept as they are.
                    List<String> LocalData = new ArrayList<>();
                    List<String> remoteData = new ArrayList<>();


                    for (AppData data : list) {
                        remoteData.add(data.packageName);
                    }
                    for (AppData data : apps) {
                        if (!unLaunchPackageNames.contains(data.packageName) && !TextUtils.equals(targetPkgName, data.packageName)) {
                            LocalData.add(data.packageName);
                        }
                    }
                    AppData ia;
                    for (String localPackageName : LocalData) {
                        if (!remoteData.contains(localPackageName)) {
                            PackageManager packageManager = context.getPackageManager();

                            Intent launchIntent = packageManager.getLaunchIntentForPackage(localPackageName);
                            //验证launchIntent 是否为空, 避免出现崩溃情况
                            if (launchIntent != null) {
                                // A new entry takes its label, package and activity from the
                                // resolved launcher activity. Its icon also comes from there,
                                // except for the package that uses the bundled drawable.
                                ia = new AppData();
                                ResolveInfo info = packageManager.resolveActivity(launchIntent, 0);
                                if ("com.android.vending".equals(localPackageName)) {
                                    int playimg = R.drawable.google_play;
                                    Drawable imgDra = App.getInstance2().getResources().getDrawable(playimg);
                                    ia.appDrawableIcon = imgDra;
                                } else {
                                    ia.appDrawableIcon = info.activityInfo.loadIcon(packageManager);
                                }

                                ia.appName = info.activityInfo.loadLabel(packageManager).toString();
                                ia.packageName = info.activityInfo.packageName;
                                ia.launcherActivityName = info.activityInfo.name;

                            } else {
                                // A package without a launch intent is skipped and not added.
                                continue;
                            }
                            // New entries go after the cached ones, keeping the cached order
                            // first.
                            list.add(ia);
                        }
                    }
                    // Runs after appending, so saveAppList receives the reconciled list.
                    DbTasks.saveAppList(list);

                }
            }
        }
        // Emits the cached, filtered and possibly extended list, or an empty list when no cached
        // row exists.
        emitter.onNext(list);
        emitter.onComplete();
    }


    public AppListLoader(Context context) {
        this.context = context;
    }
}
