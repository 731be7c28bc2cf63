/*
 * Drives MiningHomeFragment, the home started with UI_MODEL 1, on a 960×540 landscape TV
 * configuration. Each test resets shared state, gets a fresh server with a default ad answer, and
 * sets up packages, rows and preferences through HomeTests. It then starts MainActivity and,
 * through home(), waits until isAdsBlocking is false before touching the row. The tests cover the
 * saved row order, launching, the long-press menu, edit-mode reordering and its save, a video home
 * ad with its skip report, the empty case, and the status area.
 */
package com.lornevik.ui.home.mining;

import static com.lornevik.TestState.query;
import static com.lornevik.ui.home.HomeTests.app;
import static com.lornevik.ui.home.HomeTests.install;
import static com.lornevik.ui.home.HomeTests.key;
import static com.lornevik.ui.home.HomeTests.packages;
import static com.lornevik.ui.home.HomeTests.showing;
import static com.lornevik.ui.home.HomeTests.start;
import static com.lornevik.TestState.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.TextView;

import app.activity.BelsaVikManager;
import app.activity.ObservableInt;
import app.utils.DataNotifier;
import app.utils.SpUtils;
import com.common.data.BaseObservableData;
import com.lornevik.db.AppDatabase;
import com.lornevik.db.entity.AdsEntity;
import com.lornevik.ui.home.HomeTests;
import org.robolectric.shadows.ShadowMediaPlayer;
import java.io.File;
import java.nio.file.Files;
import android.view.View;

import app.db.task.AppListLoader;
import app.db.task.InsertAppOnSubscribe;

import com.lornevik.launcher.MainActivity;
import com.lornevik.ui.widgets.dialog.MiningThemeAppManageDialog;
import com.lornevik.ui.widgets.dialog.SettingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class MiningHomeFragmentTest {
    /**
     * Replaced in every setUp and stopped in tearDown, so each test talks to its own server.
     */
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        com.lornevik.TestState.reset();
        server = com.lornevik.TestState.standIn();
        // Tests that need an ad override this answer with their own setAd call before starting the
        // activity.
        server.setAd(2, false, 0, "none.png");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits both for the mining home to be installed as homeFragment and for isAdsBlocking to
     * clear, so later clicks and keys are not sent while that flag is set.
     */
    static MiningHomeFragment home(MainActivity activity) throws InterruptedException {
        waitFor(() -> activity.homeFragment instanceof MiningHomeFragment
                && !((MiningHomeFragment) activity.homeFragment).isAdsBlocking);
        return (MiningHomeFragment) activity.homeFragment;
    }

    /** The row as bound: each app's name in position order, with "*" where its edit frame shows. */
    static List<String> shown(MiningHomeFragment home) {
        // Reads the bound views rather than the adapter: for each adapter position it takes the
        // laid-out view, so a position without a view throws NullPointerException. Since app()
        // sets the name to the package, ["com.c.three", "com.b.two", "com.a.one*"] means the third
        // row shows its edit frame.
        ShadowLooper.idleMainLooper();
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < home.mAdapter.getData().size(); i++) {
            View row = home.mRv.getLayoutManager().findViewByPosition(i);
            names.add(((TextView) row.findViewById(com.lornevik.R.id.tvAppName)).getText()
                    + (row.findViewById(com.lornevik.R.id.view).getVisibility() == View.VISIBLE ? "*" : ""));
        }
        return names;
    }

    @Test
    public void rowKeepsTheSavedOrderLaunchesOpensTheMenuAndEditModeReordersAndSaves() throws Exception {
        // Install order (one, two, three) differs from the stored order (three, one, two); the
        // assertion below expects the stored order.
        install("com.a.one", "One");
        install("com.b.two", "Two");
        install("com.c.three", "Three");
        query(new InsertAppOnSubscribe(List.of(app("com.c.three"), app("com.a.one"), app("com.b.two"))));
        MainActivity activity = start(1);
        MiningHomeFragment home = home(activity);
        waitFor(() -> home.mRv.getChildCount() == 3);
        assertEquals(List.of("com.c.three", "com.a.one", "com.b.two"), packages(home.mAdapter.getData()));

        // Clicking the first row must start the first stored package's activity.
        home.mRv.getChildAt(0).findViewById(com.lornevik.R.id.lnRoot).performClick();
        assertEquals("com.c.three", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());

        View second = home.mRv.getChildAt(1).findViewById(com.lornevik.R.id.lnRoot);
        // A long press on the second row opens the management dialog; its edit item closes the
        // dialog and sets isEditMode.
        second.performLongClick();
        waitFor(() -> showing(activity, MiningThemeAppManageDialog.class));
        MiningThemeAppManageDialog menu = (MiningThemeAppManageDialog) activity.getSupportFragmentManager().findFragmentByTag("MiningThemeAppManageDialog");
        menu.getView().findViewById(com.lornevik.R.id.menu_edit).performClick();
        waitFor(() -> !showing(activity, MiningThemeAppManageDialog.class) && home.isEditMode);
        // Focus goes to position 1 (com.a.one), and the test waits for isScrolling to clear before
        // sending the key.
        home.mRv.findViewHolderForAdapterPosition(1).itemView.findViewById(com.lornevik.R.id.lnRoot).requestFocus();
        waitFor(() -> !home.isScrolling);
        // In edit mode DPAD_RIGHT is consumed and swaps the focused app with its right neighbour:
        // [three, one, two] becomes [three, two, one], and the moved app at position 2 carries the
        // edit frame.
        assertTrue(key(activity, KeyEvent.KEYCODE_DPAD_RIGHT));
        waitFor(() -> !home.isAnimating);
        assertEquals(List.of("com.c.three", "com.b.two", "com.a.one"), packages(home.mAdapter.getData()));
        assertEquals(List.of("com.c.three", "com.b.two", "com.a.one*"), shown(home));
        // BACK is consumed and leaves edit mode: the frame is gone, and the new order must come
        // back from AppListLoader, that is from the database.
        assertTrue(key(activity, KeyEvent.KEYCODE_BACK));
        assertTrue(!home.isEditMode);
        assertEquals(List.of("com.c.three", "com.b.two", "com.a.one"), shown(home));
        waitFor(() -> packages(query(new AppListLoader(RuntimeEnvironment.getApplication())))
                .equals(List.of("com.c.three", "com.b.two", "com.a.one")));

        // From the first row, DPAD_UP is consumed and opens the settings dialog.
        home.mRv.getChildAt(0).findViewById(com.lornevik.R.id.lnRoot).requestFocus();
        assertTrue(key(activity, KeyEvent.KEYCODE_DPAD_UP));
        waitFor(() -> showing(activity, SettingDialog.class));
    }

    @Test
    public void homeVideoAdCountsDownFromPreparedAndSkipReportsIt() throws Exception {
        // The shadow media player reports every source as 30000 ms long with a 100 ms preparation
        // delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 100));
        server.setAd(2, true, 30, "home.mp4");
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "home.mp4");
        // Sixteen zero bytes are enough because the shadow player does not decode the file.
        Files.write(video.toPath(), new byte[16]);
        // Built like HomeTests.homeImageAd, but with 1 as third argument and the video path,
        // because that helper always writes a PNG.
        AdsEntity ad = new AdsEntity(9, 2, 1, 30, "token", "http://ads/home.mp4", video.getAbsolutePath());
        Thread insert = new Thread(() ->
                ((app.db.dao.AdsDaoImpl) AppDatabase.DatabaseHolder.instance.getAdsDao()).insertionAdapter.insert(ad));
        insert.start();
        insert.join();
        SpUtils.getDefault().prefs.edit().putInt("ADS_HOME_TOGGLE_STATE", 1).apply();
        install("com.a.one", "One");
        MainActivity activity = start(1);
        // A non-empty countdown text is the sign the ad has started; home() cannot be used here
        // because it waits for the blocking to end.
        waitFor(() -> activity.homeFragment instanceof MiningHomeFragment
                && ((MiningHomeFragment) activity.homeFragment).mTvCountdown.getText().length() > 0);
        MiningHomeFragment home = (MiningHomeFragment) activity.homeFragment;
        assertEquals(View.VISIBLE, home.mContainerAds.getVisibility());
        assertEquals(View.VISIBLE, home.mAdsPlayView.videoView.getVisibility());
        // While the video ad shows, DPAD_LEFT is still consumed by the activity.
        assertTrue(key(activity, KeyEvent.KEYCODE_DPAD_LEFT));

        // Six seconds of looper time bring the countdown to its end text, a resource string;
        // clicking it then skips the ad.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(activity.getString(2131558648), home.mTvCountdown.getText().toString());
        home.mTvCountdown.performClick();
        // Skipping clears isAdsBlocking, drops the ad container reference and shows the top area
        // again; a report with source type 1 must then reach the server under either key spelling.
        waitFor(() -> !home.isAdsBlocking && home.mContainerAds == null);
        assertEquals(View.VISIBLE, home.mContainerTop.getVisibility());
        waitFor(() -> server.getAdsReports().stream().anyMatch(r -> "1".equals(String.valueOf(r.get("sourceType")))
                || "1".equals(String.valueOf(r.get("source_type")))));
    }

    @Test
    public void withNoAppsAndNoStoredAdInputIsFreeAtOnce() throws Exception {
        // The ad switch is on but no ad row is stored and nothing is installed, so the countdown
        // stays GONE, the adapter is empty and the setting button works at once.
        SpUtils.getDefault().prefs.edit().putInt("ADS_HOME_TOGGLE_STATE", 1).apply();
        MainActivity activity = start(1);
        MiningHomeFragment home = home(activity);
        assertEquals(View.GONE, home.mTvCountdown.getVisibility());
        assertTrue(home.mAdapter.getData().isEmpty());
        activity.findViewById(com.lornevik.R.id.ivSetting).performClick();
        waitFor(() -> showing(activity, SettingDialog.class));
    }

    @Test
    public void statusShowsClockWifiCoinsTaskDotLogoAndBackground() throws Exception {
        // Status inputs are set before start: the server's coin info, logoReady, the coin
        // observable's extra field, and logo and background pictures named by the _OLD background
        // keys.
        server.setCoinInfo(false);
        BelsaVikManager.SingletonHolder.instance.logoReady = true;
        ObservableInt.ObservableIntHolder.INSTANCE.extra = 1;
        File logo = HomeTests.picture("logo.png");
        File background = HomeTests.picture("bg.png");
        SpUtils.getDefault().prefs.edit().putString("CHANNEL_ICON_URL", logo.getAbsolutePath())
                .putString("BG_ROOT_URL_OLD", "http://bg").putString("BG_SAVE_PATH_OLD", background.getAbsolutePath()).apply();
        install("com.a.one", "One");
        MainActivity activity = start(1);
        MiningHomeFragment home = home(activity);
        // Accepts hours and minutes followed by a space and another token, such as "9:05 PM".
        assertTrue(((TextView) activity.findViewById(com.lornevik.R.id.home_clock)).getText().toString().matches("\\d{1,2}:\\d{2} \\S+"));
        assertTrue(home.mRoot.getBackground() instanceof BitmapDrawable);
        waitFor(() -> home.mIvLogo.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, home.mCoinGroup.getVisibility());
        // Before any value is set the coin text is a resource string; setValue(42) must show "42"
        // at once, with no looper drain in between.
        assertEquals(activity.getString(2131558596), home.mTvCoin.getText().toString());
        assertEquals(View.VISIBLE, home.mTaskTip.getVisibility());
        ObservableInt.ObservableIntHolder.INSTANCE.setValue(42);
        assertEquals("42", home.mTvCoin.getText().toString());

        // Two type 262 messages with arg1/arg2 of 261/261, then 257/260, must each switch mIvWifi
        // to a different drawable resource, checked after draining the looper.
        DataNotifier.InstanceHolder.INSTANCE.notifyData(new BaseObservableData<>(262, Message.obtain(null, 0, 261, 261)));
        ShadowLooper.idleMainLooper();
        assertEquals(2131165374, shadowOf(home.mIvWifi.getDrawable()).getCreatedFromResId());
        DataNotifier.InstanceHolder.INSTANCE.notifyData(new BaseObservableData<>(262, Message.obtain(null, 0, 257, 260)));
        ShadowLooper.idleMainLooper();
        assertEquals(2131165375, shadowOf(home.mIvWifi.getDrawable()).getCreatedFromResId());
    }
}
