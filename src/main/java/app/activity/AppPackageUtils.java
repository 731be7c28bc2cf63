/*
 * Static helpers around the package manager for a launcher-style app. They cover listing
 * launchable apps and ordering them with a bundled JSON list, launching, uninstalling and opening
 * app settings. They also clear an app's data or cache through hidden platform methods found by
 * reflection, and install APKs either through the `pm` shell command or a PackageInstaller
 * session. Each method stands alone with no shared state, and most of them catch their own
 * exceptions and return false, null, an empty string or a partial list.
 */
package app.activity;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import app.utils.AppUtils;

import com.google.gson.Gson;
import com.lornevik.R;
import com.lornevik.data.AppData;
import com.lornevik.ui.app.App;

import app.utils.TraceLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class AppPackageUtils {
    /**
     * Tag for the Log calls made by the session-based install.
     */
    public static final String LOG_TAG = "c";

    /**
     * Returns true only when the package exists and carries a system flag; an unknown package
     * prints its stack trace and yields false.
     */
    public static boolean isSystemApp(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean flag = false;
        try {
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            if (ai != null) {
                // The updated-system flag is tested too, so a preinstalled app that has since been
                // updated still counts as a system app.
                if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || (ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                    flag = true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return flag;
    }

    // 清除数据
    public static boolean clearAppData(Context context, String packageName) {
        // A one-element array lets the anonymous observer write a result that this method can read
        // afterwards.
        final boolean[] isSuccess = {false};
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            Class<?> ActivityManagerClass = Class.forName(mActivityManager.getClass().getName());
            // The hidden clearApplicationUserData(String, IPackageDataObserver) is looked up on
            // the runtime class of the service; if it is missing or refused, the exception lands
            // in the catch and false is returned.
            Method clearApplicationUserData = ActivityManagerClass.getMethod("clearApplicationUserData", new Class[]{String.class,
                    IPackageDataObserver.class});
            clearApplicationUserData.setAccessible(true);
            clearApplicationUserData.invoke(mActivityManager, packageName, new IPackageDataObserver.Stub() {
                @Override
                public void onRemoveCompleted(String packageName, boolean succeeded) {
                    isSuccess[0] = succeeded;
                }
            });
            // The observer is called back asynchronously, so the method waits 200 ms before
            // reading the flag; a callback arriving later leaves the result false.
            Thread.sleep(200);
            return isSuccess[0];
        } catch (Exception e) {
            TraceLog.logError("clearAppData Exception: " + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    // 清除缓存
    public static boolean clearAppCache(Context context, String packageName) {
        final boolean[] isSuccess = {false};
        PackageManager pm = context.getPackageManager();
        try {
            /**
             * 反射， 调用另一个对象的私有方法
             */
            Method mDeleteCahceMethod = PackageManager.class.getDeclaredMethod("deleteApplicationCacheFiles", new Class[]{
                    String.class,
                    IPackageDataObserver.class
            });
            mDeleteCahceMethod.setAccessible(true);
            mDeleteCahceMethod.invoke(pm, packageName,
                    new IPackageDataObserver.Stub() {
                        @Override
                        public void onRemoveCompleted(final String packageName,
                                                      final boolean succeeded) {
                            isSuccess[0] = succeeded;
                        }
                    });
            // Same 200 ms wait as in clearAppData: only a callback that arrives within it can turn
            // the result true.
            Thread.sleep(200);
            return isSuccess[0];
        } catch (Exception e) {
            TraceLog.logError("clearAppCache Exception: " + e.toString());
            e.printStackTrace();
        }
        return false;
    }


    // 获取桌面应用列表
    public static List<AppData> getAppsForIntent(Context context, Intent action) {
        // Resolves every activity matching the intent and turns each into an AppData with icon,
        // label, package and activity name. This app and one fixed test package are skipped. If a
        // package lookup throws NameNotFoundException the loop stops and the apps gathered so far
        // are returned.
        List<AppData> apps = null;
        try {
            apps = new ArrayList<AppData>();
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> appList = pm.queryIntentActivities(action, 0);
            for (ResolveInfo info : appList) {

                String pkn = context.getPackageName();
                if (pkn.equals(info.activityInfo.packageName)) {
                    continue;
                }
                if ("com.android.providers.setting.test".equals(info.activityInfo.packageName)){
                    continue;
                }

                AppData app = new AppData();
                // getApplicationBanner exists only from API 20, so older devices leave the banner
                // unset.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    app.bannerDrawable = pm.getApplicationBanner(info.activityInfo.packageName);
                }
                app.appDrawableIcon = info.activityInfo.loadIcon(pm);
                app.appName = info.activityInfo.loadLabel(pm).toString();
                app.packageName = info.activityInfo.packageName;
                app.launcherActivityName = info.activityInfo.name;
                // Two packages get a bundled icon instead of their own, and one of them also gets
                // a bundled label.
                if ("com.gospell.setting".equals(app.packageName)) {
                    app.appDrawableIcon = context.getResources().getDrawable(R.drawable.settings);
                    app.appName = context.getResources().getString(R.string.settings_name);
                } else if ("com.android.vending".equals(app.packageName)) {
                    app.appDrawableIcon = App.getInstance2().getResources().getDrawable(R.drawable.google_play);
                }

                // Throws NameNotFoundException if the package disappeared since the query, which
                // ends the whole loop.
                PackageInfo packageInfo = pm.getPackageInfo(app.packageName, 0);

                if (!context.getPackageName().equals(packageInfo.packageName)) {
                    apps.add(app);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return apps;
    }

    /**
     * Merges launcher and leanback-launcher apps without duplicates, then gives the apps in the
     * bundled JSON order list a sort value and sorts the whole list. Any exception returns
     * whatever was gathered up to that point, possibly unsorted.
     */
    public static List<AppData> getSortedAppList(Context context) {
        List<AppData> items = new ArrayList<>();
        String orderListJson = AppUtils.readAsset(App.getInstance2(), "order_package_list.json");

        // The type from StringListTypeToken tells Gson to build a List<String> from the asset
        // text.
        List<String> orderList = new Gson().fromJson(orderListJson, new StringListTypeToken().getType());

        try {

            Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
            launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<AppData> list = AppPackageUtils.getAppsForIntent(context, launcherIntent);
            items.addAll(list);
            // Package names seen in the launcher query, used to drop leanback entries for the same
            // app.
            Set<String> launcherPkgSet = new HashSet<>();
            for (AppData appData : list) {
                launcherPkgSet.add(appData.packageName);
            }

            Intent leanbackIntent = new Intent(Intent.ACTION_MAIN);
            leanbackIntent.addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
            list = getAppsForIntent(context, leanbackIntent);
            for (AppData appData : list) {
                if (!launcherPkgSet.contains(appData.packageName)) {
                    items.add(appData);
                }
            }

            for (int i = 0; i < items.size(); i++) {
                AppData appData = items.get(i);
                String pkg = appData.packageName;
                if (orderList.contains(pkg)) {
                    int order = orderList.indexOf(pkg);

                    // Earlier entries get larger values: with a 3-entry list the first package
                    // gets 3 and the third gets 1. Apps not in the list keep whatever sort value
                    // AppData starts with.
                    appData.sort = orderList.size() - order;
                }
            }
            // Collections.sort uses AppData's own comparison, so the final order is decided there.
            Collections.sort(items);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    public static boolean isAppInstalled(Context ctx, String packageName) {
        boolean isInstalled = false;
        // A null context or an empty name is treated as not installed, without asking the package
        // manager.
        if (ctx == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                isInstalled = true;
            }
        } catch (Exception e) {
            isInstalled = false;
        }
        return isInstalled;
    }

    public static boolean launchApp(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // getLaunchIntentForPackage gives null when the package has no launcher-category
            // activity, as with leanback-only apps.
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);

            if (intent == null) {
                intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
                intent.setPackage(packageName);

                // The query only checks that a leanback activity exists; the intent keeps just the
                // package, and startActivity resolves it.
                List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
                if (list == null || list.size() < 1) {
                    return false;
                }
            }

            // NEW_TASK lets a non-Activity context start the activity; RESET_TASK_IF_NEEDED brings
            // an existing task to its root state.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            TraceLog.logError("开启应用失败：" + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Opens the system uninstall screen for the package; no result comes back, and null or empty
     * input does nothing.
     */
    public static void uninstallApp(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(uninstallIntent);
    }

    // 打开指定应用详情
    public static boolean openAppSettings(Context context, String packageName) {
        // Returns true once the details screen has been started; an empty name or a failed start
        // gives false.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setData(Uri.fromParts("package", packageName, null));
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads this app's own version name, or returns an empty string if the lookup fails.
     */
    public static String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Maps a few fixed package names to bundled mipmap icons and returns null for any other name,
     * or for an empty one.
     */
    public static Drawable getAppIcon(Context context, String pack) {
        if (TextUtils.isEmpty(pack)) {
            return null;
        }
        int resId = -1;
        if ("com.lornevik.appstore".equals(pack)) {
            resId = R.mipmap.box_store;
        } else if ("com.lornevik".equals(pack)) {
            resId = R.mipmap.lornevik_super;
        } else if ("com.lornevik.longtvmall".equals(pack)) {
            resId = R.mipmap.lornevik_mall;
        } else if ("com.lornevik.desktop".equals(pack)) {
            resId = R.mipmap.live_tv;
        } else if ("com.gospell.setting".equals(pack)) {
            resId = R.mipmap.settings;
        } else if ("com.netflix.mediaclient".equals(pack)) {
            resId = R.mipmap.ic_netflix;
        } else if (pack != null && pack.contains("com.google.android.youtube")) {
            resId = R.mipmap.ic_youtube;
        } else if ("com.android.chrome".equals(pack)) {
            resId = R.mipmap.chrome;
        } else if ("com.android.vending".equals(pack)) {
            resId = R.mipmap.google_play;
        }


        // -1 marks that no mapping matched.
        if (resId == -1){
            return null;
        }

        return context.getResources().getDrawable(resId);
    }

    // 静默安装
    public static boolean installAppSilent(String installPkgName, String apkPath) {
        if (TextUtils.isEmpty(installPkgName) || TextUtils.isEmpty(apkPath)) {
            TraceLog.logError("installAppSilent error：apkPath is empty");
            return false;
        }
        TraceLog.logInfo("apkPath:" + apkPath);
        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = new StringBuilder();
        StringBuilder errorMsg = new StringBuilder();
        try {
            // -i names the installer package for the installed app, and -r replaces an existing
            // installation.
            process = new ProcessBuilder("pm", "install", "-i", installPkgName, "-r", apkPath).start();
            successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));
            errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            String s;
            // Standard output is read to its end before standard error is read.
            while ((s = successResult.readLine()) != null) {
                successMsg.append(s);
            }
            while ((s = errorResult.readLine()) != null) {
                errorMsg.append(s);
            }
        } catch (Exception e) {
            TraceLog.logError("Exception:" + e.getMessage());
        } finally {
            try {
                if (successResult != null) {
                    successResult.close();
                }
                if (errorResult != null) {
                    errorResult.close();
                }
            } catch (Exception e) {
                TraceLog.logError("Exception:" + e.getMessage());
            }
            if (process != null) {
                // destroy ends the child process, whatever state it is in.
                process.destroy();
            }
        }
        TraceLog.logInfo("install result" + errorMsg.toString() + "  " + successMsg);
        return successMsg.toString().equalsIgnoreCase("success");
    }

    /**
     * Joins language and country with a dash, e.g. "en-US"; a locale without a country gives a
     * trailing dash.
     */
    public static String getLocaleTag() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    /**
     * Installs through a PackageInstaller session in three steps: create a session sized to the
     * file, stream the APK into it, then reopen and commit it. The result arrives later at the
     * given BroadcastReceiver class, not as a return value. Failures are only logged.
     */
    public static void installSilentForP(Context mContext, String apkPath, Class<? extends BroadcastReceiver> clazz) {
        File apkFile = new File(apkPath);
        PackageManager pm = mContext.getPackageManager();
        PackageInstaller packageInstaller = pm.getPackageInstaller();
        // MODE_FULL_INSTALL makes the APK a complete app rather than a split added to an installed
        // one.
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        params.setSize(apkFile.length()); // <-- apkFile is a File to the APK
        int sessionId = -1;
        try {
            sessionId = packageInstaller.createSession(params);
        } catch (IOException e) {
            Log.d(LOG_TAG, "installSilentForP  createSession出错：" + e.getMessage());
            e.printStackTrace();
        }
        Log.d(LOG_TAG, "installSilentForP  sessionId=" + sessionId);
        // -1 remains only when createSession threw, so nothing else is attempted.
        if (sessionId == -1) {
            return;
        }
        PackageInstaller.Session session = null;
        boolean copySuccess = false;
        OutputStream out = null;
        InputStream in = null;
        PackageInstaller.Session copySession = null;
        try {
            File file = new File(apkPath);
            copySession =
                    packageInstaller.openSession(sessionId);
            // Opens a write stream for an entry named "app.apk" inside the session, starting at
            // offset 0 with the file's full length.
            out = copySession.openWrite("app.apk", 0,
                    file.length());
            in = new FileInputStream(file);
            int total = 0;
            // Copies in 64 KiB chunks and counts the bytes for the log.
            byte[] buffer = new byte[65536];
            int c;
            while ((c = in.read(buffer)) != -1) {
                total += c;
                out.write(buffer, 0, c);
            }
            // fsync makes sure the written bytes are persisted before the session is committed.
            copySession.fsync(out);
            Log.d(LOG_TAG, "streamed " + total + " bytes");
            copySuccess = true;
        } catch (IOException e) {
            Log.e(LOG_TAG, "copyInstallFile error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
                if (copySession != null) {
                    copySession.close();
                }
            } catch (IOException e) {
                Log.e(LOG_TAG, "copyInstallFile error:" + e.getMessage());
                e.printStackTrace();
                // the copy only counts when everything was closed cleanly
                copySuccess = false;
            }
        }


        Log.d(LOG_TAG, "installSilentForP  copySuccess=" + copySuccess);
        if (!copySuccess) {
            // Abandoning drops the session and its partial data, so a failed copy leaves no open
            // session behind.
            packageInstaller.abandonSession(sessionId);
            return;
        }

        // Commit the session (this actually installs it.)
        try {
            // The session is opened again because copySession was closed after the copy. Closing does
            // not abandon it, so it can still be committed.
            session = packageInstaller.openSession(sessionId);

            // Create an install status receiver.
            Intent intent = new Intent(mContext, clazz);
            // Request code 1 with FLAG_UPDATE_CURRENT reuses the same PendingIntent across calls
            // and replaces its extras each time.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            IntentSender statusReceiver = pendingIntent.getIntentSender();

            // commit returns at once; the install runs asynchronously, and its status is broadcast
            // to the receiver through the IntentSender.
            session.commit(statusReceiver);
            Log.d(LOG_TAG, "begin session");
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(LOG_TAG, "installSilentForP error:" + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(LOG_TAG, "installSilentForP error:" + e.getMessage());
        } finally {
            if (session != null) {
                session.close();
            }
        }

    }


}
