/*
 * Drives a TV launcher's settings menu for one activity: opening a settings page chosen from
 * stored preferences, the network page, the input-source switcher and the password-guarded lock
 * list, and clearing other apps' background processes. Preference keys SETTINT_PAGE_PATH and
 * NET_PAGE_PATH hold "package/class" strings; the constructor reads them and, when no settings
 * path is stored, starts SettingConfigLoader on a worker thread. Clearing and config loading each
 * run on a short-lived single-thread executor, and clearing reports back through Listener. The
 * activity is held through a soft reference, so each UI action re-reads it.
 */
package com.lornevik.data;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.utils.AppUtils;
import androidx.fragment.app.FragmentActivity;

import app.dialog.BaseDialogFragment;
import app.utils.SpUtils;
import app.utils.TraceLog;
import app.launcher.setting.SettingConfigLoader;
import app.activity.AppPackageUtils;

import com.lornevik.R;
import com.lornevik.ui.app.App;
import com.lornevik.ui.lock.LockListActivity;
import com.lornevik.ui.widgets.dialog.InputPswDialog;

import java.lang.ref.SoftReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SettingMenuTool {

    /**
     * Receives onBackgroundProcessCleared on the worker thread that ran the clearing.
     */
    private Listener mListener = null;

    /**
     * Soft reference so this tool does not by itself keep the activity alive; get() may return
     * null once it has been collected.
     */
    private SoftReference<FragmentActivity> mSR = null;

    /**
     * Read by clearBackgroundProcess only when its loop ends, so it reflects the latest clear call
     * made before that moment, not necessarily the call that started the task.
     */
    private boolean mIsNeedClearCallback = true;

    /**
     * True when NET_PAGE_PATH was non-empty at construction; setHasNetSettingConfig can change it
     * later.
     */
    private boolean mHasNetSettingConfig = false;

    public SettingMenuTool(FragmentActivity act) {
        mSR = new SoftReference<>(act);

        String path = SpUtils.getDefault().prefs.getString("NET_PAGE_PATH", "");
        if(!TextUtils.isEmpty(path)) {
            mHasNetSettingConfig = true;
        }

        // A stored settings path means the target is already known, so the loader is not started.
        path = SpUtils.getDefault().prefs.getString("SETTINT_PAGE_PATH", "");
        if(!TextUtils.isEmpty(path)) {
            return;
        }

        findDefaultSettingConfig();
    }

    /**
     * Walks every installed application, skipping system apps, empty package names and this
     * launcher's own package; for each remaining one it first asks ActivityManager to kill
     * background processes, then calls the hidden forceStopPackage by reflection. A failure for
     * one package is logged and the loop moves on to the next.
     */
    private void clearBackgroundProcess() {
        FragmentActivity act = mSR.get();
        if (act == null) return;
        List<ApplicationInfo> appInfos = act.getPackageManager().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (ApplicationInfo tag : appInfos){

            if(AppPackageUtils.isSystemApp(act, tag.packageName))
                continue;

            // The activity is re-read on each pass; if it is collected mid-loop, every remaining
            // package is skipped.
            Context context = mSR.get();
            String packageName = tag.packageName;
            if (context == null || TextUtils.isEmpty(packageName) || packageName.equals(context.getPackageName()))
                continue;
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            try {
                activityManager.killBackgroundProcesses(packageName);
                Method method = activityManager.getClass().getDeclaredMethod("forceStopPackage", String.class);
                method.setAccessible(true);
                try {
                    method.invoke(activityManager, packageName);
                }
                catch (IllegalAccessException e) {
                    TraceLog.logError("activation toKill IllegalAccessException" + e.toString());
                    e.printStackTrace();
                }
                catch (InvocationTargetException e) {
                    TraceLog.logError("activation toKill InvocationTargetException" + e.toString());
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                TraceLog.logError("activation toKill NoSuchMethodException" + e.toString());
                e.printStackTrace();
            } catch (Exception e) {
                TraceLog.logError("activation toKill NoSuchMethodException" + e.toString());
                e.printStackTrace();
            }
        }

        // Fires once after all packages, and only when the flag allows it and a listener is set.
        if(mIsNeedClearCallback) {
            if(mListener != null) {
                mListener.onBackgroundProcessCleared();
            }
        }
    }

    /**
     * A one-thread pool runs the loader; shutdown() lets that queued task finish and then frees
     * the thread, without blocking the caller.
     */
    private void findDefaultSettingConfig() {
        ExecutorService es = Executors.newFixedThreadPool(1);
        es.execute(new SettingConfigLoader(this));
        es.shutdown();
    }

    /**
     * Uses the application context, so resolving still works when the activity reference is
     * cleared; returns null when no activity matches.
     */
    private ResolveInfo getResolveInfo(Intent intent) {
        PackageManager packageManager = App.getInstance2().getPackageManager();
        ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);

        return resolveInfo;
    }

    /**
     * True when the input-list action resolves inside the first TV input package.
     */
    private boolean isCanSwitchSourceForWeiYue() {
        Intent intent = new Intent();
        intent.setPackage("com.mediatek.wwtv.tvcenter");
        intent.setAction("com.android.tv.action.VIEW_INPUTS");
        ResolveInfo resolveInfo = getResolveInfo(intent);
        return resolveInfo != null;
    }

    /**
     * True when the explicit InputSourceActivity component exists in the second TV input package.
     */
    private boolean isCanSwitchSourceWanTeng() {
        Intent intent = new Intent();
        intent.setPackage("com.cvte.tv.globalui");
        intent.setClassName("com.cvte.tv.globalui", "com.cvte.tv.globalui.InputSourceActivity");
        ResolveInfo resolveInfo = getResolveInfo(intent);
        return resolveInfo != null;
    }

    private void openLockListPage() {
        Activity act = mSR.get();
        // Does nothing when the activity has already been collected.
        if (act == null) return;
        Intent intent = new Intent(act, LockListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        act.startActivity(intent);
    }

    /**
     * The same runnable instance is submitted by both clear overloads.
     */
    public Runnable mClearRunnable = this::clearBackgroundProcess;

    /**
     * Starts clearing on a fresh single-thread executor and asks for the listener callback.
     */
    public void clear() {
        mIsNeedClearCallback = true;
        ExecutorService es = Executors.newFixedThreadPool(1);
        es.execute(mClearRunnable);
        es.shutdown();
    }

    /**
     * Same as clear(), but passing false suppresses the listener callback.
     */
    public void clear(boolean isNeedClearCallback) {
        mIsNeedClearCallback = isNeedClearCallback;
        ExecutorService es = Executors.newFixedThreadPool(1);
        es.execute(mClearRunnable);
        es.shutdown();
    }

    /**
     * Returns the text between the first and second slash of SETTINT_PAGE_PATH, or null. Example:
     * "a.b/a.b.Main" gives "a.b.Main"; "a.b/" splits to just ["a.b"] and gives null.
     */
    public String getSettingClassPath() {
        String configPath = SpUtils.getDefault().prefs.getString("SETTINT_PAGE_PATH", "");
        String classPath = null;
        if(!TextUtils.isEmpty(configPath)) {
            if (configPath.contains("/")) {
                String[] arr = configPath.split("/");
                if (arr.length > 1) {
                    classPath = arr[1];
                }
            }
        }
        return classPath;
    }

    /**
     * Returns the text before the first slash, or null when the value is empty or has no slash.
     * The length check matters for "/", which splits to an empty array; "/x" gives an empty string
     * here.
     */
    public String getSettingPackageName() {
        String configPath = SpUtils.getDefault().prefs.getString("SETTINT_PAGE_PATH", "");
        String packageName = null;
        if(!TextUtils.isEmpty(configPath)) {
            if (configPath.contains("/")) {
                String[] arr = configPath.split("/");
                if (arr.length > 0) {
                    packageName = arr[0];
                }
            }
        }
        return packageName;
    }

    /**
     * With no PSW_LOCK stored the lock list opens at once; otherwise InputPswDialog is given the
     * stored password and the page opens only when its callback passes true.
     */
    public void goToLockListPage(View parent) {
        String psw = SpUtils.getDefault().prefs.getString("PSW_LOCK", "");
        if(TextUtils.isEmpty(psw)) {
            openLockListPage();
            return;
        }
        BaseDialogFragment fr = new InputPswDialog(parent, psw, isOK -> {
            if(isOK) {
                openLockListPage();
            }
        });

        fr.showDialogFragment(mSR.get().getSupportFragmentManager(), fr.TAG);
    }

    /**
     * Both probes always run before their results are combined.
     */
    public boolean isCanSwitchSource() {
        boolean isWeiYue = isCanSwitchSourceForWeiYue();
        boolean isWanTeng = isCanSwitchSourceWanTeng();
        return isWeiYue || isWanTeng;
    }

    public boolean isHasNetSettingConfig() {
        return mHasNetSettingConfig;
    }

    public boolean isWeiYueDevice() {
        return isCanSwitchSourceForWeiYue();
    }

    /**
     * Scales a view from 1 to 1.2 on focus gain and from 1.2 back to 1 on focus loss, with 300 as
     * the duration argument; clearAnimation first cancels any scale still running from the
     * previous change. Direct children mirror the focus through their selected state.
     */
    public void onSettingMenuFocusChange(View v, boolean hasFocus) {
        if(v == null)
            return;

        v.clearAnimation();
        AppUtils.scaleView(v, 300, (hasFocus ? 1f : 1.2f ), (hasFocus ? 1.2f  : 1f));
        if (v instanceof ViewGroup) {
            ViewGroup vg = ((ViewGroup) v);
            int childCount = vg.getChildCount();
            for (int i = 0; i<childCount; i++) {
                vg.getChildAt(i).setSelected(hasFocus);
            }
        }
    }

    /**
     * Chooses the target from the stored path: nothing stored opens the platform TV settings
     * screen, a package with no class uses that package's launch entry, and a set class uses an
     * explicit package/class component. A failed start shows txt_no_setting_page.
     */
    public void openSetting() {
        String packageName = getSettingPackageName();
        String classPath = getSettingClassPath();

        if(TextUtils.isEmpty(packageName) && TextUtils.isEmpty(classPath)) {
            final ComponentName ecn = new ComponentName("com.android.tv.settings", "com.android.tv.settings.MainSettings");
            Intent intent = new Intent();
            intent.setComponent(ecn);
            try {
                mSR.get().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.toast(mSR.get(), R.string.txt_no_setting_page);
            }
        }
        else if(!TextUtils.isEmpty(packageName) && TextUtils.isEmpty(classPath)) {
            Context context = mSR.get();
            Intent intent = null;
            if (context != null && !TextUtils.isEmpty(packageName)) {
                try {
                    PackageManager packageManager = context.getPackageManager();
                    // Returns null when the package has no main launcher activity; the leanback
                    // intent below is used only when it matches one or more activities.
                    intent = packageManager.getLaunchIntentForPackage(packageName);
                    if (intent == null) {
                        // fall back to the package's leanback launcher entry
                        Intent leanbackIntent = new Intent(Intent.ACTION_MAIN);
                        leanbackIntent.addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
                        leanbackIntent.setPackage(packageName);
                        List<ResolveInfo> list = packageManager.queryIntentActivities(leanbackIntent, 0);
                        if (list != null && list.size() >= 1) {
                            intent = leanbackIntent;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(intent != null) {
                try {
                    mSR.get().startActivity(intent);
                }
                catch (Exception e) {
                    AppUtils.toast(mSR.get(), R.string.txt_no_setting_page);
                    e.printStackTrace();
                }
            }
            else {
                AppUtils.toast(mSR.get(), R.string.txt_no_setting_page);
            }
        }
        else {
            // Also reached when only the class part is present, in which case packageName is an
            // empty string.
            final ComponentName ecn = new ComponentName(packageName, classPath);
            Intent intent = new Intent();
            intent.setComponent(ecn);
            try {
                mSR.get().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.toast(mSR.get(), R.string.txt_no_setting_page);
            }
        }
    }

    /**
     * Prefers the first input package when both resolve; when neither does, the intent has no
     * target, startActivity throws, and false is returned after logging. NEW_TASK is added because
     * ctx need not be an activity.
     */
    public boolean openSwitchSourcePage(Context ctx) {
        if(ctx == null)
            return false;
        try {
            Intent intent = new Intent();
            if(isCanSwitchSourceForWeiYue()) {
                intent.setPackage("com.mediatek.wwtv.tvcenter");
                intent.setAction("com.android.tv.action.VIEW_INPUTS");
            }
            else if(isCanSwitchSourceWanTeng()) {
                intent.setPackage("com.cvte.tv.globalui");
                intent.setClassName("com.cvte.tv.globalui", "com.cvte.tv.globalui.InputSourceActivity");
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
            return true;
        }
        catch (Exception e) {
            TraceLog.logError(e.getMessage());
        }

        return false;
    }

    /**
     * NET_PAGE_PATH is "package/class". Nothing happens when it is empty or has no class after a slash.
     */
    public void openWifiSetting() {
        String configPath = SpUtils.getDefault().prefs.getString("NET_PAGE_PATH", "");
        if(!TextUtils.isEmpty(configPath)) {
            if(configPath.contains("/")) {
                String[] arr = configPath.split("/");

                // "pkg/" splits to just ["pkg"] because split drops trailing empty strings, so it
                // stops here.
                if (arr.length < 2) return;
                String packageName = arr[0];
                String classPath = arr[1];

                Intent intent = new Intent();
                final ComponentName ecn = new ComponentName(packageName, classPath);
                intent.setComponent(ecn);
                try {
                    mSR.get().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.toast(mSR.get(), R.string.txt_no_setting_page);
                }
            }
        }
    }

    /**
     * Overrides the value derived from NET_PAGE_PATH at construction.
     */
    public void setHasNetSettingConfig(boolean hasNetSettingConfig) {
        mHasNetSettingConfig = hasNetSettingConfig;
    }

    /**
     * Callback for the end of background clearing; it runs off the main thread.
     */
    public interface Listener {
        void onBackgroundProcessCleared();
    }
}
