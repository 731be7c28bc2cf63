package com.lornevik.ui.widgets.dialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lornevik.data.AppData;
import com.lornevik.db.AppDatabase;
import com.lornevik.launcher.MainActivity;
import com.lornevik.ui.home.newtv.NewTvHomeFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.utils.SpUtils;
import io.reactivex.schedulers.Schedulers;
import standin.StandInServer;

/** Test host for the dialogs: the real MainActivity on the stand-in server, with launcher apps installed. */
public final class DialogTestHost {
    /**
     * Created on the first reset and never stopped, so every test in the process shares one server
     * and base URL.
     */
    private static StandInServer server;

    /**
     * A package alone is not a launcher app: it also needs an activity named pkg plus ".Main" with
     * a MAIN/LAUNCHER intent filter. The system argument sets FLAG_SYSTEM, which the menu tests
     * use to get system apps, and the label is "App " followed by the package name.
     */
    public static void installApp(String pkg, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        info.applicationInfo.nonLocalizedLabel = "App " + pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ComponentName cn = new ComponentName(pkg, pkg + ".Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(cn);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(cn, filter);
    }

    /** The database and preferences are singletons that outlive a test: empty them, and point the app at the stand-in. */
    public static void reset() throws Exception {
        if (server == null) server = new StandInServer(0).start();
        System.setProperty("launcher.api.base", server.getBaseUrl());
        // clearAllTables runs on the io scheduler and blockingAwait waits for it, so the tables
        // are empty before the test goes on.
        io.reactivex.Completable.fromAction(AppDatabase.holder.instance::clearAllTables).subscribeOn(Schedulers.io()).blockingAwait();
        // commit rather than apply, so the cleared preferences are written before anything reads
        // them.
        SpUtils.getDefault().prefs.edit().clear().commit();
    }

    /** Starts MainActivity past the guide on the given home (0 NewTv, 1 mining). */
    public static MainActivity startHome(int uiModel) {
        // Both values are committed before the activity is built, so its setup reads them.
        SpUtils.getDefault().prefs.edit().putBoolean("FIRST_USED", false).putInt("UI_MODEL", uiModel).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Setup returning does not mean the home fragment exists yet, so the test waits until it
        // is resumed.
        waitFor(() -> activity.homeFragment != null && activity.homeFragment.isResumed());
        return activity;
    }

    /** Long-presses the NewTv home tile of pkg: its app menu. */
    public static NormalAppManageDialog appMenu(MainActivity activity, String pkg) {
        NewTvHomeFragment home = (NewTvHomeFragment) activity.homeFragment;
        int[] pos = {-1};
        // Scans from the end for the package and succeeds only once the tile's view is laid out;
        // pos is an array so the lambda can hand the index back. If the package never appears,
        // waitFor fails after ten seconds.
        waitFor(() -> {
            for (pos[0] = home.appAdapter.getData().size() - 1; pos[0] >= 0; pos[0]--)
                if (pkg.equals(((AppData) home.appAdapter.getData().get(pos[0])).packageName)) break;
            return pos[0] >= 0 && home.mRvApps.getLayoutManager().findViewByPosition(pos[0]) != null;
        });
        home.mRvApps.getLayoutManager().findViewByPosition(pos[0]).performLongClick();
        return dialog(activity, NormalAppManageDialog.class);
    }

    /**
     * Polls for up to 10 seconds: each round advances the main looper clock by 10 ms to run due
     * posted work, checks the condition, then sleeps 20 ms so background threads can progress. The
     * condition is checked before the deadline, so one true result always wins; after the deadline
     * the assertion fails with "timed out".
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** The shown dialog of that class, waited for. */
    public static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> type) {
        // found is a one-element array so the lambda can pass the fragment out; when several
        // match, the last one in the manager's list wins.
        Object[] found = new Object[1];
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().isShowing()) found[0] = f;
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /**
     * Unlike dialog, this checks once after idling the looper and returns straight away, so it can
     * assert that a dialog has closed.
     */
    public static boolean showing(FragmentActivity activity, Class<?> type) {
        ShadowLooper.idleMainLooper();
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) return true;
        return false;
    }

    /**
     * Fails on a row that is not shown, so a click on a hidden row cannot pass silently; the
     * looper is idled afterwards so work the click posted has run.
     */
    public static void click(DialogFragment dialog, int id) {
        View view = dialog.requireDialog().findViewById(id);
        assertTrue("not visible: " + id, view.isShown());
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Key presses into the dialog's focused view. */
    public static void keys(DialogFragment dialog, int... keyCodes) {
        // Each key is sent as a down then an up event through the dialog, so the focused view gets
        // a full press.
        for (int code : keyCodes) {
            dialog.requireDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            dialog.requireDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
        ShadowLooper.idleMainLooper();
    }
}
