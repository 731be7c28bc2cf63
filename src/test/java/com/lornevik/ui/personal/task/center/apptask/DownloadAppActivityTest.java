package com.lornevik.ui.personal.task.center.apptask;

import static com.lornevik.StandInPhone.signIn;
import static com.lornevik.TestState.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import app.activity.ObservableInt;
import app.task.download.AppDownloadManager;
import app.utils.DataNotifier;

import com.common.data.BaseObservableData;

import com.lornevik.launcher.MainActivity;
import com.lornevik.net.response.TaskApp;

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

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class DownloadAppActivityTest {
    StandInServer server;
    MainActivity home;

    @Before
    public void setUp() throws Exception {
        com.lornevik.TestState.reset();
        server = com.lornevik.TestState.standIn();
        // the home receives the package broadcasts and claims the install reward (46)
        home = com.lornevik.ui.home.HomeTests.start(0);
        // The install broadcast sent later in the test can only be handled once the home has
        // registered its receiver, so the test waits for that before going on.
        waitFor(() -> home.packageReceiver != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Idles the main looper before the lookup so the RecyclerView has laid out and the holder
     * exists; findViewHolderForAdapterPosition gives null for a row not laid out, which would
     * throw here. It idles again after the click so work the click posted runs before the caller
     * asserts.
     */
    static void clickRow(DownloadAppActivity activity, int position) {
        ShadowLooper.idleMainLooper();
        activity.mRv.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listedAppIsDownloadedInstalledAndItsRewardClaimedOnce() throws Exception {
        String id = signIn(server, "Ann");
        DownloadAppActivity activity = Robolectric.buildActivity(DownloadAppActivity.class).setup().get();
        waitFor(() -> activity.adapter.getData().size() == 2);
        TaskApp weather = (TaskApp) activity.adapter.getData().get(0);
        assertEquals("Weather Now", weather.appName);

        // The empty loop drains every activity intent started so far, so the peek below can only
        // find one fired by the row click.
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        clickRow(activity, 0);
        // The end of the download is detected through the install step: once an ACTION_VIEW intent
        // has started, progress must read 100 and the cached file named after the app must be
        // non-empty.
        waitFor(() -> {
            Intent install = shadowOf(app).peekNextStartedActivity();
            return install != null && Intent.ACTION_VIEW.equals(install.getAction());
        });
        assertEquals(100, weather.downloadProgress);
        assertTrue(new File(app.getCacheDir(), "Weather Now").length() > 0);

        // The package is registered with Robolectric's package manager before the add broadcast,
        // so any code that checks installed packages finds it.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.standin.weather";
        shadowOf(app.getPackageManager()).installPackage(installed);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.standin.weather")));
        // hadGotCoin is polled until true; then the server must hold 15 coins for the user, the
        // process-wide observable count must also read 15, and the download manager's pending list
        // must be empty.
        waitFor(weather::hadGotCoin);
        assertEquals(15, server.coinsOf(Integer.parseInt(id)));
        assertEquals(15, ObservableInt.ObservableIntHolder.INSTANCE.value);
        assertTrue(AppDownloadManager.Holder.instance.pendingApps.isEmpty());

        // an installed app whose reward was got is only opened: no second claim (46)
        java.util.List<Integer> posted = new java.util.ArrayList<>();
        // Records the type of every data change posted from here on, so the second click can be
        // checked for a reward event.
        DataNotifier.InstanceHolder.INSTANCE.addObserver((o, arg) -> posted.add(((BaseObservableData) arg).getType()));
        clickRow(activity, 0);
        assertTrue(!posted.contains(46));
    }

    @Test
    public void aRowReboundToATaskWithoutPictureShowsTheDefaultIcon() throws Exception {
        signIn(server, "Ann");
        DownloadAppActivity activity = Robolectric.buildActivity(DownloadAppActivity.class).setup().get();
        // Both the two tasks and a bound holder at position 0 are needed before the icon view can
        // be read.
        waitFor(() -> activity.adapter.getData().size() == 2 && activity.mRv.findViewHolderForAdapterPosition(0) != null);
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = activity.mRv.findViewHolderForAdapterPosition(0);
        android.widget.ImageView icon = row.itemView.findViewById(com.lornevik.R.id.iv_app_icon);
        // Waits until the row shows a bitmap that did not come from the default resource, so the
        // later change to the default is visible.
        waitFor(() -> icon.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && shadowOf(icon.getDrawable()).getCreatedFromResId() != com.lornevik.R.drawable.ic_app_default);
        ((TaskApp) activity.adapter.getData().get(1)).img = null;
        // With the second task's picture set to null just above, the first row's holder is rebound
        // to position 1 directly, which reuses a holder the way recycling would, without
        // scrolling.
        activity.adapter.onBindViewHolder((com.chad.library.adapter.base.viewholder.BaseViewHolder) row, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(com.lornevik.R.drawable.ic_app_default, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
