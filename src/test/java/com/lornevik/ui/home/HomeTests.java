/*
 * Shared setup and probes for the home-screen tests. install registers a package and an activity
 * that answers MAIN/LAUNCHER with Robolectric's package manager. app builds the AppData row with
 * the same package and activity names, for database inserts. start writes FIRST_USED and UI_MODEL
 * into the default preferences before building MainActivity from a HOME intent, so both helpers
 * must run before it. key, showing and packages then drive and inspect the running activity, while
 * sql and homeImageAd write rows on a separate thread and join it.
 */
package com.lornevik.ui.home;

import static com.lornevik.TestState.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import app.utils.SpUtils;

import com.lornevik.data.AppData;
import com.lornevik.db.AppDatabase;
import com.lornevik.db.entity.AdsEntity;
import com.lornevik.launcher.MainActivity;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** What the home screens' tests share: installed apps, the start of MainActivity, keys, database rows. */
public final class HomeTests {
    private HomeTests() {
    }

    /** The package names of an adapter's app rows, in order. */
    public static List<String> packages(List<?> apps) {
        // Each element is cast to AppData, so a list holding anything else throws
        // ClassCastException; an empty list gives an empty result.
        List<String> packages = new ArrayList<>();
        for (Object data : apps) packages.add(((AppData) data).packageName);
        return packages;
    }

    /** The app row of a package whose activity is PKG.Main. */
    public static AppData app(String pkg) {
        // Name and label both equal the package, so a shown name can be compared with a package;
        // e.g. app("com.a.one") gets launcher activity com.a.one.Main, the same name the
        // two-argument install registers.
        AppData data = new AppData();
        data.packageName = pkg;
        data.appName = pkg;
        data.launcherActivityName = pkg + ".Main";
        return data;
    }

    /** Installs a package whose activity PKG.Main answers the launcher intent. */
    public static void install(String pkg, String label) {
        // Delegates with the default activity name pkg + ".Main", matching what app() puts in the
        // row.
        install(pkg, pkg + ".Main", label);
    }

    /**
     * The activity shares the application's ApplicationInfo and label. Calling this again for a
     * package already installed is how the tests give it a new label before sending a replace
     * broadcast.
     */
    public static void install(String pkg, String activityName, String label) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = activityName;
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = info.applicationInfo;
        pm.installPackage(info);
        pm.addOrUpdateActivity(activity);
        // Without a MAIN/LAUNCHER filter, a query for launchable activities would not return this
        // component.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(new ComponentName(pkg, activity.name), filter);
    }

    /** Starts the HOME activity with the given home style, past the first-use guide. */
    public static MainActivity start(int uiModel) {
        // apply() updates the in-memory preferences at once, so the values are already visible
        // when the activity is built on the next line.
        SpUtils.getDefault().prefs.edit().putBoolean("FIRST_USED", false).putInt("UI_MODEL", uiModel).apply();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // Runs what setup posted to the main looper, so callers get the activity after its queued
        // work has run.
        ShadowLooper.idleMainLooper();
        return activity;
    }


    /** Key down and up through the activity; returns whether the key-down was consumed. */
    public static boolean key(MainActivity activity, int code) {
        // Both events share one timestamp; only the key-down result is returned, and the looper is
        // drained so effects posted by either event have run before the caller checks anything.
        long now = SystemClock.uptimeMillis();
        boolean down = activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0));
        ShadowLooper.idleMainLooper();
        return down;
    }

    public static void sql(String sql, Object... args) throws InterruptedException {
        // The statement runs with bound args on a new thread and the caller blocks on join, so the
        // row is in place before the next line; an exception thrown in that thread does not reach
        // the caller.
        Thread thread = new Thread(() -> AppDatabase.DatabaseHolder.instance.getOpenHelper().getWritableDatabase().execSQL(sql, args));
        thread.start();
        thread.join();
    }

    /** A picture file in the app's files folder. */
    public static File picture(String name) throws Exception {
        // Writes a 32×18 PNG over any file of the same name; the ad helper and the status tests
        // point rows and preferences at these paths.
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    /** A stored home ad (type 2) showing a local picture for the given seconds, with the home ad switched on. */
    public static AdsEntity homeImageAd(int orderId, int seconds) throws Exception {
        File picture = picture("home.png");
        AdsEntity ad = new AdsEntity(orderId, 2, 2, seconds, "token", "http://ads/home.png", picture.getAbsolutePath());
        // The row goes in through the generated DAO's insertionAdapter on its own thread, joined
        // before the switch preference is set.
        Thread insert = new Thread(() ->
                ((app.db.dao.AdsDaoImpl) AppDatabase.DatabaseHolder.instance.getAdsDao()).insertionAdapter.insert(ad));
        insert.start();
        insert.join();
        SpUtils.getDefault().prefs.edit().putInt("ADS_HOME_TOGGLE_STATE", 1).apply();
        return ad;
    }

    /**
     * True only while a fragment of the class is added, so the tests can wait both for a menu to
     * open and for it to close.
     */
    public static boolean showing(MainActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) return true;
        }
        return false;
    }
}
