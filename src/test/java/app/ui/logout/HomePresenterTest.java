/*
 * Starts MainActivity under Robolectric against the local server and checks the home's start-up
 * and periodic work. This covers preferences, database rows, downloaded files, coin info, ad and
 * coin uploads, and the self-update task. Every event sent through DataNotifier during a test is
 * recorded in posted, so tests can wait for an event by its type. setUp resets shared state and
 * preferences before any activity starts. tearDown destroys the activity before the next test so
 * its in-flight calls stop. waitFor pumps the main looper for up to 15 seconds, and query turns a
 * SQL result into a flat string.
 */
package app.ui.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;

import android.app.Activity;
import android.provider.Settings;

import app.activity.AdsUploadState;
import app.activity.BelsaVikManager;
import app.activity.DeviceInfo;
import app.activity.ObservableInt;
import app.activity.UserSession;
import app.utils.DataNotifier;
import app.utils.SpUtils;

import com.common.data.BaseObservableData;
import com.lornevik.data.IPInfo;
import com.lornevik.data.ToUpdateTask;
import com.lornevik.net.request.AdsUploadEvent;
import core.app.activity.IpManager;

import com.lornevik.db.AppDatabase;
import com.lornevik.launcher.MainActivity;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class HomePresenterTest {
    private StandInServer server;
    private ActivityController<MainActivity> controller;
    /**
     * A copy-on-write list lets wasPosted iterate over the events while the recorder keeps adding
     * to it.
     */
    private final List<BaseObservableData<?>> posted = new CopyOnWriteArrayList<>();
    /**
     * Each notified argument is cast to BaseObservableData, so an argument of any other type would
     * throw ClassCastException here.
     */
    private final Observer recorder = (o, arg) -> posted.add((BaseObservableData<?>) arg);

    @Before
    public void setUp() throws Exception {
        com.lornevik.TestState.reset();
        server = com.lornevik.TestState.standIn();
        // The preferences are cleared and then given FIRST_USED false and UI_MODEL 0, so every
        // test starts the home from the same settings.
        SpUtils.getDefault().prefs.edit().clear().putBoolean("FIRST_USED", false).putInt("UI_MODEL", 0).commit();
        // A fixed ANDROID_ID is set so that any id read from Settings.Secure is the same in every
        // test.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c");
        DataNotifier.InstanceHolder.INSTANCE.addObserver(recorder);
    }

    @After
    public void tearDown() {
        DataNotifier.InstanceHolder.INSTANCE.deleteObserver(recorder);
        // destroyed, the home drops its presenter's calls still in flight, so none sets the next test's fresh state
        if (controller != null) controller.pause().stop().destroy();
        // Glide keeps a global instance; tearDown drops it between tests.
        com.bumptech.glide.Glide.tearDown();
        server.stop();
        System.clearProperty("launcher.api.base");
    }

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /**
     * True once any recorded event has this type, including events posted earlier in the same
     * test.
     */
    private boolean wasPosted(int type) {
        for (BaseObservableData<?> d : posted) if (d.getType() == type) return true;
        return false;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Joins the columns of each row with "|" and ends each row with ";". A row ("2", "x") gives
     * "2|x;", and count(*) on an empty table gives "0;".
     */
    private static String query(String sql) {
        try (Cursor c = AppDatabase.DatabaseHolder.instance.getOpenHelper().getReadableDatabase().query(sql)) {
            StringBuilder sb = new StringBuilder();
            while (c.moveToNext()) {
                for (int i = 0; i < c.getColumnCount(); i++) sb.append(i == 0 ? "" : "|").append(c.getString(i));
                sb.append(";");
            }
            return sb.toString();
        }
    }

    @Test
    public void homeStatusAtStartFillsPrefsTablesFilesCoinInfoAndUpdateTask() throws Exception {
        server.setUpdate("99.0", "Newer");
        server.setMarquee("News of the day", 30);
        MainActivity activity = start();
        SharedPreferences prefs = SpUtils.getDefault().prefs;
        BelsaVikManager coins = BelsaVikManager.SingletonHolder.instance;
        // Start-up is complete only when all of these have arrived: the update task, both coin
        // logos, the saved background, the home-ad toggle, and a banner row.
        waitFor(() -> AdsUploadState.InstanceHolder.INSTANCE.updateTask != null && coins.logoReady && coins.selectedLogoReady
                && !prefs.getString("KEY_BG_SAVE_PATH", "").isEmpty() && prefs.getInt("ADS_HOME_TOGGLE_STATE", 0) == 1
                && query("select packageName from banners").contains("com.standin.weather"));

        assertEquals(1, prefs.getInt("ADS_BOOT_TOGGLE_STATE", 0));
        // the manifest's version, which the update check compares
        assertEquals("1.0.0", server.callsTo("appUpdateInfo").get(0).get("version"));
        assertTrue(prefs.getString("AD_TOKEN_BOOT", "").length() > 0);
        String ads = query("select type, source_type, duration, savePath from ads order by id");
        // Columns are type|source_type|duration|savePath. One row has type 1 and duration 5,
        // another type 2 and duration 10, both with source_type 1.
        assertTrue(ads, ads.contains("1|1|5|") && ads.contains("2|1|10|"));
        // Column 3 of each row is its savePath, and every ad file must exist with content.
        for (String row : ads.split(";")) assertTrue(row, new File(row.split("\\|")[3]).length() > 0);
        assertTrue(prefs.getString("CHANNEL_ICON_URL", "").endsWith("files/shop.png"));
        assertTrue(new File(prefs.getString("KEY_BG_SAVE_PATH", "")).length() > 0);
        assertEquals("News of the day", activity.mMarqueeTv.getText().toString());
        assertEquals(View.VISIBLE, activity.mMarqueeTv.getVisibility());
        assertEquals("Belsa", coins.getCoinInfo().coinName);
        assertNotNull(coins.getLocalLogoPath(true));
        // The update task both holds the newer version's info and has downloaded a non-empty file.
        File apk = AdsUploadState.InstanceHolder.INSTANCE.updateTask.getFile();
        assertEquals("99.0", AdsUploadState.InstanceHolder.INSTANCE.updateTask.getInfo().version);
        assertTrue(apk.length() > 0);
    }

    @Test
    public void bootEventGoesOnceAndTheHourlyEventOnEachTickWithIpAndMac() throws Exception {
        IPInfo ip = new IPInfo();
        ip.ip = "203.0.113.7";
        IpManager.ipInfo = ip;
        MainActivity activity = start();
        List<Map<String, String>> events = server.callsTo("incr-decr-integral");
        // Waiting for UPLOADED ensures the boot event has been sent before the hour ticks run.
        waitFor(() -> AdsUploadState.InstanceHolder.INSTANCE.uploadStatus == AdsUploadState.UploadStatus.UPLOADED);
        activity.onHourTick();
        // restartHomeStatus runs between the two ticks and must not send the boot event again.
        activity.restartHomeStatus();   // as on reconnect
        activity.onHourTick();
        waitFor(() -> server.callsTo("incr-decr-integral").size() >= 3);
        // One more idle after the count reaches 3 lets any extra call land before the exact count
        // is checked.
        ShadowLooper.idleMainLooper();
        events = server.callsTo("incr-decr-integral");
        assertEquals(3, events.size());
        String mac = DeviceInfo.getMacAddress(activity);
        assertTrue(mac.length() > 0);
        for (int i = 0; i < 3; i++) {
            // The first event is the boot event with reason_type 1, and each tick adds one with
            // reason_type 2. All three carry the IP set above and the device MAC.
            assertEquals(i == 0 ? "1" : "2", events.get(i).get("reason_type"));
            assertEquals("203.0.113.7", events.get(i).get("ip"));
            assertEquals(mac, events.get(i).get("mac_address"));
        }
    }

    @Test
    public void adReportGoesOnceAndAWatchedTaskAdPostsItsReward() throws Exception {
        MainActivity activity = start();
        AdsUploadState state = AdsUploadState.InstanceHolder.INSTANCE;
        // the home closes a skipped ad as the home fragments do: reported, then event 43 with the event
        state.adsUploadEvent = new AdsUploadEvent(7002, AdsUploadEvent.Type.HOME, AdsUploadEvent.SourcType.VIDEO);
        state.isReported = true;
        // Event 43 is sent twice for the same ad, yet only one report for it may reach the server,
        // which the total of 2 below confirms.
        DataNotifier.InstanceHolder.INSTANCE.notifyData(new BaseObservableData<>(43, state.adsUploadEvent));
        DataNotifier.InstanceHolder.INSTANCE.notifyData(new BaseObservableData<>(43, state.adsUploadEvent));
        // adsUploadEvent going back to null marks the skipped ad as handled.
        waitFor(() -> state.adsUploadEvent == null);
        // PlayAdsActivity's completion: event 769 with a finished task ad
        DataNotifier.InstanceHolder.INSTANCE.notifyData(new BaseObservableData<>(769, new AdsUploadEvent("", 5001, 3, 1, 1)));
        // The test waits until an event of type 770 is posted in reply to the finished task ad.
        waitFor(() -> wasPosted(770));

        List<Map<String, Object>> reports = server.getAdsReports();
        assertEquals(2, reports.size());
        assertEquals("7002", reports.get(0).get("orderId"));
        // finish is 2 for the skipped home ad and 1 for the finished task ad.
        assertEquals("2", reports.get(0).get("finish"));
        assertEquals(DeviceInfo.getMacAddress(activity), reports.get(0).get("mac"));
        assertEquals("5001", reports.get(1).get("orderId"));
        assertEquals("1", reports.get(1).get("finish"));
    }

    @Test
    public void bootAndHourlyCoinRowsAreStoredUploadedThenDeleted() throws Exception {
        MainActivity activity = start();
        BelsaVikManager coins = BelsaVikManager.SingletonHolder.instance;
        // the coin info arrives with init; the boot amount (1.0) follows
        waitFor(() -> coins.progress == 1.0f && query("select count(*) from third_coin").equals("0;"));
        assertEquals(AdsUploadState.UploadStatus.UPLOADED, AdsUploadState.InstanceHolder.INSTANCE.adsUploadStatus);
        activity.onHourTick();
        // The hour tick adds 0.5, taking progress to 1.5, and its row is also deleted once
        // uploaded.
        waitFor(() -> coins.progress == 1.5f && query("select count(*) from third_coin").equals("0;"));
        StringBuilder lists = new StringBuilder();
        for (Map<String, String> call : server.callsTo("belsaVik")) if (call.containsKey("list")) lists.append(call.get("list"));
        // The list values, joined in call order, must be the boot row (reason 1, 1.0) followed by
        // the hourly row (reason 2, 0.5). Each row carries a token made of word characters.
        assertTrue(lists.toString(), lists.toString().matches("\\[\\{\"reason_type\":1,\"integral\":1.0,\"token\":\"\\w+\"}]"
                + "\\[\\{\"reason_type\":2,\"integral\":0.5,\"token\":\"\\w+\"}]"));
    }

    @Test
    public void installedTaskAppEarnsItsRewardAndARefusedSelfUpdateStaysForTheNextPrompt() throws Exception {
        server.setUpdate("99.0", "Newer");
        int user = server.addUser("Ann", 5);
        MainActivity activity = start();
        // saveUser signs the server's user in on this device, so the task reward is credited to
        // that account.
        UserSession.UserSessionHolder.INSTANCE.saveUser(String.valueOf(user), "Ann", "0", "Ann", "");
        // event 46: the task app 101 (15 coins) is installed
        DataNotifier.InstanceHolder.INSTANCE.notifyData(new BaseObservableData<>(46, "101"));
        waitFor(() -> wasPosted(47));
        // 5 starting coins plus 15 for app 101 gives 20, both on the server and in the shared
        // ObservableInt.
        assertEquals(20, server.coinsOf(user));
        assertEquals(20, ObservableInt.ObservableIntHolder.INSTANCE.value);

        // the self-update: its dialog takes the task; the installer answers request code 1000
        AdsUploadState state = AdsUploadState.InstanceHolder.INSTANCE;
        waitFor(() -> state.updateTask != null);
        ToUpdateTask task = state.updateTask;
        // Clearing updateTask acts as the update dialog taking it. RESULT_CANCELED for request
        // 1000 must put the same task back, and RESULT_OK must leave it null.
        state.updateTask = null;
        activity.onActivityResult(1000, Activity.RESULT_CANCELED, null);
        assertEquals(task, state.updateTask);
        activity.onActivityResult(1000, Activity.RESULT_OK, null);
        assertNull(state.updateTask);
    }
}
