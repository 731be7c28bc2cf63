/*
 * Drives NewTvHomeFragment, the home started with UI_MODEL 0, on the same 960×540 TV
 * configuration. Its poster grid lists launchable apps through appAdapter, its favourites row
 * lists liked apps through likeAdapter, and a toolbar of menu buttons sits above them. Each test
 * prepares installed packages, lock, like and banner rows first, then starts MainActivity and
 * waits for adsPending to clear before interacting. Package broadcasts and DataNotifier messages
 * sent from the test check that both rows follow changes. The image-ad test checks blocked input,
 * the countdown, and the skip report sent to the server.
 */
package com.lornevik.ui.home.newtv;

import static com.lornevik.TestState.query;
import static com.lornevik.ui.home.HomeTests.app;
import static com.lornevik.ui.home.HomeTests.install;
import static com.lornevik.ui.home.HomeTests.key;
import static com.lornevik.ui.home.HomeTests.packages;
import static com.lornevik.ui.home.HomeTests.showing;
import static com.lornevik.ui.home.HomeTests.sql;
import static com.lornevik.ui.home.HomeTests.start;
import static com.lornevik.TestState.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.activity.BelsaVikManager;
import app.activity.ObservableInt;
import app.activity.UserSession;
import com.lornevik.ui.personal.task.center.TaskCenterActivity;
import app.utils.SpUtils;
import com.filemanager.activity.FileHomeActivity;
import com.lornevik.ui.home.HomeTests;
import com.lornevik.ui.lock.LockListActivity;
import com.lornevik.ui.login.LoginActivity;
import com.lornevik.ui.personal.UserInfoActivity;
import com.lornevik.ui.widgets.dialog.SettingDialog;
import com.lornevik.ui.widgets.dialog.SpeedUpDialog;

import app.db.task.InsertLikeOnSubscribe;
import app.db.task.InsertLockOnSubscribe;
import app.manage.ui.AppPickerDialog;
import app.utils.DataNotifier;

import com.common.data.BaseObservableData;
import com.lornevik.data.AppData;
import com.lornevik.db.entity.LikeEntity;
import com.lornevik.launcher.MainActivity;
import com.lornevik.net.request.AdsUploadEvent;
import com.lornevik.ui.widgets.dialog.LikeAppManageDialog;
import com.lornevik.ui.widgets.dialog.NormalAppManageDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.io.File;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class NewTvHomeFragmentTest {
    /**
     * Replaced in every setUp and stopped in tearDown, so no test sees another's server.
     */
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        com.lornevik.TestState.reset();
        server = com.lornevik.TestState.standIn();
        server.setAd(2, false, 0, "none.png");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Package names in poster-grid order, read from the adapter rather than the views.
     */
    static List<String> grid(NewTvHomeFragment home) {
        return packages(home.appAdapter.getData());
    }

    /**
     * LikeEntity wraps its app in data; this reads only likes, while the row's add tile shows as
     * an extra child view (two likes give three views).
     */
    static List<String> likes(NewTvHomeFragment home) {
        List<String> packages = new ArrayList<>();
        for (Object like : home.likeAdapter.getData()) packages.add(((LikeEntity) like).data.packageName);
        return packages;
    }

    /**
     * Gates on adsPending, this home's flag, where the mining test uses isAdsBlocking.
     */
    static NewTvHomeFragment home(MainActivity activity) throws InterruptedException {
        waitFor(() -> activity.homeFragment instanceof NewTvHomeFragment
                && !((NewTvHomeFragment) activity.homeFragment).adsPending);
        return (NewTvHomeFragment) activity.homeFragment;
    }

    @Test
    public void aHomeReplacedByTheThemeSwitchNoLongerHearsLoginChanges() throws Exception {
        MainActivity activity = start(0);
        NewTvHomeFragment home = home(activity);
        // Sends a type 516 notification and waits until the first home is detached or no longer
        // added; a login change afterwards must not find that fragment among UserSession's
        // listeners.
        DataNotifier.InstanceHolder.INSTANCE.notifyData(new BaseObservableData<>(516, 1));
        waitFor(() -> home.isDetached() || !home.isAdded());
        ShadowLooper.idleMainLooper();
        UserSession.UserSessionHolder.INSTANCE.notifyLoginStateChanged(false);
        assertFalse(UserSession.UserSessionHolder.INSTANCE.listeners.contains(home));
    }

    @Test
    public void posterGridShowsLaunchableAppsButLockedOnesAndFollowsPackageEvents() throws Exception {
        // Five packages are installed but only two may show: com.c.locked has a lock row, com.set
        // is the component named by SETTINT_PAGE_PATH, and the other home package is kept out,
        // leaving the weather app and com.b.two.
        install("com.standin.weather", "Weather");
        install("com.b.two", "Two");
        install("com.c.locked", "Locked");
        install("com.set", "Settings");
        install("com.google.android.tvlauncher", "Other home");
        SpUtils.getDefault().prefs.edit().putString("SETTINT_PAGE_PATH", "com.set/com.set.Main").apply();
        // The banner row for the weather package must give its grid entry a non-empty posterUrl.
        sql("INSERT INTO banners (packageName, url) VALUES (?, ?)", "com.standin.weather", "http://banners/weather.png");
        query(new InsertLockOnSubscribe(app("com.c.locked")));
        MainActivity activity = start(0);
        NewTvHomeFragment home = home(activity);
        waitFor(() -> grid(home).size() == 2 && home.mRvApps.getChildCount() == 2);
        assertFalse(grid(home).contains("com.c.locked") || grid(home).contains("com.set")
                || grid(home).contains("com.google.android.tvlauncher"));
        AppData weather = (AppData) home.appAdapter.getData().get(grid(home).indexOf("com.standin.weather"));
        assertFalse(TextUtils.isEmpty(weather.posterUrl));

        // The check accepts either an explicit component or a package-only intent for the first
        // poster.
        home.mRvApps.getChildAt(0).performClick();
        Intent launched = shadowOf(activity).getNextStartedActivity();
        assertEquals(grid(home).get(0), launched.getComponent() != null ? launched.getComponent().getPackageName() : launched.getPackage());
        home.mRvApps.getChildAt(1).performLongClick();
        ShadowLooper.idleMainLooper();
        assertTrue(showing(activity, NormalAppManageDialog.class));

        Application application = RuntimeEnvironment.getApplication();
        // Each broadcast follows a package-manager change: ADDED after installing, REPLACED with
        // EXTRA_REPLACING after reinstalling as "Two Again". REMOVED is sent while the package is
        // still registered, so the grid must drop it on the broadcast alone.
        install("com.e.new", "New");
        application.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.e.new")));
        waitFor(() -> grid(home).contains("com.e.new"));
        install("com.b.two", "Two Again");
        application.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.b.two"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        waitFor(() -> "Two Again".equals(((AppData) home.appAdapter.getData().get(grid(home).indexOf("com.b.two"))).appName));
        application.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.b.two")));
        waitFor(() -> !grid(home).contains("com.b.two"));
        // A type 515 message carrying the locked app's row must bring it into the grid.
        DataNotifier.InstanceHolder.INSTANCE.notifyData(new BaseObservableData<>(515, app("com.c.locked")));
        waitFor(() -> grid(home).contains("com.c.locked"));
    }

    @Test
    public void favouritesRowShowsLikedInstalledAppsAddsThePickedOneAndMovesOrRemovesThem() throws Exception {
        // Likes are stored for one, two, a package never installed and a locked one; only one and
        // two may show, in stored order.
        install("com.a.one", "One");
        install("com.b.two", "Two");
        install("com.c.three", "Three");
        install("com.d.locked", "Locked");
        query(new InsertLikeOnSubscribe(app("com.a.one")));
        query(new InsertLikeOnSubscribe(app("com.b.two")));
        query(new InsertLikeOnSubscribe(app("com.gone")));
        query(new InsertLikeOnSubscribe(app("com.d.locked")));
        query(new InsertLockOnSubscribe(app("com.d.locked")));
        MainActivity activity = start(0);
        NewTvHomeFragment home = home(activity);
        // Three child views for two likes: the view at index 2 is the add tile, whose first child
        // is clicked below.
        waitFor(() -> likes(home).size() == 2 && home.mRvLike.getChildCount() == 3);
        assertEquals(List.of("com.a.one", "com.b.two"), likes(home));

        home.mRvLike.getChildAt(0).performClick();
        assertEquals("com.a.one", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

        View add = ((android.view.ViewGroup) home.mRvLike.getChildAt(2)).getChildAt(0);
        add.performClick();
        waitFor(() -> showing(activity, AppPickerDialog.class));
        AppPickerDialog picker = (AppPickerDialog) activity.getSupportFragmentManager().findFragmentByTag(AppPickerDialog.TAG);
        // The picker offers only com.c.three, the one installed app that is neither locked nor
        // liked.
        assertEquals(1, picker.apps.size());
        waitFor(() -> picker.recyclerView.getChildCount() == 1);
        picker.recyclerView.getChildAt(0).performClick();
        // The picked app is added at the end of the favourites.
        waitFor(() -> likes(home).equals(List.of("com.a.one", "com.b.two", "com.c.three")));

        // Position 1 is com.b.two; "order first" moves it to the front, giving [two, one, three].
        home.mRvLike.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        waitFor(() -> showing(activity, LikeAppManageDialog.class));
        LikeAppManageDialog menu = (LikeAppManageDialog) activity.getSupportFragmentManager().findFragmentByTag(LikeAppManageDialog.TAG);
        menu.getView().findViewById(com.lornevik.R.id.menu_order_first).performClick();
        waitFor(() -> likes(home).equals(List.of("com.b.two", "com.a.one", "com.c.three")));

        // Position 2 is now com.c.three; "unlike" removes it, leaving [two, one].
        home.mRvLike.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        waitFor(() -> showing(activity, LikeAppManageDialog.class));
        menu = (LikeAppManageDialog) activity.getSupportFragmentManager().findFragmentByTag(LikeAppManageDialog.TAG);
        menu.getView().findViewById(com.lornevik.R.id.menu_mark_unlike).performClick();
        waitFor(() -> likes(home).equals(List.of("com.b.two", "com.a.one")));
    }

    @Test
    public void homeImageAdBlocksInputCountsDownAndSkipReportsIt() throws Exception {
        // The server and a stored row both describe a 30-second image ad with order id 7, yet the
        // countdown is expected to start at "5 s".
        server.setAd(2, true, 30, "home.png");
        HomeTests.homeImageAd(7, 30);
        MainActivity activity = start(0);
        waitFor(() -> activity.homeFragment instanceof NewTvHomeFragment
                && ((NewTvHomeFragment) activity.homeFragment).mTvCountdown.getVisibility() == View.VISIBLE);
        NewTvHomeFragment home = (NewTvHomeFragment) activity.homeFragment;
        assertEquals(View.VISIBLE, home.mLayoutAds.getVisibility());
        assertEquals("5 s", home.mTvCountdown.getText().toString());
        // While input is blocked DPAD_DOWN is consumed, but VOLUME_UP is not.
        assertTrue(home.isInputBlocked());
        assertTrue(key(activity, KeyEvent.KEYCODE_DPAD_DOWN));
        assertFalse(key(activity, KeyEvent.KEYCODE_VOLUME_UP));

        // Six seconds of looper time run the countdown out: its text becomes the end resource
        // string and it turns focusable so it can be clicked.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(activity.getString(2131558648), home.mTvCountdown.getText().toString());
        assertTrue(home.mTvCountdown.isFocusable());
        // The observer is added before the click so it captures type 43 messages; the first is
        // read as an AdsUploadEvent with sourceType 2, and its orderId must then appear in a
        // report the server received.
        List<Object> ended = new ArrayList<>();
        DataNotifier.InstanceHolder.INSTANCE.addObserver((o, data) -> {
            if (((BaseObservableData) data).getType() == 43) ended.add(((BaseObservableData) data).getData());
        });
        home.mTvCountdown.performClick();
        waitFor(() -> !home.isInputBlocked() && home.mLayoutAds == null);
        // After the skip the countdown is hidden and focus lands on the favourites row.
        assertFalse(home.mTvCountdown.isShown());
        assertTrue(home.mRvLike.hasFocus());
        AdsUploadEvent report = (AdsUploadEvent) ended.get(0);
        assertEquals(2, report.sourceType);
        waitFor(() -> server.getAdsReports().stream().anyMatch(r -> String.valueOf(report.orderId).equals(String.valueOf(r.get("orderId")))));
    }

    @Test
    public void toolbarMenusOpenTheirPagesBackIsSwallowedAndUpFromFavouritesOpensSettings() throws Exception {
        // An activity with the input-source class name is installed and NET_PAGE_PATH names a
        // package/class pair; both the Wi-Fi and source menus must be visible and each must start
        // that component.
        install("com.cvte.tv.globalui", "com.cvte.tv.globalui.InputSourceActivity", "Sources");
        install("com.a.one", "One");
        SpUtils.getDefault().prefs.edit().putString("NET_PAGE_PATH", "com.net/com.net.WifiPage").apply();
        MainActivity activity = start(0);
        NewTvHomeFragment home = home(activity);
        waitFor(() -> home.mRvApps.getChildCount() > 0);
        assertEquals(View.VISIBLE, home.mMenuWifi.getVisibility());
        assertEquals(View.VISIBLE, home.mMenuSwitchSource.getVisibility());

        // Each click is followed by next(); settings must open the platform TV settings package,
        // while file, lock and personal open the app's own activities.
        home.mMenuWifi.performClick();
        assertEquals("com.net.WifiPage", next().getComponent().getClassName());
        home.mMenuSetting.performClick();
        assertEquals("com.android.tv.settings", next().getComponent().getPackageName());
        home.mMenuFile.performClick();
        assertEquals(FileHomeActivity.class.getName(), next().getComponent().getClassName());
        home.mMenuLock.performClick();
        assertEquals(LockListActivity.class.getName(), next().getComponent().getClassName());
        home.mMenuPersonal.performClick();
        assertEquals(UserInfoActivity.class.getName(), next().getComponent().getClassName());
        home.mMenuSwitchSource.performClick();
        assertEquals("com.cvte.tv.globalui.InputSourceActivity", next().getComponent().getClassName());
        // With no saved user the task menu opens LoginActivity; after saveUser the same click
        // opens TaskCenterActivity.
        home.mMenuTask.performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        UserSession.UserSessionHolder.INSTANCE.saveUser("10001", "Ann", "0", "Ann", "");
        home.mMenuTask.performClick();
        assertEquals(TaskCenterActivity.class.getName(), next().getComponent().getClassName());
        // SpeedUpDialog and then SettingDialog are dismissed so that later keys reach the activity
        // rather than a dialog.
        home.mMenuClear.performClick();
        waitFor(() -> showing(activity, SpeedUpDialog.class));
        ShadowLooper.idleMainLooper();
        ((SpeedUpDialog) activity.getSupportFragmentManager().findFragmentByTag("SpeedUpDialog")).dismiss();
        activity.findViewById(com.lornevik.R.id.ivSetting).performClick();
        waitFor(() -> showing(activity, SettingDialog.class));
        ((SettingDialog) activity.getSupportFragmentManager().findFragmentByTag("SettingDialog")).dismiss();
        waitFor(() -> !showing(activity, SettingDialog.class));

        // BACK on the home is consumed and the activity does not finish.
        assertTrue(key(activity, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        // Focus on the grid must bring screenState to 2, then focus on favourites back to 1, each
        // waited for until animating clears; only then is DPAD_UP from favourites expected to open
        // settings.
        home.mRvApps.getChildAt(0).requestFocus();
        waitFor(() -> home.screenState == 2 && !home.animating);
        home.mRvLike.getChildAt(0).requestFocus();
        waitFor(() -> home.screenState == 1 && !home.animating);
        assertTrue(key(activity, KeyEvent.KEYCODE_DPAD_UP));
        waitFor(() -> showing(activity, SettingDialog.class));
    }

    static Intent next() {
        // Drains the main looper so clicks that post their start have run; each call takes one
        // intent off the application's started list, and gives null if none is pending.
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void statusShowsClockWifiCoinsTaskDotLogoAndBackground() throws Exception {
        // Same status checks as the mining test, but the coin observable is seeded through value =
        // 3 instead of extra, and the background uses the KEY_BG_ preference keys instead of the
        // _OLD ones.
        server.setCoinInfo(false);
        BelsaVikManager.SingletonHolder.instance.logoReady = true;
        ObservableInt.ObservableIntHolder.INSTANCE.value = 3;
        File logo = HomeTests.picture("logo.png");
        File background = HomeTests.picture("bg.png");
        SpUtils.getDefault().prefs.edit().putString("CHANNEL_ICON_URL", logo.getAbsolutePath())
                .putString("KEY_BG_ROOT_URL", "http://bg").putString("KEY_BG_SAVE_PATH", background.getAbsolutePath()).apply();
        MainActivity activity = start(0);
        NewTvHomeFragment home = home(activity);
        assertTrue(((TextView) activity.findViewById(com.lornevik.R.id.home_clock)).getText().toString().matches("\\d{1,2}:\\d{2} \\S+"));
        assertTrue(home.mRoot.getBackground() instanceof BitmapDrawable);
        waitFor(() -> home.mIvLogo.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, home.mCoinGroup.getVisibility());
        assertEquals(activity.getString(2131558596), home.mTvCoin.getText().toString());
        assertEquals(View.VISIBLE, home.mTaskTip.getVisibility());
        ObservableInt.ObservableIntHolder.INSTANCE.setValue(42);
        assertEquals("42", home.mTvCoin.getText().toString());

        Message lost = Message.obtain(null, 0, 261, 261);
        DataNotifier.InstanceHolder.INSTANCE.notifyData(new BaseObservableData<>(262, lost));
        ShadowLooper.idleMainLooper();
        assertEquals(2131165374, shadowOf(home.mIvWifi.getDrawable()).getCreatedFromResId());
        // Arguments 258/260 differ from the mining test's 257/260, and a different drawable
        // resource is expected.
        Message wifi = Message.obtain(null, 0, 258, 260);
        DataNotifier.InstanceHolder.INSTANCE.notifyData(new BaseObservableData<>(262, wifi));
        ShadowLooper.idleMainLooper();
        assertEquals(2131165399, shadowOf(home.mIvWifi.getDrawable()).getCreatedFromResId());
    }
}
