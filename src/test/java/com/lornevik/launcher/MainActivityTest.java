package com.lornevik.launcher;

import static com.lornevik.TestState.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import app.activity.AdsUploadState;
import app.utils.DataNotifier;
import app.utils.SpUtils;

import com.common.data.BaseObservableData;
import com.lornevik.db.AppDatabase;
import com.lornevik.db.entity.AdsEntity;
import com.lornevik.ui.ads.BootAdsFragment;
import com.lornevik.ui.guide.GuideFragment;
import com.lornevik.ui.home.mining.MiningHomeFragment;
import com.lornevik.ui.home.newtv.NewTvHomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class MainActivityTest {
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        com.lornevik.TestState.reset();
        server = com.lornevik.TestState.standIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Shared and overwritten by each start(), so it always holds the most recently started
     * activity, which is the one the lifecycle calls in the resume test act on.
     */
    static org.robolectric.android.controller.ActivityController<MainActivity> controller;

    static MainActivity start() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // setup() takes the activity through create, start and resume; the idle then runs the work
        // it posted to the main looper.
        controller = Robolectric.buildActivity(MainActivity.class, home).setup();
        MainActivity activity = controller.get();
        ShadowLooper.idleMainLooper();
        return activity;
    }


    /**
     * Returns the first visible fragment in the manager's order, or null if none is visible.
     */
    static Fragment shown(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) return fragment;
        }
        return null;
    }

    /**
     * Sends a down and up pair with the same timestamp and returns only whether the down event was
     * consumed; the up result is discarded.
     */
    static boolean key(MainActivity activity, int code) {
        long now = SystemClock.uptimeMillis();
        boolean down = activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0));
        ShadowLooper.idleMainLooper();
        return down;
    }

    @Test
    public void firstUseShowsTheGuideWhoseLastPageLeadsHomeThenLaterStartsGoHome() throws Exception {
        MainActivity activity = start();
        assertTrue(shown(activity) instanceof GuideFragment);
        // no whitelist file on this device: the NewTv style is chosen and stored
        assertEquals(0, SpUtils.getDefault().prefs.getInt("UI_MODEL", -1));
        // Four centre presses step through the guide's pages; the last one leads home.
        for (int page = 0; page < 4; page++) key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> shown(activity) instanceof NewTvHomeFragment);
        assertFalse(SpUtils.getDefault().prefs.getBoolean("FIRST_USED", true));

        // A second start, with FIRST_USED now false, skips the guide and goes straight home.
        assertTrue(shown(start()) instanceof NewTvHomeFragment);
    }

    @Test
    public void storedUiModelPicksTheMiningHomeAndThemeSwitchReplacesIt() throws Exception {
        SpUtils.getDefault().prefs.edit().putInt("UI_MODEL", 1).putBoolean("FIRST_USED", false).apply();
        MainActivity activity = start();
        waitFor(() -> shown(activity) instanceof MiningHomeFragment);

        // Posting code 516 with payload 0 must replace the mining home with the NewTv home, both
        // on screen and in the homeFragment field.
        DataNotifier.InstanceHolder.INSTANCE.notifyData(new BaseObservableData<>(516, 0));
        waitFor(() -> shown(activity) instanceof NewTvHomeFragment);
        assertTrue(activity.homeFragment instanceof NewTvHomeFragment);
    }

    @Test
    public void bootAdHoldsKeysWhileItPlaysThenShowsHomeAndReportsIt() throws Exception {
        File picture = com.lornevik.ui.home.HomeTests.picture("boot.png");
        AdsEntity ad = new AdsEntity(7, 1, 2, 2, "token", "http://ads/boot.png", picture.getAbsolutePath());
        storeBootAd(ad);

        MainActivity activity = start();
        waitFor(() -> shown(activity) instanceof BootAdsFragment);
        // While the ad plays, a D-pad key is consumed but volume up is not; the package receiver
        // stays unregistered until home is shown.
        assertTrue(key(activity, KeyEvent.KEYCODE_DPAD_DOWN));
        assertFalse(key(activity, KeyEvent.KEYCODE_VOLUME_UP));
        assertNull(activity.packageReceiver);

        waitFor(() -> shown(activity) instanceof NewTvHomeFragment);
        assertNotNull(activity.packageReceiver);
        // String.valueOf lets the match on order id 7 work whatever type the server parsed the
        // value into.
        waitFor(() -> server.getAdsReports().stream().anyMatch(r -> "7".equals(String.valueOf(r.get("orderId")))));
    }

    @Test
    public void bootAdWhoseFileWasDeletedOnlyDismisses() throws Exception {
        // The save path names a file that does not exist. Home must appear with no log message
        // containing "RxJavaPlugins:", so the concatenation of any such messages must be empty.
        AdsEntity ad = new AdsEntity(8, 1, 1, 5, "token", "http://ads/boot.mp4", "/deleted/boot.mp4");
        storeBootAd(ad);
        MainActivity activity = start();
        waitFor(() -> shown(activity) instanceof NewTvHomeFragment);
        assertEquals("", org.robolectric.shadows.ShadowLog.getLogs().stream().filter(l -> l.msg.contains("RxJavaPlugins:")).map(l -> l.msg).reduce("", String::concat));
    }

    /** Stores the boot ad as the last start did and turns boot ads on, past the guide. */
    private static void storeBootAd(AdsEntity ad) throws InterruptedException {
        // Runs on its own thread because Room refuses database access on the main thread. join()
        // makes sure the row exists before the activity starts.
        Thread insert = new Thread(() ->
                ((app.db.dao.AdsDaoImpl) AppDatabase.DatabaseHolder.instance.getAdsDao()).insertionAdapter.insert(ad));
        insert.start();
        insert.join();
        SpUtils.getDefault().prefs.edit().putInt("ADS_BOOT_TOGGLE_STATE", 1).putBoolean("FIRST_USED", false).apply();
    }

    @Test
    public void resumingFinishesTheOtherActivitiesAndBackNeverLeaves() throws Exception {
        SpUtils.getDefault().prefs.edit().putBoolean("FIRST_USED", false).apply();
        // Set up before MainActivity so that resuming MainActivity finishes it.
        com.lornevik.ui.lock.LockListActivity other =
                Robolectric.buildActivity(com.lornevik.ui.lock.LockListActivity.class).setup().get();
        MainActivity activity = start();
        assertTrue(other.isFinishing());
        // Back must be consumed and must not finish the home activity.
        assertTrue(key(activity, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        controller.pause().stop().destroy(); // unregisters and cancels what the start set up
        assertTrue(activity.isDestroyed());
    }

    @Test
    public void updatePromptOpensOneSecondAfterTheHomeAdEnds() throws Exception {
        SpUtils.getDefault().prefs.edit().putBoolean("FIRST_USED", false).apply();
        server.setAd(2, false, 0, "home_ad.mp4");
        MainActivity activity = start();
        // Two seconds of wall time pass in looper steps before the update is posted.
        long settled = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > settled); // the home's own end-of-ad event has passed
        com.lornevik.net.response.AppUpdateInfo info = new com.lornevik.net.response.AppUpdateInfo();
        info.version = "9.9";
        AdsUploadState.InstanceHolder.INSTANCE.updateTask = new com.lornevik.data.ToUpdateTask(info, new File("update.apk"));
        DataNotifier.InstanceHolder.INSTANCE.notifyData(new BaseObservableData<>(43, null));
        // After 500 ms of looper time there is no dialog yet. After another 600 ms, 1.1 s in all,
        // the dialog must appear.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof com.lornevik.ui.widgets.dialog.UpdateDialog));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.lornevik.ui.widgets.dialog.UpdateDialog));
    }
    @Test
    public void receiversReachTheHome() throws Exception {
        SpUtils.getDefault().prefs.edit().putBoolean("FIRST_USED", false).apply();
        android.app.Application application = RuntimeEnvironment.getApplication();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) application.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Starts with no active network, so the later broadcast is a real change.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = start();
        waitFor(() -> activity.packageReceiver != null);
        androidx.sqlite.db.SupportSQLiteDatabase db = AppDatabase.DatabaseHolder.instance.getOpenHelper().getWritableDatabase();
        // The removal broadcast for com.gone must delete this locked-app row.
        com.lornevik.ui.home.HomeTests.sql("INSERT INTO `lock` (`packageName`) VALUES (?)", "com.gone");

        application.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, android.net.Uri.parse("package:com.gone")));
        waitFor(() -> {
            try (android.database.Cursor c = db.query("SELECT * FROM `lock`")) {
                return c.getCount() == 0;
            }
        });

        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        application.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        // A Wi-Fi connection must set networkState to 260 and give the Wi-Fi icon this drawable
        // resource.
        assertEquals(260, activity.networkState);
        android.widget.ImageView wifi = ((NewTvHomeFragment) activity.homeFragment).mIvWifi;
        assertEquals(2131165399, shadowOf(wifi.getDrawable()).getCreatedFromResId());

        java.util.List<java.util.Date> ticks = new java.util.ArrayList<>();
        app.activity.TimeManager.TimeManagerHolder.INSTANCE.addListener(new app.activity.TimeManager.TimeListener() {
            @Override
            public void onTimeUpdated(java.util.Date date) {
                ticks.add(date);
            }
        });
        // The time-changed broadcast must reach TimeManager listeners at least once.
        application.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        waitFor(() -> !ticks.isEmpty());
    }
}
